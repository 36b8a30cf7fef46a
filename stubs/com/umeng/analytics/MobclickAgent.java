// Stand-in for the Umeng analytics SDK's event API (outside SDK, not served): the analytics server is absent, so events go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    static final String TAG = "Umeng";
    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "event " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Log.i(TAG, "event " + eventId + " " + params + " value=" + value);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill process");
    }

    public static void onProfileSignIn(String uid) {
        Log.i(TAG, "sign in " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        Log.i(TAG, "sign in " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "sign off");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        Log.i(TAG, "first launch events " + events);
    }
}
