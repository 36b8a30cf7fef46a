// Stand-in for the ad SDK's remote value lookup: no ad service here, so each lookup gives its default.
package com.qq.e.comm.plugin.service;

public class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public int getInt(String key, int def) {
        return def;
    }

    public int getInt(String id, String key, int def) {
        return def;
    }
}
