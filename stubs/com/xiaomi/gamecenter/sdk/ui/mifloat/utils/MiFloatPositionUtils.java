// Stand-in for the game-center float button's saved settings: a SharedPreferences file.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MiFloatPositionUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mifloat_position", Context.MODE_PRIVATE);
    }

    public static boolean isHideAllowed(Context context) {
        return prefs(context).getBoolean("hide_allowed", false);
    }

    public static void setHideAllowed(Context context, boolean allowed) {
        prefs(context).edit().putBoolean("hide_allowed", allowed).apply();
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }
}
