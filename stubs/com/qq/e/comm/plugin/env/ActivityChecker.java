// Stand-in for the ad SDK's check of its own activity: the ad SDK's activities are not here.
package com.qq.e.comm.plugin.env;

import android.content.Context;

public class ActivityChecker {
    public static boolean check(Context context) {
        return false;
    }
}
