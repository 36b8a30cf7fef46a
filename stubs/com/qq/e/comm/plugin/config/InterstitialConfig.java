// Stand-in for the ad SDK's interstitial switches: off.
package com.qq.e.comm.plugin.config;

public class InterstitialConfig {
    public static boolean isEnabled(boolean def) {
        return false;
    }

    public static boolean isSupported(String placementId) {
        return false;
    }
}
