package com.qq.ads.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.net.http.Request;

import java.util.Arrays;
import java.util.Locale;

/**
 * Logging of the ad SDK's utility layer, over android.util.Log. Log2, LogUtil and DebugLogger are the same logger
 * under the names their callers use.
 */
public class Logger2 {
    public static final String TAG = "GDTPlugin";

    private static String join(String msg, Object[] args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : msg + " " + Arrays.deepToString(args);
    }

    private static String format(String fmt, Object[] args) {
        try {
            return String.format(Locale.ENGLISH, String.valueOf(fmt), args);
        } catch (RuntimeException e) {
            return join(fmt, args);
        }
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, join(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, join(msg, args));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(TAG, tag + " " + msg, t);
    }

    public static void logException(String msg, Exception e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(TAG, tag + " " + msg);
    }

    public static void logFormat(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void logFormat(String tag, String fmt, Object[] args) {
        Log.d(TAG, tag + " " + format(fmt, args));
    }

    public static void debugTagged(String tag, String fmt, Object[] args) {
        logFormat(tag, fmt, args);
    }

    public static void logNoTag(String fmt, Object[] args) {
        logFormat(fmt, args);
    }

    public static String logRequest(Request request) {
        return String.valueOf(request);
    }
}
