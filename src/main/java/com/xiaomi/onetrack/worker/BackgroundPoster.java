/*
 * Runs Runnables on one lazily started background HandlerThread. post creates the handler on first
 * use, then queues the task, so tasks run one at a time in the order they were posted.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class BackgroundPoster {
    private static Handler handler = null;
    private static String threadName = HexDecryptUtils.decrypt(new byte[0], 70);
    private static final String TAG = HexDecryptUtils.decrypt(new byte[0], 230);

    /**
     * The second null check inside the lock keeps two racing first callers from each starting a
     * thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (BackgroundPoster.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
