package com.qq.ads.comm.plugin.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The ad SDK utility layer's shared scheduler. */
public class ThreadPoolHolder {
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
}
