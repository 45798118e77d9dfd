package unnamed;

/**
 * 包装类型取值：为null时返回默认值
 */
public class ValueUtil {

    public static int getIntOrDefault(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static boolean getBooleanOrDefault(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static float getFloatOrDefault(Float value, float defaultValue) {
        return value == null ? defaultValue : value;
    }
}
