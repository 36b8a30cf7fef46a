// Stand-in for the ad SDK's keyed object store: one instance per key, made on first use.
package com.qq.e.comm.plugin.manager.store;

import java.util.HashMap;
import java.util.Map;

public class InstanceStore {
    private static final Map<String, Object> instances = new HashMap<>();

    public static synchronized <T> T get(String key, Class<T> type) {
        Object value = instances.get(key);
        if (!type.isInstance(value)) {
            try {
                value = type.newInstance();
            } catch (Exception e) {
                return null;
            }
            instances.put(key, value);
        }
        return type.cast(value);
    }
}
