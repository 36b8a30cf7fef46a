// Stand-in for the ad SDK's splash switch: off.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdInfo;

public class SplashUtil {
    public static boolean isSupported(AdInfo info) {
        return false;
    }
}
