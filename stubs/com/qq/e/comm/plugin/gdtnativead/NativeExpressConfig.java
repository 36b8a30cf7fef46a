// Stand-in for the ad SDK's native express switch: off.
package com.qq.e.comm.plugin.gdtnativead;

public class NativeExpressConfig {
    public static boolean isSupported(String placementId) {
        return false;
    }
}
