/*
 * Same lazily started single-thread Handler queue as LoggingExecutor, but on its own thread and
 * without logging. Its tasks therefore never wait behind that executor's queue.
 */
package com.xiaomi.onetrack.scheduler;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class TaskExecutor {
  private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 33);

  private static Handler handler;

  private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 197);

  private static void ensureThread() {
    if (handler == null)
      synchronized (TaskExecutor.class) {
        // Rechecked under the class lock so that concurrent first posts create just one
        // HandlerThread.
        if (handler == null) {
          HandlerThread handlerThread = new HandlerThread(threadName);
          handlerThread.start();
          handler = new Handler(handlerThread.getLooper());
        }
      }
  }

  public static void post(Runnable runnable) {
    ensureThread();
    // Runs asynchronously and in FIFO order relative to other posts to this executor.
    handler.post(runnable);
  }
}
