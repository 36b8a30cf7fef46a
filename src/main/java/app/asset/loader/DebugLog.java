package app.asset.loader;

import app.util.Logger2;

/**
 * 调试日志, 按级别交给 Logger2
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static void debugDetail(String tag, String text) {
        Logger2.logDebug(tag, text);
    }

    public static void debugNote(String tag, String text) {
        Logger2.logDebug(tag, text);
    }

    public static void debugMessage(String tag, String text) {
        Logger2.logInfoText(tag, text);
    }

    public static void debugThrowable(String tag, String text, Throwable th) {
        Logger2.logError(tag, text, th);
    }

    public static void d(String tag, String text) {
        Logger2.logDebug(tag, text);
    }

    public static void i(String tag, String text) {
        Logger2.logInfoText(tag, text);
    }

    public static void e(String tag, String text) {
        Logger2.logErrorText(tag, text);
    }
}
