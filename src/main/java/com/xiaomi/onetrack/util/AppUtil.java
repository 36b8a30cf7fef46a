package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.event3.AppContext;

/**
 * The tracker's saved settings (cloud config, key cache, times) and the app's own facts.
 */
public class AppUtil {
    private static final String CLOUD_CONFIG = "cloud_config";
    private static final String CONFIG_VERSION = "config_version";
    private static final String NEXT_UPDATE_TIME = "next_update_time";
    private static final String CONFIG_CACHE = "config_cache";
    private static final String CONFIG_UPDATE_TIME = "config_update_time";
    private static final String LAST_EVENT_TIME = "last_event_time";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(AppUtil.class.getName(), Context.MODE_PRIVATE);
    }

    public static String getCloudConfig() {
        return prefs().getString(CLOUD_CONFIG, "");
    }

    public static void setCloudConfig(String config) {
        prefs().edit().putString(CLOUD_CONFIG, config).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString(CONFIG_VERSION, version).apply();
    }

    public static long getNextUpdateTime() {
        return prefs().getLong(NEXT_UPDATE_TIME, 0);
    }

    public static void setNextUpdateTime(long time) {
        prefs().edit().putLong(NEXT_UPDATE_TIME, time).apply();
    }

    public static String getConfigCache() {
        return prefs().getString(CONFIG_CACHE, "");
    }

    public static void setConfigCache(String cache) {
        prefs().edit().putString(CONFIG_CACHE, cache).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong(CONFIG_UPDATE_TIME, time).apply();
    }

    public static void setLastEventTime(long time) {
        prefs().edit().putLong(LAST_EVENT_TIME, time).apply();
    }

    @SuppressWarnings("deprecation")
    public static String getSignature() {
        try {
            Context context = AppContext.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getServiceName() {
        return AppContext.getPackageName();
    }

    public static String getServiceVersion() {
        return AppContext.getAppVersion();
    }
}
