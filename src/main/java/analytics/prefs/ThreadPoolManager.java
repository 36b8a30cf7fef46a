package analytics.prefs;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.asset.loader.DebugLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    public static final int CORE_POOL_SIZE;
    public static final int CPU_COUNT;
    public static final int MAX_POOL_SIZE;
    public static ThreadPoolManager instance;
    public static ExecutorService executor;
    public static final BlockingQueue<Runnable> workQueue;
    public static final ThreadFactory threadFactory;

    public static class RejectedTaskHandler implements RejectedExecutionHandler {
        public RejectedTaskHandler() {
        }

        @Override // java.util.concurrent.RejectedExecutionHandler
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 86), Base64DecryptUtils.decrypt(new byte[]{}, 9));
        }
    }

    static {
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = CPU_COUNT;
        MAX_POOL_SIZE = CORE_POOL_SIZE * 2;
        workQueue = new LinkedBlockingQueue<>(CORE_POOL_SIZE);
        threadFactory = new ThreadFactory() {

            public final AtomicInteger counter = new AtomicInteger(1);

            @Override // java.util.concurrent.ThreadFactory
            public Thread newThread(Runnable r) {
                return new Thread(r, Base64DecryptUtils.decrypt(new byte[]{}, 32) + this.counter.getAndIncrement());
            }
        };
    }

    public ThreadPoolManager() {
        initExecutor();
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public final void initExecutor() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedTaskHandler()) {
            @Override // java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.ExecutorService, java.util.concurrent.Executor
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }

    public void execute2(Runnable r) {
        executor.execute(r);
    }
}
