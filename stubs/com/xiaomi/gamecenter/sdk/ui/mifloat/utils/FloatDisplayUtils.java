// Stand-in for the game-center float window's display check: a float shows on a live activity.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

public class FloatDisplayUtils {
    public static boolean canShowFloat(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
