/*
 * Runs posted Runnables one at a time, in posting order, on a single background HandlerThread. The
 * thread is created on first use. The calling thread's id is written to the Android log on
 * creation and on every post.
 */
package com.xiaomi.onetrack.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LoggingExecutor {
  private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 13);

  private static Handler workerHandler;

  private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 103);

  public static void ensureThread() {
    // The null check is repeated inside the class lock so that two first callers racing here start
    // only one thread.
    if (workerHandler == null)
      synchronized (LoggingExecutor.class) {
        if (workerHandler == null) {
          Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 56) + Thread.currentThread().getId());
          HandlerThread handlerThread = new HandlerThread(threadName);
          handlerThread.start();
          workerHandler = new Handler(handlerThread.getLooper());
        }
      }
  }

  public static void post(Runnable runnable) {
    Log.d(HexDecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 53) + Thread.currentThread().getId());
    ensureThread();
    // The runnable runs later on the worker thread's looper, not on the caller's thread, so post
    // returns without waiting.
    workerHandler.post(runnable);
  }
}
