/*
 * Forwards debug, info, warning and error messages to android.util.Log only while one static flag
 * is on. The flag starts false and is shared across the process through setEnabled, so nothing is
 * logged until some caller enables it.
 */
package app.sdk.util;

import android.util.Log;

public class SdkLog {

    public static boolean enabled = false;

    public static void logDebug(String tag, String info) {
        if (isEnabled()) {
            Log.d(tag, info);
        }
    }
    public static void logInfo(String tag, String info) {
        if (isEnabled()) {
            Log.i(tag, info);
        }
    }
    public static void logWarn(String tag, String info) {
        if (isEnabled()) {
            Log.w(tag, info);
        }
    }
    public static void logError(String tag, String info) {
        if (isEnabled()) {
            Log.e(tag, info);
        }
    }
    public static boolean isEnabled() {
        return enabled;
    }
    public static void setEnabled(boolean enabled) {
        SdkLog.enabled = enabled;
    }
}
