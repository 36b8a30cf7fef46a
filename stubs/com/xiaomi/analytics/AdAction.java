// Stand-in for the device analytics SDK's ad event (outside SDK, not served).
package com.xiaomi.analytics;

import org.json.JSONArray;

import java.util.List;

public class AdAction extends Action {
    AdAction(String actionName, String event) {
        addParam("_action_", actionName);
        addParam("_event_", event);
    }

    /** The third-party monitor URLs to call with this event. */
    public AdAction addAdMonitor(List<String> urls) {
        addParam("_monitor_", new JSONArray(urls));
        return this;
    }
}
