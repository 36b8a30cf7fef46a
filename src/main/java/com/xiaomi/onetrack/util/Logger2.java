package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Log wrapper of the tracker; debug and info lines show only in debug mode (OneTrack.setDebugMode).
 */
public class Logger2 {
    public static boolean debugMode = false;
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
        debugEnabled = enable;
        DEBUG = enable;
    }

    public static String makeTag(String tag) {
        return buildTag(tag);
    }

    public static String buildTag(String tag) {
        return Logger2.class.getSimpleName() + tag;
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.i(tag, msg, t);
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
