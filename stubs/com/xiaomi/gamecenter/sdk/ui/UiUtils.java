// Stand-in for the game-center SDK's toast helper.
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.widget.Toast;

public class UiUtils {
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
