package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * Tells whether the calling thread may not do blocking work (the main thread).
 */
public class EnvironmentUtils {

    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
