/*
 * Null check helper: isNotNull is true for every non-null reference.
 */
package kd.eafc.common.util;

public class ObjectUtil {

    /**
     * 判断对象是否非空
     */
    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
