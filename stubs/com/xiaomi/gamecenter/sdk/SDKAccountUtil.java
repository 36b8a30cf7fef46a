// Stand-in for the game-center SDK's account helper: keeps the current account; the service to retry with is missing.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;

public class SDKAccountUtil {
    public static String currentAccount;
    static boolean loggedIn;

    public static void afterPaySuccess(Activity activity) {
    }

    public static void markLoggedIn() {
        loggedIn = true;
    }

    public static void retryLogin(Activity activity, OnLoginProcessListener listener, LoginType type, String extra) {
        MiCommplatform.getInstance().miLogin(activity, listener, extra);
    }
}
