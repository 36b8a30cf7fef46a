/*
 * Runs a Runnable on the main thread. It runs directly when the caller is already on the main
 * thread, and otherwise posts to the main Handler. A null Runnable is ignored. The class also
 * exposes a shared cached thread pool.
 */
package app.util;

import app.device.id2.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainThreadRunner {

    public static final ExecutorService threadPool = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (DeviceInfo.isMainThread()) {
            // Inline execution finishes before this method returns. A posted runnable runs later,
            // after the caller has moved on.
            runnable.run();
        } else {
            AppContext.getMainHandler().post(runnable);
        }
    }
}
