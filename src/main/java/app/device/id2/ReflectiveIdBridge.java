package app.device.id2;

import android.content.Context;

/**
 * 通过反射读取系统的设备标识 (系统没有时返回空串)
 */
public final class ReflectiveIdBridge {

    private static final String PROVIDER_CLASS = "com.android.id.IdentifierManager";

    private ReflectiveIdBridge() {
    }

    public static String getPrimaryId(Context context) {
        return readId(context, "getOAID");
    }

    public static String getSecondaryId(Context context) {
        return readId(context, "getVAID");
    }

    public static String getTertiaryId(Context context) {
        return readId(context, "getAAID");
    }

    private static String readId(Context context, String method) {
        try {
            Object id = Class.forName(PROVIDER_CLASS).getMethod(method, Context.class).invoke(null, context);
            return id instanceof String ? (String) id : "";
        } catch (Exception e) {
            return "";
        }
    }
}
