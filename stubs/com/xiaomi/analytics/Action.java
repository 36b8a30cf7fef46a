// Stand-in for the device analytics SDK's event (outside SDK, not served).
package com.xiaomi.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/** An event's parameters; a Tracker writes them to the log. */
public class Action {
    final JSONObject params = new JSONObject();

    public Action addParam(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
            // only a null or empty key fails; the event keeps its other values
        }
        return this;
    }
}
