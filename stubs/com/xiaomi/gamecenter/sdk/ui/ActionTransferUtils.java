// Stand-in for the game-center SDK's screen launcher: its sign-in screen is missing, so every action answers "not logged in" (-102) on the main thread.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ActionTransferUtils {
    public static void transfer(Activity activity, String key, ActionTransfor.DataAction action,
                                final ActionTransfor.Callback callback, boolean newTask) {
        final ActionTransfor.DataAction result = new ActionTransfor.DataAction();
        result.resultCode = -102;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
