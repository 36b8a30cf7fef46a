// Stand-in for the device analytics SDK's tracker (outside SDK, not served): the analytics service is absent, so events go to the log.
package com.xiaomi.analytics;

import android.util.Log;

public class Tracker {
    private final String name;

    Tracker(String name) {
        this.name = name;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String configKey, Action action, LogEvent.IdType idType) {
        Log.i("Analytics", name + " " + configKey + " " + idType + " " + action.params);
    }
}
