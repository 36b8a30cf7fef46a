/*
 * Writes Android log entries gated by `logLevel`: errors and exceptions are logged at level 0 or
 * above, debug output only at 3 or above. Every tag goes through `buildLogTag`, which adds the
 * prefix and the calling thread's label. Message text goes through `logChunked`, except in
 * `logException`, which writes one `Log.e` entry after masking IP addresses in the stack trace.
 */
package app.launcher;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;

public class SdkLogger {

    /**
     * Captured once in the static initializer so that `buildLogTag` can tell main-thread calls
     * apart by comparing thread ids.
     */
    public static long mainThreadId;

    /**
     * The default of 1 allows error and exception output but suppresses debug output. A negative
     * value silences everything here.
     */
    public static int logLevel = 1;

    public static String logTag;

    static {

        mainThreadId = Looper.getMainLooper().getThread().getId();

        logTag = HexDecryptUtils.decrypt(new byte[]{}, 249);
    }

    /**
     * Builds the tag as prefix, caller tag and thread label. The label is a fixed string on the
     * main thread, otherwise the thread name, or the numeric thread id when the name is empty.
     */
    public static String buildLogTag(String message) {

        String theadName;

        if (mainThreadId == Thread.currentThread().getId()) {

            theadName = HexDecryptUtils.decrypt(new byte[]{}, 229);
        } else {

            if (TextUtils.isEmpty(Thread.currentThread().getName())) {

                theadName = String.valueOf(Thread.currentThread().getId());
            } else {

                theadName = Thread.currentThread().getName();
            }
        }

        StringBuilder sb = new StringBuilder();

        sb.append(logTag).append(HexDecryptUtils.decrypt(new byte[]{}, 229));

        sb.append(message).append(HexDecryptUtils.decrypt(new byte[]{}, 226));

        String extraTag = null;

        if (!TextUtils.isEmpty(extraTag)) {

            sb.append(extraTag).append(HexDecryptUtils.decrypt(new byte[]{}, 244));
        }

        String extraInfo = null;

        if (!TextUtils.isEmpty(extraInfo)) {

            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 72)).append(extraInfo)
                    .append(HexDecryptUtils.decrypt(new byte[]{}, 143)).append(Base64DecryptUtils.decrypt(new byte[]{}, 103));
        }

        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 158)).append(theadName).append(Base64DecryptUtils.decrypt(new byte[]{}, 46));

        return sb.toString();
    }

    // Logs msg in 3000-char chunks; logClass 0..4 selects e, w, i, d, v
    public static void logChunked(String tag, String msg, int logClass) {

        if (TextUtils.isEmpty(msg)) return;

        int chunkSize = 3000;

        String chunk;

        // Example with a 6000-character message: i runs 0..2, giving slices 0–3000 and 3000–6000.
        // For i=2 the start equals the end (6000), so the check below skips an empty chunk. A
        // 6500-character message gets a third slice, 6000–6500.
        for (int i = 0; i <= msg.length() / chunkSize; i++) {

            int end = Math.min(msg.length(), chunkSize * (i + 1));

            if ((chunkSize * i) < end) {

                chunk = msg.substring(chunkSize * i, end);

                // Any `logClass` outside 0..4 logs nothing.
                switch (logClass) {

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
                    default:
                        break;
                }
            }
        }
    }

    public static void logError(String tag, String msg) {
        if (logLevel >= 0) {

            logChunked(buildLogTag(tag), msg, 0);
        }
    }

    public static void logException(String tag, String msg, Throwable e) {
        if (logLevel >= 0) {

            tag = buildLogTag(tag);

            // Mask IP addresses in the stack trace
            Matcher matcher;

            // `Patterns.IP_ADDRESS` matches dotted numeric addresses. Each match is replaced with
            // one fixed string before the trace is appended.
            matcher = Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(e));

            String exMsg = matcher.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 215));

            msg += Base64DecryptUtils.decrypt(new byte[]{}, 22) + exMsg;

            // Written as a single entry without chunking. A null `msg` is turned into the text
            // "null" by the string concatenation above.
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (logLevel >= 3) {

            logChunked(buildLogTag(tag), msg, 3);
        }
    }

    /**
     * Non-null params are joined with no separator and null ones are skipped. The `toString` calls
     * run only when debug output is enabled.
     */
    public static void logDebugObjects(String tag, Object... params) {
        if (logLevel >= 3) {

            StringBuilder sb = new StringBuilder();

            for (Object object : params) {

                if (null != object) {

                    sb.append(object.toString());
                }
            }

            logDebug(tag, sb.toString());
        }
    }

}
