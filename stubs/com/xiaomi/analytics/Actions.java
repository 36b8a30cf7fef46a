// Stand-in for the device analytics SDK's event factory (outside SDK, not served).
package com.xiaomi.analytics;

public class Actions {
    public static Action newCustomAction() {
        return new Action();
    }

    public static AdAction newAdAction(String event) {
        return new AdAction(null, event);
    }

    public static AdAction newAdAction(String actionName, String event) {
        return new AdAction(actionName, event);
    }
}
