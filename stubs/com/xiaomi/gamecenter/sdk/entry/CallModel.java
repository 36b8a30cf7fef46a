// Stand-in for the game-center SDK's registry of pending calls.
package com.xiaomi.gamecenter.sdk.entry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallModel {
    static final Map<String, Object> calls = new ConcurrentHashMap<>();

    public static void remove(String key) {
        if (key != null) {
            calls.remove(key);
        }
    }
}
