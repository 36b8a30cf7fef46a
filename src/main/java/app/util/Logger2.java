/*
 * Wraps android.util.Log with a level threshold and a composed tag. Each log call first checks
 * logLevel, then builds the tag with buildLogHeader from a prefix, the caller's tag, the optional
 * subTag and extraTag, and a thread label. Calls that take a Throwable log once with the stack
 * trace appended by buildMessage. Calls that take text go through printChunked to split long
 * messages. The short-name methods only forward to these paths.
 */
package app.util;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Logger2 {

    private static final int       LOG_LEVEL_ERROR         = 0;
    private static final int       LOG_LEVEL_WARNING       = 1;
    private static final int       LOG_LEVEL_INFO          = 2;
    private static final int       LOG_LEVEL_DEBUG         = 3;
    private static final int       LOG_LEVEL_VERBOSE       = 4;
    /**
     * A message is emitted when logLevel is at least the call's level. With the default WARNING,
     * error and warning calls print while info and debug calls are dropped.
     */
    public static int              logLevel                = LOG_LEVEL_WARNING;
    public static String           tagPrefix               = Base64DecryptUtils.decrypt(new byte[]{}, 226);

    /**
     * This is captured once at class load. buildLogHeader compares it with the current thread's id
     * to label main-thread messages.
     */
    public static long             mainThreadId            = Looper.getMainLooper().getThread().getId();

    /**
     * Optional header part, appended only when non-empty. It is volatile so a write from one
     * thread is seen by loggers on other threads.
     */
    public static volatile String  extraTag;
    public static String           subTag;

    /**
     * Unlike the Text variants, this logs in a single Log call, so a very long stack trace is not
     * split.
     */
    public static void logError(String tag, String extra, Throwable th) {
        if (logLevel >= LOG_LEVEL_ERROR) {
            Log.e(buildLogHeader(tag), buildMessage(extra, th));
        }
    }

    public static void logErrorText(String tag, String text) {
        if (logLevel >= LOG_LEVEL_ERROR) {
            printChunked(buildLogHeader(tag), text, LOG_LEVEL_ERROR);
        }
    }

    public static void logWarning(String tag, String extra, Throwable th) {
        if (logLevel >= LOG_LEVEL_WARNING) {
            Log.w(buildLogHeader(tag), buildMessage(extra, th));
        }
    }

    public static void logWarningText(String tag, String text) {
        if (logLevel >= LOG_LEVEL_WARNING) {
            printChunked(buildLogHeader(tag), text, LOG_LEVEL_WARNING);
        }
    }

    public static void logInfo(String tag, String extra, Throwable th) {
        if (logLevel >= LOG_LEVEL_INFO) {
            Log.i(buildLogHeader(tag), buildMessage(extra, th));
        }
    }

    public static void logInfoText(String tag, String text) {
        if (logLevel >= LOG_LEVEL_INFO) {
            printChunked(buildLogHeader(tag), text, LOG_LEVEL_INFO);
        }
    }

    public static void logDebug(String tag, String extra, Throwable th) {
        if (logLevel >= LOG_LEVEL_DEBUG) {
            Log.d(buildLogHeader(tag), buildMessage(extra, th));
        }
    }

    public static void logDebug(String tag, String text) {
        if (logLevel >= LOG_LEVEL_DEBUG) {
            printChunked(buildLogHeader(tag), text, LOG_LEVEL_DEBUG);
        }
    }

    /**
     * Null elements are skipped and the rest are joined with no separator. For example, ("a",
     * null, 3) logs "a3". A null array logs nothing.
     */
    public static void logDebugArgs(String tag, Object... args) {
        if (logLevel < LOG_LEVEL_DEBUG || args == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object obj : args) {
            if (obj != null) {
                sb.append(obj.toString());
            }
        }
        logDebug(tag, sb.toString());
    }

    // The short names that callers use for the levels above.
    public static void debug(String tag, String text) {
        logDebug(tag, text);
    }

    public static void info(String tag, String text) {
        logInfoText(tag, text);
    }

    public static void warn(String tag, String text) {
        logWarningText(tag, text);
    }

    public static void error(String tag, String extra, Throwable th) {
        logError(tag, extra, th);
    }

    public static void logDebugWithError(String tag, String extra, Throwable th) {
        logDebug(tag, extra, th);
    }

    public static void logMessage(String tag, String text) {
        logInfoText(tag, text);
    }

    public static void store(String tag, String text) {
        logInfoText(tag, text);
    }

    public static void logFormatted(String tag, Object[] args) {
        logDebugArgs(tag, args);
    }

    public static void logDebugValues(String text) {
        // subTag is used as the tag, so when subTag is set the header contains it twice: once as
        // the tag and once as the subTag part.
        logDebug(subTag, text);
    }

    // Appends the stack trace to the message, with IP addresses masked.
    public static String buildMessage(String message, Throwable th) {
        // For a null Throwable this returns an empty string, so the message gets only the
        // separator appended.
        String stackTraceString = Log.getStackTraceString(th);
        Pattern pattern = Patterns.IP_ADDRESS;
        Matcher matcher = pattern.matcher(stackTraceString);
        String mask = Base64DecryptUtils.decrypt(new byte[]{}, 57);
        // Every match of the platform IP address pattern is replaced by the decoded mask string.
        String maskedTrace = matcher.replaceAll(mask);
        String separator = Base64DecryptUtils.decrypt(new byte[]{}, 233);
        // A null message becomes the text "null" through string concatenation.
        return message +
                separator + maskedTrace;
    }

    public static void setVerbose(boolean z) {
        // 1000 is above every level constant, so every check passes and all calls log. Passing
        // false restores WARNING.
        logLevel = z ? 1000 : LOG_LEVEL_WARNING;
    }

    // Logcat truncates long entries, so the message is written in pieces of 3000 characters.
    public static void printChunked(String tag, String message, int logLevel) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // This counts the full chunks, and the loop runs one extra pass to print the remainder.
        // For example, 7000 characters gives 2, and the pieces are 0 to 3000, 3000 to 6000 and
        // 6000 to 7000.
        int length = message.length() / 3000;
        for (int i = 0; i <= length; i++) {
            int start = i * 3000;
            int end = Math.min(message.length(), (i + 1) * 3000);
            // Skips the extra pass when the length is an exact multiple. For example, 6000
            // characters gives 2, and the third pass has start equal to end at 6000.
            if (start < end) {
                String chunk = message.substring(start, end);
                // The parameter here shadows the static logLevel field. Values outside 0 to 4
                // print nothing.
                switch (logLevel) {
                    case 0:
                        Log.e(tag, chunk);
                        break;
                    case 1:
                        Log.w(tag, chunk);
                        break;
                    case 2:
                        Log.i(tag, chunk);
                        break;
                    case 3:
                        Log.d(tag, chunk);
                        break;
                    case 4:
                        Log.v(tag, chunk);
                        break;
                }
            }
        }
    }

    /**
     * The main thread gets a fixed decoded label. Any other thread uses its name, or its numeric
     * id when the name is empty. Each part is then wrapped in decoded strings in a fixed order.
     */
    public static String buildLogHeader(String tag) {
        String threadName;
        if (mainThreadId == Thread.currentThread().getId()) {
            threadName = Base64DecryptUtils.decrypt(new byte[]{}, 111);
        } else if (TextUtils.isEmpty(Thread.currentThread().getName())) {
            threadName = String.valueOf(Thread.currentThread().getId());
        } else {
            threadName = Thread.currentThread().getName();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(tagPrefix);
        sb.append(HexDecryptUtils.decrypt(new byte[]{-83}, 128));
        sb.append(tag);
        sb.append(HexDecryptUtils.decrypt(new byte[]{73}, 100));
        if (!TextUtils.isEmpty(subTag)) {
            sb.append(subTag);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 202));
        }
        if (!TextUtils.isEmpty(extraTag)) {
            sb.append(HexDecryptUtils.decrypt(new byte[]{36}, 127));
            sb.append(extraTag);
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 117));
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 119));
        }
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 221));
        sb.append(threadName);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 199));
        return sb.toString();
    }
}
