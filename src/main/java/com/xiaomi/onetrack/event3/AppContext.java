package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.Configuration;

import java.util.UUID;

/**
 * The app context and app facts of the tracker, filled by OneTrack.createInstance.
 */
public class AppContext {
    private static final String KEY_INSTANCE_ID = "instance_id";
    private static Context context;
    private static Configuration configuration;
    private static String instanceId;

    public static void init(Context ctx, Configuration config) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId() {
        return configuration != null ? configuration.getAppId() : "";
    }

    public static synchronized String getInstanceId() {
        if (instanceId == null) {
            SharedPreferences prefs = context.getSharedPreferences(AppContext.class.getName(), Context.MODE_PRIVATE);
            instanceId = prefs.getString(KEY_INSTANCE_ID, null);
            if (instanceId == null) {
                instanceId = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_INSTANCE_ID, instanceId).apply();
            }
        }
        return instanceId;
    }

    public static String getClientInfo() {
        return getPackageName() + "/" + getAppVersion();
    }
}
