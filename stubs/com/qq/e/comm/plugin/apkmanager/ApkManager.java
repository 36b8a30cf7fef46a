// Stand-in for the ad SDK's download manager: no downloads here, so every app is in status 0.
package com.qq.e.comm.plugin.apkmanager;

public class ApkManager {
    private static final ApkManager instance = new ApkManager();

    public static ApkManager getInstance() {
        return instance;
    }

    public int getAppStatus(String packageName) {
        return 0;
    }
}
