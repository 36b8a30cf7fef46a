// Stand-in for the Umeng common SDK's setup (outside SDK, not served).
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static String appKey;
    private static String channel;
    private static boolean logEnabled;
    private static boolean processEvent;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        Log.i("Umeng", "init " + key + " channel=" + channelName);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    /** The id the Umeng server hands out; none without the server. */
    public static String getUmengZID(Context context) {
        return "";
    }
}
