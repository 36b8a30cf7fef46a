package com.qq.e.comm.plugin.util;

import java.util.HashMap;
import java.util.Map;

/** Counts the device-info requests: per key, and in all. */
public class Counter {
    private static final Counter instance = new Counter();
    private final Map<String, Integer> counts = new HashMap<>();
    private int baseCount;

    public static Counter getInstance() {
        return instance;
    }

    /** Counts one more request for the key and returns the key's count. */
    public synchronized int getCount(String key) {
        Integer count = counts.get(key);
        int next = count == null ? 1 : count + 1;
        counts.put(key, next);
        baseCount++;
        return next;
    }

    /** Requests counted under all keys. */
    public synchronized int getBaseCount() {
        return baseCount;
    }
}
