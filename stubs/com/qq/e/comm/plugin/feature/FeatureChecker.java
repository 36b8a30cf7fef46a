// Stand-in for the ad SDK's feature switches: off.
package com.qq.e.comm.plugin.feature;

import android.content.Context;

public class FeatureChecker {
    public static boolean isEnabled(String feature, Context context, String placementId) {
        return false;
    }
}
