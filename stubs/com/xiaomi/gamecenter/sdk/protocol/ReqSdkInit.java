// Stand-in for the game-center init request: the server is missing, so the answer is empty.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import org.json.JSONObject;

public class ReqSdkInit {
    public ReqSdkInit(Context context, MiAppEntry entry) {
    }

    public JSONObject request() {
        return new JSONObject();
    }
}
