// Stand-in for the game-center anti-addiction SDK: keeps the game's current activity.
package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class MiAntiSDK {
    private static Activity activity;

    public static void setActivity(Activity value) {
        activity = value;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Context getContext() {
        return activity != null ? activity : MiCommplatform.sApplication;
    }
}
