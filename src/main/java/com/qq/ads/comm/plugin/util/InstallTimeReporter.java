package com.qq.ads.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.ad.ReportCallback;

/** Records when an ad auto-launched or set off the install of an app, per package, in the SDK's preferences. */
public class InstallTimeReporter {

    public static void reportInstall(Context context, String packageName, ReportCallback callback, String spaceId) {
        PreferenceUtil.putLong2(packageName, System.currentTimeMillis());
        Logger2.log("auto launch", packageName, spaceId);
    }
}
