package com.qq.ads.comm.plugin.util;

/** State of the polling run by PollingTask: whether a poll is under way, and how many have run. */
public class PairUtil {
    public static volatile boolean polling;
    public static volatile int pollCount;

    public static void setPolling(boolean value) {
        polling = value;
    }

    public static void poll() {
        pollCount++;
        Logger2.debug("poll", pollCount);
    }
}
