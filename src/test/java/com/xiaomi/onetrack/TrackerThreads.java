package com.xiaomi.onetrack;

import com.xiaomi.onetrack.scheduler.LoggingExecutor;
import com.xiaomi.onetrack.scheduler.TaskExecutor;
import com.xiaomi.onetrack.worker.BackgroundPoster;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Waits until the tracker's worker threads have run what was posted to them. */
public final class TrackerThreads {

    public static void drain() throws InterruptedException {
        for (int round = 0; round < 4; round++) {
            CountDownLatch done = new CountDownLatch(3);
            LoggingExecutor.post(done::countDown);
            TaskExecutor.post(done::countDown);
            BackgroundPoster.post(done::countDown);
            done.await(20, TimeUnit.SECONDS);
        }
    }
}
