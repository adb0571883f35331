/*
 * Hands blankness checks to commons-lang3, so null, empty and whitespace-only strings all count as
 * blank.
 */
package kd.eafc.common.util;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    /**
     * 判断字符串是否非空白
     */
    public static boolean isNotBlank(String str) {
        return StringUtils.isNotBlank(str);
    }
}
