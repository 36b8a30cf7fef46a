/*
 * Runs subclass work as a Runnable: run calls doWork and passes whatever it throws to
 * Logger2.logError under the tag, so failures are logged instead of escaping.
 */
package app.analytics.task;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger2;
import app.util.StringHelper;

/**
 * Runnable that logs any exception thrown by its work instead of propagating it.
 */
public abstract class ReportTask implements Runnable {
    public String tag;
    public String message;
    public boolean quiet;

    public ReportTask(String tag, String message) {
        this(tag, message, false);
    }

    public ReportTask(String tag, String message, boolean quiet) {
        this.tag = StringHelper.sanitize(tag);
        this.message = StringHelper.sanitize(message);
        this.quiet = quiet;
    }

    public abstract void doWork() throws Exception;

    @Override
    public final void run() {
        try {
            doWork();
        } catch (Throwable e) {
            Logger2.logError(tag, String.format(HexDecryptUtils.decrypt(new byte[]{}, 63), message), e);
        }
    }
}
