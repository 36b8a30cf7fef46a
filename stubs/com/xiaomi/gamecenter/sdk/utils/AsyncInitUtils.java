// Stand-in for the game-center SDK's init-answer handler: keeps the last answer.
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.json.JSONObject;

public class AsyncInitUtils {
    public static JSONObject lastResult;

    public static void handleInitResult(JSONObject json, MiAppInfo appInfo) {
        lastResult = json;
    }
}
