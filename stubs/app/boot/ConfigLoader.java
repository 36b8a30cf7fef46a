// Stand-in for the usage-statistics SDK's config loader (outside SDK, not in the project): there is no config service to load from.
package app.boot;

import android.util.Log;

public class ConfigLoader {
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void init() {
        Log.i("UsageStats", "config: no config service");
    }

    public void start() {
        init();
    }
}
