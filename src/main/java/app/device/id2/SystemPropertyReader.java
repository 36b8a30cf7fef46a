package app.device.id2;

import java.lang.reflect.Method;

/**
 * 通过反射读取系统属性 (android.os.SystemProperties)
 */
public final class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    public static String getSystemPropertyOrDefault(String key, String defValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defValue);
            return value == null ? defValue : value;
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String getSystemProperty(String key) {
        return getSystemPropertyOrDefault(key, "");
    }
}
