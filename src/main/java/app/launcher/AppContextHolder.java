/*
 * Keeps the process-wide Android state in static fields: an application context, a weak reference
 * to an activity, two handlers, a label and an init flag. `getAppContext` is the checked accessor:
 * it throws `IllegalStateException` when `appContext` is null instead of returning null.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;

public final class AppContextHolder {

    public static Context appContext;

    public static WeakReference<Activity> activityRef;

    public static String label;

    /**
     * Created during class initialization, so it is bound to the main looper as soon as the class
     * is first used.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler workHandler;

    public static boolean initialized;

    public static Context getAppContext() {
        if (appContext == null) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 211));
        }

        return appContext;
    }
}
