// Stand-in for the usage-statistics SDK's start-up hooks (outside SDK, not in the project): it only records what was registered.
package app.boot;

import android.util.Log;

public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void registerListener() {
        Log.i("UsageStats", "start-up listener registered");
    }

    public void registerCallback() {
        Log.i("UsageStats", "start-up callback registered");
    }
}
