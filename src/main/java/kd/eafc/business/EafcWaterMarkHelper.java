/*
 * Builds watermark settings for viewing and printing files. The borrower is found by matching the
 * form's loginUser parameter against the phone column of the borrow entry rows. A remark is built
 * from the borrower's name, the last four digits of their phone and the borrow reason, and the
 * platform watermark setting is fetched. putCustomWaterMark stores these on a show parameter under
 * the same keys that getPrintServiceByLink reads back. Both print-service methods pass the result
 * to FilePrintServiceImpl.
 */
package kd.eafc.business;

import com.alibaba.fastjson.JSON;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.watermark.WaterMark;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.eafc.common.service.impl.FilePrintServiceImpl;
import kd.eafc.common.util.ObjectUtil;
import kd.eafc.common.util.StringUtil;
import kd.eafc.common.watermask.PrintWaterMarkHelper;

public class EafcWaterMarkHelper {

    /**
     * Used only to log a failed watermark lookup before falling back to no watermark.
     */
    private static final Log logger = LogFactory.getLog(EafcWaterMarkHelper.class);

    /**
     * 安全获取平台水印配置：失败时降级为不打水印。
     */
    private static WaterMark getWaterMarkInfoFromSettingSafe(String formPkId) {
        // Any exception from the platform lookup becomes null, so callers must handle a null
        // watermark rather than a failure.
        try {
            return PrintWaterMarkHelper.getWaterMarkInfoFromSetting(formPkId);
        } catch (Exception e) {
            logger.warn("获取平台水印配置失败，降级为无水印继续执行: " + formPkId, e);
            return null;
        }
    }

    /**
     * 设置水印
     */
    public static void putCustomWaterMark(FormShowParameter formShowParameter, IFormView formView) {
        RequestContext requestContext = RequestContext.get();
        long loginUserId = requestContext.getCurrUserId();
        // loginUser is compared with the borrow phone column, so it carries a phone string; the
        // cast fails if the parameter holds another type.
        String borrowReason = (String) formView.getModel().getValue("eafc_borrow_reason");
        String eafcLoginUser = (String) formView.getFormShowParameter().getCustomParam("loginUser");
        String borrowUser = "";
        String borrowUserPhone = "";
        // The current user is the default watermark user unless a matching borrow row or the
        // creator supplies one.
        long borrowUserId = loginUserId;
        DynamicObjectCollection borrowObjectCollection = formView.getModel().getDataEntity(true).getDynamicObjectCollection("eafc_entry_borrow");
        if (borrowObjectCollection != null && StringUtil.isNotBlank(eafcLoginUser)) {
            for (DynamicObject borrowObject : borrowObjectCollection) {
                // Only the first row whose phone equals loginUser is used; later duplicates are
                // ignored.
                if (eafcLoginUser.equals(borrowObject.getString("eafc_borrowphone"))) {
                    borrowUser = borrowObject.getString("eafc_borrowuser");
                    borrowUserPhone = borrowObject.getString("eafc_borrowphone");
                    DynamicObject borrowerUserSelect = (DynamicObject) borrowObject.get("eafc_borrowuser_select");
                    // A missing or non-positive selected-user id keeps the current user as the
                    // watermark user.
                    if (borrowerUserSelect != null && borrowerUserSelect.getLong("id") > 0L) {
                        borrowUserId = borrowerUserSelect.getLong("id");
                    }
                    break;
                }
            }
        }
        // The creator is used only when no positive user id was found, for example when the
        // context has no current user.
        if (borrowUserId <= 0L) {
            DynamicObject creator = (DynamicObject) formView.getModel().getValue("creator");
            if (creator != null && creator.getLong("id") > 0L) {
                borrowUserId = creator.getLong("id");
            }
        }
        // Example: name "Li", phone "13800001234", reason "audit" gives "Li1234 audit"; a
        // three-digit phone is appended whole.
        String remark = borrowUser;
        if (StringUtil.isNotBlank(borrowUserPhone)) {
            if (borrowUserPhone.length() >= 4) {
                remark += borrowUserPhone.substring(borrowUserPhone.length() - 4);
            } else {
                remark += borrowUserPhone;
            }
        }
        if (StringUtil.isNotBlank(borrowReason)) {
            remark += " " + borrowReason;
        }
        // Unlike getPrintServiceByLink, no default watermark is used here; without a setting the
        // JSON parameter is simply not set.
        WaterMark waterMark = getWaterMarkInfoFromSettingSafe("eafc_water_call_record");
        if (waterMark != null) {
            formShowParameter.setCustomParam("PARAM_WATERMASK_JSON", JSON.toJSONString(waterMark));
        }
        // The user id and remark are always set, even when no watermark setting was found.
        formShowParameter.setCustomParam("PARAM_WATERMASK_USER", borrowUserId);
        formShowParameter.setCustomParam("PARAM_WATERMASK_REMARK", remark);
        // Passes the caller's link-login flag on to the form being opened.
        formShowParameter.setCustomParam("isLinkLogin", isLoginByLink(formView));
    }

