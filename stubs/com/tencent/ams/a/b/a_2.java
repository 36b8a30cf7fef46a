// Stand-in for the ad-monitor lib's logger: writes to the Android log.
package com.tencent.ams.a.b;

import android.util.Log;

public class a_2 {
    private static final String TAG = "AdMonitor";

    public static void a(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.w(TAG, tag + " " + msg, t);
    }
}
