// Stand-in for the host platform (kd.bos): the watermark settings an administrator saved, one per form id.
package kd.bos.form.watermark;

import java.util.HashMap;
import java.util.Map;

public class WaterMarkSetting {

    private static final Map<String, WaterMark> SETTINGS = new HashMap<>();

    public static void save(String formId, WaterMark waterMark) {
        SETTINGS.put(formId, waterMark);
    }

    public static WaterMark load(String formId) {
        return SETTINGS.get(formId);
    }
}
