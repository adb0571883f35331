/*
 * JUnit tests for EafcWaterMarkHelper, run on in-memory stubs of the platform. Each test starts
 * from user 7, org 1 and no saved watermark for the form id. A test builds either a bill view,
 * whose entity has reason audit, creator 5 and borrow rows, or a viewer with no entity. It then
 * checks what putCustomWaterMark stores, what the print services hold and how the link-login flag
 * is read.
 */
package kd.eafc.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.watermark.WaterMark;
import kd.bos.form.watermark.WaterMarkSetting;
import kd.eafc.common.service.impl.FilePrintServiceImpl;

public class EafcWaterMarkHelperTest {

    /**
     * Settings saved under this id decide the watermark JSON the helper gives in these tests.
     */
    private static final String FORM_ID = "eafc_water_call_record";

    @Before
    public void reset() {
        RequestContext.get().setCurrUserId(7L);
        RequestContext.get().setOrgId(1L);
        // Saving null clears a setting left by an earlier test, since the stub keeps settings in a
        // static map shared by all tests.
        WaterMarkSetting.save(FORM_ID, null);
    }

    /**
     * Saves a setting with font size 30 and returns its fastjson text, which the tests expect the
     * helper to produce.
     */
    private static String saveSetting() {
        WaterMark setting = new WaterMark();
        setting.setFontSize(30);
        WaterMarkSetting.save(FORM_ID, setting);
        return JSON.toJSONString(setting);
    }

    private static DynamicObject user(long id) {
        DynamicObject user = new DynamicObject();
        user.set("id", id);
        return user;
    }

    private static DynamicObject row(String name, String phone, long userId) {
        DynamicObject row = new DynamicObject();
        row.set("eafc_borrowuser", name);
        row.set("eafc_borrowphone", phone);
        row.set("eafc_borrowuser_select", user(userId));
        return row;
    }

    /**
     * Every bill has reason audit and creator 5; loginUser and linkLogin go on the show parameter,
     * so each test can vary who logged in and how.
     */
    private static FormView bill(String loginUser, Object linkLogin, DynamicObject... rows) {
        DynamicObject entity = new DynamicObject();
        entity.set("eafc_borrow_reason", "audit");
        entity.set("creator", user(5L));
        DynamicObjectCollection entry = new DynamicObjectCollection();
        entry.addAll(Arrays.asList(rows));
        entity.set("eafc_entry_borrow", entry);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setCustomParam("loginUser", loginUser);
        parameter.setCustomParam("isLinkLogin", linkLogin);
        return new FormView(parameter, new DataModel(entity));
    }

    /**
     * A view whose model has no data entity, like a file viewer opened from a bill.
     */
    private static FormView viewer(FormShowParameter parameter) {
        return new FormView(parameter, new DataModel(null));
    }

