// Stand-in for the game-center real-name verification: the service is missing, so the player is never verified.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;

public class VerifyID {
    public static void verify(Context context, String appId, int scene, OnRealNameVerifyProcessListener listener) {
        listener.onFailure();
    }
}
