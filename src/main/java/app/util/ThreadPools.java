package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 共用线程池
 */
public final class ThreadPools {

    public static final ExecutorService workExecutor = Executors.newCachedThreadPool();

    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(2);

    private ThreadPools() {
    }
}