    private static FormShowParameter linkLogin(Object flag) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setCustomParam("isLinkLogin", flag);
        return parameter;
    }

    @Test
    public void putCustomWaterMarkStoresMatchedBorrowerSettingAndLinkLogin() {
        String json = saveSetting();
        FormShowParameter opened = new FormShowParameter();
        EafcWaterMarkHelper.putCustomWaterMark(opened,
                bill("13800001234", true, row("Wang", "13900005678", 21L), row("Li", "13800001234", 22L)));
        assertEquals(json, opened.getCustomParam("PARAM_WATERMASK_JSON"));
        assertEquals(22L, opened.getCustomParam("PARAM_WATERMASK_USER"));
        // Login 13800001234 matches Li's phone, so the remark is Li, then the last four digits
        // 1234, a space and the reason audit; Wang's row is skipped.
        assertEquals("Li1234 audit", opened.getCustomParam("PARAM_WATERMASK_REMARK"));
        assertTrue(EafcWaterMarkHelper.isLoginByLink(viewer(opened)));
    }

    @Test
    public void putCustomWaterMarkWithoutSettingLeavesJsonUnset() {
        FormShowParameter opened = new FormShowParameter();
        EafcWaterMarkHelper.putCustomWaterMark(opened, bill("13800001234", null, row("Li", "13800001234", 22L)));
        // With no saved setting the JSON parameter stays absent, while user and remark are still
        // stored; a null link flag reads as false.
        assertNull(opened.getCustomParam("PARAM_WATERMASK_JSON"));
        assertEquals(22L, opened.getCustomParam("PARAM_WATERMASK_USER"));
        assertEquals("Li1234 audit", opened.getCustomParam("PARAM_WATERMASK_REMARK"));
        assertFalse(EafcWaterMarkHelper.isLoginByLink(viewer(opened)));
    }

    @Test
    public void printServiceByLinkFromEntityFallsBackToDefaultWaterMarkAndKeepsShortPhone() {
        FilePrintServiceImpl service = EafcWaterMarkHelper.getPrintServiceByLink(bill("123", null, row("Li", "123", 22L)));
        // With no saved setting this path falls back to a default WaterMark's JSON; phone 123 is
        // shorter than four digits and is kept whole.
        assertEquals(JSON.toJSONString(new WaterMark()), service.getWaterMarkJson());
        assertEquals("Li123 audit", service.getWaterMarkRemark());
        assertEquals(Long.valueOf(22L), service.getWaterMarkUserId());
    }

    @Test
    public void printServiceByLinkWithoutUserOrBorrowerTakesCreator() {
        // With user 0 and login 999 matching no row, the remark is the reason alone and the user
        // falls back to the creator 5.
        RequestContext.get().setCurrUserId(0L);
        FilePrintServiceImpl service = EafcWaterMarkHelper.getPrintServiceByLink(bill("999", null, row("Li", "123", 22L)));
        assertEquals("audit", service.getWaterMarkRemark());
        assertEquals(Long.valueOf(5L), service.getWaterMarkUserId());
    }

    @Test
    public void printServiceByLinkWithoutEntityReturnsWhatPutCustomWaterMarkStored() {
        String json = saveSetting();
        FormShowParameter opened = new FormShowParameter();
        EafcWaterMarkHelper.putCustomWaterMark(opened, bill("13800001234", null, row("Li", "13800001234", 22L)));
        // The viewer has no entity, so the service comes from the parameters putCustomWaterMark
        // stored, and the org 1 comes from the request context.
        FilePrintServiceImpl service = EafcWaterMarkHelper.getPrintServiceByLink(viewer(opened));
        assertEquals(json, service.getWaterMarkJson());
        assertEquals("Li1234 audit", service.getWaterMarkRemark());
        assertEquals(Long.valueOf(22L), service.getWaterMarkUserId());
        assertEquals(1L, service.getOrgId());
    }

    @Test
    public void printServiceUsesSettingAndCurrentUserOnlyWhenSaved() {
        FilePrintServiceImpl service = EafcWaterMarkHelper.getPrintService();
        // Without a saved setting, JSON and remark are empty strings and the user id is 0, not
        // null; once a setting is saved, the JSON follows it and the user is the current user 7.
        assertEquals("", service.getWaterMarkJson());
        assertEquals("", service.getWaterMarkRemark());
        assertEquals(Long.valueOf(0L), service.getWaterMarkUserId());
        String json = saveSetting();
        service = EafcWaterMarkHelper.getPrintService();
        assertEquals(json, service.getWaterMarkJson());
        assertEquals(Long.valueOf(7L), service.getWaterMarkUserId());
    }

    @Test
    public void isLoginByLinkAcceptsOnlyTrueOrLowerCaseText() {
        // Only Boolean.TRUE and the exact text true count as a link login; upper-case TRUE and an
        // absent flag both give false.
        assertTrue(EafcWaterMarkHelper.isLoginByLink(viewer(linkLogin(Boolean.TRUE))));
        assertTrue(EafcWaterMarkHelper.isLoginByLink(viewer(linkLogin("true"))));
        assertFalse(EafcWaterMarkHelper.isLoginByLink(viewer(linkLogin("TRUE"))));
        assertFalse(EafcWaterMarkHelper.isLoginByLink(viewer(new FormShowParameter())));
    }
}