    /**
     * 获取文件打印服务
     */
    public static FilePrintServiceImpl getPrintServiceByLink(IFormView formView) {
        RequestContext requestContext = RequestContext.get();
        long orgId = requestContext.getOrgId();
        long loginUserId = requestContext.getCurrUserId();

        // These show-parameter values are returned only when the form has no data entity;
        // otherwise all three are recomputed below.
        String waterMarkJson = (String) formView.getFormShowParameter().getCustomParam("PARAM_WATERMASK_JSON");
        String waterMarkRemark = (String) formView.getFormShowParameter().getCustomParam("PARAM_WATERMASK_REMARK");
        // The cast requires a Long parameter, which matches what putCustomWaterMark stores.
        Long waterMarkUserId = (Long) formView.getFormShowParameter().getCustomParam("PARAM_WATERMASK_USER");
        DynamicObject entity = formView.getModel().getDataEntity();
        if (entity != null) {
            String borrowReason = entity.getString("eafc_borrow_reason");
            Object eafcLoginObj = formView.getFormShowParameter().getCustomParam("loginUser");
            // String.valueOf accepts non-String parameters, unlike the direct cast in
            // putCustomWaterMark.
            String eafcLoginUser = eafcLoginObj == null ? null : String.valueOf(eafcLoginObj);
            String borrowUser = "";
            String borrowUserPhone = "";
            long borrowUserId = loginUserId;
            // Same borrower matching as putCustomWaterMark, but read from the already loaded
            // entity.
            DynamicObjectCollection borrowObjectCollection = entity.getDynamicObjectCollection("eafc_entry_borrow");
            if (borrowObjectCollection != null && StringUtils.isNotBlank(eafcLoginUser)) {
                for (DynamicObject borrowObject : borrowObjectCollection) {
                    if (StringUtils.equals(eafcLoginUser, borrowObject.getString("eafc_borrowphone"))) {
                        borrowUser = borrowObject.getString("eafc_borrowuser");
                        borrowUserPhone = borrowObject.getString("eafc_borrowphone");
                        DynamicObject borrowerUserSelect = borrowObject.getDynamicObject("eafc_borrowuser_select");
                        if (borrowerUserSelect != null && borrowerUserSelect.getLong("id") > 0L) {
                            borrowUserId = borrowerUserSelect.getLong("id");
                        }
                        break;
                    }
                }
            }
            if (borrowUserId <= 0L) {
                DynamicObject creator = entity.getDynamicObject("creator");
                if (creator != null && creator.getLong("id") > 0L) {
                    borrowUserId = creator.getLong("id");
                }
            }
            // A space goes before the reason only when a name or phone precedes it, so the remark
            // never starts with a space.
            StringBuilder remark = new StringBuilder();
            if (StringUtils.isNotBlank(borrowUser)) {
                remark.append(borrowUser);
            }
            if (StringUtils.isNotBlank(borrowUserPhone)) {
                if (borrowUserPhone.length() >= 4) {
                    remark.append(borrowUserPhone.substring(borrowUserPhone.length() - 4));
                } else {
                    remark.append(borrowUserPhone);
                }
            }
            if (StringUtils.isNotBlank(borrowReason)) {
                if (remark.length() > 0) {
                    remark.append(" ");
                }
                remark.append(borrowReason);
            }
            waterMarkRemark = remark.toString();

            WaterMark waterMark = getWaterMarkInfoFromSettingSafe("eafc_water_call_record");
            // This falls back to the platform default when no setting exists or the lookup failed,
            // so a watermark is still applied here.
            if (waterMark == null) {
                waterMark = PrintWaterMarkHelper.getDefaultWaterMark();
            }
            if (waterMark != null) {
                waterMarkJson = JSON.toJSONString(waterMark);
            }
            // This replaces the stored user id with the one resolved from the entity.
            waterMarkUserId = borrowUserId;
        }
        // With no entity, any show-parameter value that was never set is passed on as null.
        return new FilePrintServiceImpl(orgId, loginUserId, waterMarkJson, waterMarkRemark, waterMarkUserId);
    }

    /**
     * 获取通用文件打印服务
     */
    public static FilePrintServiceImpl getPrintService() {
        RequestContext requestContext = RequestContext.get();
        long orgId = requestContext.getOrgId();
        long loginUserId = requestContext.getCurrUserId();
        // Without a setting, the service gets empty JSON, an empty remark and user id 0.
        String waterMarkJson = "";
        String waterMarkRemark = "";
        Long waterMarkUserId = 0L;
        WaterMark waterMark = getWaterMarkInfoFromSettingSafe("eafc_water_call_record");
        if (waterMark != null) {
            waterMarkJson = JSON.toJSONString(waterMark);
            // The current user is recorded only when a watermark setting exists; the remark always
            // stays empty.
            waterMarkUserId = loginUserId;
        }
        return new FilePrintServiceImpl(orgId, loginUserId, waterMarkJson, waterMarkRemark, waterMarkUserId);
    }

    /**
     * 判断当前页面是否通过链接登录打开
     */
    public static boolean isLoginByLink(IFormView formView){

        FormShowParameter formShowParameter = formView.getFormShowParameter();
        Object isLinkLoginObj = formShowParameter.getCustomParam("isLinkLogin");
        // Comparing the string form accepts either Boolean true or the text "true"; any other
        // value, including "TRUE", counts as false.
        if( ObjectUtil.isNotNull(isLinkLoginObj) && "true".equals(String.valueOf(isLinkLoginObj)) ){
            return true;
        }
        return false;
    }
}
