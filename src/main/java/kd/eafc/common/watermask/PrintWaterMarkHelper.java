/*
 * Gives the watermark an administrator saved for a form id, which may be null, or a new default
 * WaterMark that callers can use as a fallback.
 */
package kd.eafc.common.watermask;

import kd.bos.form.watermark.WaterMark;
import kd.bos.form.watermark.WaterMarkSetting;

public class PrintWaterMarkHelper {

    /**
     * 获取平台为该表单保存的水印配置，未配置时返回null
     */
    public static WaterMark getWaterMarkInfoFromSetting(String formPkId) {
        return WaterMarkSetting.load(formPkId);
    }

    /**
     * 获取平台默认水印
     */
    public static WaterMark getDefaultWaterMark() {
        return new WaterMark();
    }
}
