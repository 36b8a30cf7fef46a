package com.xiaomi.onetrack.cloudconfig;

/**
 * Requests the cloud config of one event off the caller's thread.
 */
public class ConfigRequestTask implements Runnable {
    public final String configId;

    public ConfigRequestTask(String configId) {
        this.configId = configId;
    }

    @Override
    public void run() {
        ConfigFetcher.requestConfig(configId);
    }
}
