package com.xiaomi.onetrack.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.xiaomi.ad.common.device.DeviceIdLoader;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.NetworkUtils;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The tracker's switches (network access, whole-tracker off) and the facts of the device that events and requests carry.
 */
public class FeatureUtil {
    private static volatile boolean networkAccess = false;
    private static volatile boolean disabled = false;

    public static void setNetworkAccess(boolean enable) {
        networkAccess = enable;
    }

    public static void setDisabled(boolean disable) {
        disabled = disable;
    }

    /** True when the tracker may not go to the network for the named caller. */
    public static boolean isDisabled(String caller) {
        return disabled || !networkAccess;
    }

    /** The same gate as isDisabled. */
    public static boolean isBlocked(String caller) {
        return isDisabled(caller);
    }

    /** The same gate as isDisabled: true when the network is off for the caller (config.ConfigManager then skips its handshake). */
    public static boolean isEnabled(String caller) {
        return isDisabled(caller);
    }

    /** True when the system identifier provider is present. */
    public static boolean isEnabled() {
        return DeviceIdLoader.providerInstance != null;
    }

    public static boolean isGlobalBuild() {
        Configuration configuration = AppContext.getConfiguration();
        return configuration != null && configuration.isInternational();
    }

    public static boolean isInternational() {
        return isGlobalBuild();
    }

    public static boolean hasRegionSetting() {
        return !TextUtils.isEmpty(getRegion());
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSdkBuildVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getPlatform() {
        return DeviceUtil.getPlatformTag(AppContext.getContext());
    }

    public static String getRomVersion() {
        return DeviceUtil.getOsProperty(AppContext.getContext());
    }

    public static String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    public static String getVersion() {
        return AppContext.getAppVersion();
    }

    public static boolean getRootFlag() {
        for (String dir : System.getenv("PATH") == null ? new String[0] : System.getenv("PATH").split(":")) {
            if (new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetType(AppContext.getContext()).toString();
    }

    public static String getCarrier() {
        TelephonyManager manager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkOperatorName() : "";
    }

    public static boolean getNetworkState() {
        return NetworkUtils.isNetworkConnected();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }
}
