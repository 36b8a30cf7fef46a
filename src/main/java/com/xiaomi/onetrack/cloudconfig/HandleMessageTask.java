package com.xiaomi.onetrack.cloudconfig;

/**
 * Requests a config whose newer version the upload server announced, then clears its pending flag.
 */
public class HandleMessageTask implements Runnable {
    public final ConfigFetcher.ConfigHandler handler;
    public final String configId;

    public HandleMessageTask(ConfigFetcher.ConfigHandler handler, String configId) {
        this.handler = handler;
        this.configId = configId;
    }

    @Override
    public void run() {
        ConfigFetcher.requestConfig(configId);
        ConfigFetcher.getFlagCache().remove(configId);
    }
}
