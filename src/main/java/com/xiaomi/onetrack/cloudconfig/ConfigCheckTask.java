package com.xiaomi.onetrack.cloudconfig;

/**
 * Fetches the global config when it is missing or due (ConfigManager.start).
 */
public class ConfigCheckTask implements Runnable {

    @Override
    public void run() {
        ConfigManager.checkAndFetch();
    }
}
