// Stand-in for the game-center request factory: the reward server is missing, so there is no answer.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

public class MessageFactory {
    public static String requestReward(Context context, String appId, String packageName, int versionCode, String versionName) {
        return null;
    }
}
