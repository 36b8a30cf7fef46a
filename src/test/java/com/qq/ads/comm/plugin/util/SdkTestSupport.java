package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.stat.EventDispatcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Hands the ad SDK stand-in this test's application and a fresh config, as the core does at start. */
final class SdkTestSupport {
    private SdkTestSupport() {
    }

    static void reset() {
        SdkContext sdk = SdkContext.getInstance();
        sdk.init(RuntimeEnvironment.getApplication());
        sdk.getConfig().update(null);
        sdk.getSettings().update(null);
        sdk.getSdkConfig().update(null);
        EventDispatcher.events.clear();
    }

    /** Every hidden config key decodes to "", so one value under "" answers them all. */
    static JSONObject all(Object value) {
        try {
            return new JSONObject().put("", value);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    static EventDispatcher.Event event(int id) {
        synchronized (EventDispatcher.events) {
            for (EventDispatcher.Event e : EventDispatcher.events) {
                if (e.id == id) {
                    return e;
                }
            }
        }
        return null;
    }
}
