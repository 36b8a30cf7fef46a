package com.reyun.tracking.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import app.net.util.NetworkUtils;
import app.settings.IniConfig;
import app.util.AppContext;
import app.util.KeyValueStore;
import app.util.Md5Utils;

/**
 * 程序自己的配置与设备信息中心: ini/调试面板写入的配置项, 设备标识, 应用信息, URL 表, 编解码
 */
public class az {

    private static final String STORE = "az_device";
    private static final String KEY_UUID = "uuid";

    // ini / 调试面板写入的配置项 (ConfigInitializer 的字段名)
    private static int remoteFlag = -1;
    private static String appVersion = "";
    private static String appKey = "";
    private static String networkType = "";
    private static String installSource = "";
    private static String osVersion = "";
    private static String deviceModel = "";
    private static String sessionKey = "";
    private static String channelId = "";
    private static String region = "";
    private static String userTag = "";

    private static Context ctx() {
        return AppContext.getContext();
    }

    // ---------- setters (ConfigInitializer, DebugConfigActivity) ----------

    public static void bqCHXDqpv(int value) {
        remoteFlag = value;
    }

    public static void OdiQYhWSyIXVl(String value) {
        appVersion = value;
    }

    public static void KcXzgODluBMyV(String value) {
        appKey = value;
    }

    public static void i1iiI(String value) {
        networkType = value;
    }

    public static void iiII1ii(String value) {
        installSource = value;
    }

    public static void Iiiii11(String value) {
        osVersion = value;
    }

    public static void i1i111I1(String value) {
        deviceModel = value;
    }

    public static void iiIIiI(String value) {
        sessionKey = value;
    }

    public static void iI1iI11i(String value) {
        channelId = value;
    }

    public static void I1111I1(String value) {
        region = value;
    }

    public static void iIII(String value) {
        userTag = value;
    }

    // ---------- the configured values as set ----------

    public static int McbPmlOCXLqG() {
        return remoteFlag;
    }

    public static String XwktHn() {
        return appVersion;
    }

    public static String qJnkMTjM() {
        return appKey;
    }

    public static String i1iIiII() {
        return networkType;
    }

    public static String iiIiII1() {
        return installSource;
    }

    public static String ii1Ii11I() {
        return osVersion;
    }

    public static String ii1I1ii1() {
        return deviceModel;
    }

    public static String iIII1i() {
        return sessionKey;
    }

    public static String i11IiII() {
        return channelId;
    }

    public static String XvXA() {
        return region;
    }

    public static String brIvDJDcJon() {
        return userTag;
    }

    // ---------- app values ----------

    /** app id / app key: the configured key */
    public static String swvh() {
        return appKey;
    }

    /** app key used to sign requests */
    public static String EqwsoJTTNLsZtNL() {
        return appKey;
    }

    /** channel: the configured channel */
    public static String zHXENjJWtAI() {
        return channelId;
    }

    /** buy (install source) channel */
    public static String UmzdDco() {
        return installSource;
    }

    /** buy user id */
    public static String GwRJCRwyddAnrBz() {
        return userTag;
    }

    public static String zAmycbUWVKepMZZ() {
        return ctx() == null ? "" : ctx().getPackageName();
    }

    public static String hXGpFiquu() {
        try {
            return String.valueOf(ctx().getApplicationInfo().loadLabel(ctx().getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo() {
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** version name: the configured version, else the package's */
    public static String VjQmbn() {
        if (!TextUtils.isEmpty(appVersion)) {
            return appVersion;
        }
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** version code */
    public static String iIiII1Ii() {
        PackageInfo info = packageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** URL table: the ini value under the key, else the default */
    public static String RNOvWI(String key, String def) {
        if (IniConfig.sections != null) {
            for (Properties section : IniConfig.sections.values()) {
                String value = section.getProperty(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return def;
    }

    public static String EePZVBNUwhtBLBz(HashMap map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String yMsB(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static byte[] iIii11II(String text) {
        if (TextUtils.isEmpty(text)) {
            return new byte[0];
        }
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String iI1i1I1i(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static long gwflif() {
        return SystemClock.elapsedRealtime();
    }

    public static String jVeHqr() {
        return Locale.getDefault().getLanguage();
    }

    /** opens the market page of a package */
    public static boolean NckgVg(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---------- device values ----------

    /** a generated id kept for the install */
    public static synchronized String vpxTfespFE() {
        if (ctx() == null) {
            return "";
        }
        KeyValueStore store = new KeyValueStore(STORE);
        String uuid = store.getString(KEY_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            store.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** device id: from the android id, else the kept id */
    public static String OSGBcPgRWxKbXk() {
        String androidId = RJDynNHK();
        if (TextUtils.isEmpty(androidId)) {
            return vpxTfespFE();
        }
        return Md5Utils.md5Hex(androidId);
    }

    public static String BEEf() {
        return vpxTfespFE();
    }

    /** a new guid each call */
    public static String OYjFFSzd() {
        return UUID.randomUUID().toString();
    }

    public static String RJDynNHK() {
        try {
            String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String shTFLo() {
        return RJDynNHK();
    }

    public static String fvDyhjEoyDdOC() {
        return Build.SERIAL == null ? "" : Build.SERIAL;
    }

    public static String OQtEjRxBpBociU() {
        return fvDyhjEoyDdOC();
    }

    /** serial through the O+ API (needs the phone permission) */
    public static String wfeWSDvBJuZHYPJtpprC() {
        try {
            return Build.getSerial();
        } catch (Exception e) {
            return "";
        }
    }

    public static String vmPc() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    public static String SqAKCOSfxokgF() {
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /** id made of the build fields */
    public static String pyGYwMrgVuscFTlERI() {
        return Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
    }

    public static String rwufnFiuXhzYOXt() {
        return Build.VERSION.RELEASE;
    }

    public static String uJzJfdTN() {
        return Build.MANUFACTURER;
    }

    public static String rRpvl() {
        return Build.MODEL;
    }

    public static String i111iiII() {
        return Build.BRAND;
    }

    /** wifi mac */
    public static String gofqc() {
        try {
            WifiManager wifi = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** hardware address of the named interface (any interface when empty) */
    public static String XsWrEPzVTgbH(String name) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!TextUtils.isEmpty(name) && !name.equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface
        }
        return "";
    }

    public static String BpxpMJeNjnLJQRZ() {
        try {
            WifiManager wifi = (WifiManager) ctx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    private static TelephonyManager telephony() {
        return ctx() == null ? null : (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String KmhGYFHB() {
        try {
            String imei = telephony().getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String nxlSmh() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** oaid: none without a vendor id service */
    public static String KiGclkeRyydkVD() {
        return "";
    }

    public static int ZyzFx() {
        return ctx() == null ? NetworkUtils.TYPE_NONE : NetworkUtils.getNetworkType3(ctx());
    }

    private static Intent battery() {
        return ctx() == null ? null : ctx().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** 1 while charging */
    public static int SCuzEg() {
        Intent intent = battery();
        int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
    }

    /** battery level in percent */
    public static int YDmypu() {
        Intent intent = battery();
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? level : level * 100 / scale;
    }

    public static int wZYrdfJJiVfQVJcKA() {
        try {
            AudioManager audio = (AudioManager) ctx().getSystemService(Context.AUDIO_SERVICE);
            return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 1 on a HarmonyOS build */
    public static int vLwmuzDvvbnvGJL() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }
}
