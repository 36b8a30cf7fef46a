// Stand-in for the ad SDK's apk query: no downloaded apks here.
package com.qq.e.comm.plugin.apkmanager.util;

import android.content.Context;

public class ApkUtils {
    public static Object query(Context context, String key) {
        return null;
    }
}
