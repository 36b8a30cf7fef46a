// Stand-in for the game-center SDK's thread pools: one background thread each.
package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AppExecutors getInstance() {
        return instance;
    }

    public Executor backgroundIO() {
        return io;
    }

    public Executor getExecutor() {
        return executor;
    }
}
