// Stand-in for the ad SDK's ad-type check: splash ads are the primary type, interstitials the secondary.
package com.qq.e.comm.plugin.type;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

public class AdTypeChecker {
    public static boolean isPrimaryType(AdItem adItem) {
        return adItem.getAdType() == AdType.SPLASH.value;
    }

    public static boolean isSecondaryType(AdItem adItem) {
        return adItem.getAdType() == AdType.UNIFIED_INTERSTITIAL.value;
    }
}
