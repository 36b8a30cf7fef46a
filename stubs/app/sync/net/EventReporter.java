// Stand-in for the usage-statistics SDK's event reporter (outside SDK, not in the project): its service is absent, so events go to the log.
package app.sync.net;

import android.util.Log;

import java.util.HashMap;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    private boolean restored;

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /** Picks up the reporter's saved session; there is none without the service. */
    public void restoreState() {
        restored = true;
    }

    public void trackEvent(String eventId, HashMap<String, String> props) {
        Log.i("UsageStats", eventId + " " + props + (restored ? "" : " (before restore)"));
    }
}
