/*
 * Runs the watermark helper once against a hand-built borrow bill. It sets the current user and
 * org on the request context, saves a watermark setting, and builds a bill with two borrow rows
 * plus login parameters. It then copies the watermark onto a fresh viewer's show parameter and
 * prints the print services built from the bill, from the viewer and from the general path, with
 * the viewer's link-login flag.
 */
package kd.eafc.business;

import com.alibaba.fastjson.JSON;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.watermark.WaterMark;
import kd.bos.form.watermark.WaterMarkSetting;

/**
 * 示例：为借阅单打开的文件查看页设置水印，并取得打印服务
 */
public class EafcWaterMarkHelperExample {

    public static void main(String[] args) {
        RequestContext.get().setCurrUserId(1001L);
        RequestContext.get().setOrgId(100L);
        WaterMark setting = new WaterMark();
        setting.setFontSize(24);
        setting.setColor("#FF0000");
        WaterMarkSetting.save("eafc_water_call_record", setting);

        DynamicObject bill = new DynamicObject();
        bill.set("eafc_borrow_reason", "audit");
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.add(borrowRow("Wang", "13900005678", 2001L));
        rows.add(borrowRow("Li", "13800001234", 2002L));
        bill.set("eafc_entry_borrow", rows);
        FormShowParameter billParameter = new FormShowParameter();
        // This phone matches Li's row and not Wang's, so, as the tests expect, the remark stored
        // for the viewer is Li1234 audit (name, last four digits, reason) and the user is 2002.
        billParameter.setCustomParam("loginUser", "13800001234");
        billParameter.setCustomParam("isLinkLogin", true);
        FormView billView = new FormView(billParameter, new DataModel(bill));

        FormShowParameter viewerParameter = new FormShowParameter();
        EafcWaterMarkHelper.putCustomWaterMark(viewerParameter, billView);
        // The viewer's model has no data entity, so getPrintServiceByLink on it can only use what
        // putCustomWaterMark put on viewerParameter.
        FormView viewer = new FormView(viewerParameter, new DataModel(null));

        System.out.println("bill print service:   " + JSON.toJSONString(EafcWaterMarkHelper.getPrintServiceByLink(billView)));
        System.out.println("viewer print service: " + JSON.toJSONString(EafcWaterMarkHelper.getPrintServiceByLink(viewer)));
        System.out.println("general print service: " + JSON.toJSONString(EafcWaterMarkHelper.getPrintService()));
        System.out.println("viewer opened by link login: " + EafcWaterMarkHelper.isLoginByLink(viewer));
    }

    /**
     * The phone is what the login user is compared with; the nested user object supplies the id
     * taken as the watermark user.
     */
    private static DynamicObject borrowRow(String name, String phone, long userId) {
        DynamicObject user = new DynamicObject();
        user.set("id", userId);
        DynamicObject row = new DynamicObject();
        row.set("eafc_borrowuser", name);
        row.set("eafc_borrowphone", phone);
        row.set("eafc_borrowuser_select", user);
        return row;
    }
}
