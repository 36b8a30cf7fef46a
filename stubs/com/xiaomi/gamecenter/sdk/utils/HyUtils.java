// Stand-in for the game-center SDK's quick-page helper: the quick-page platform is not installed.
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HyUtils {
    public static final String URI_PREFIX = "";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static String getUriSuffix(Context context) {
        return context.getPackageName();
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
