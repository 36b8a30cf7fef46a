/*
 * Collects device, screen, system and installed-app facts through static helpers, caching the
 * costly ones in static fields. Identifier lookups follow a layered path: the in-memory field
 * first, then the KeyValueStore returned by getStore, then a platform query, with any non-empty
 * result written back to memory and the store. getHashedDeviceId hashes the Wi-Fi MAC from
 * getMacAddress2, which from API 23 walks network interfaces via getWlanMacAddress; getImei, which
 * getHashedImei hashes, needs isPermissionGranted to pass. Several values come from
 * SystemPropertyReader and fall back to Locale or Build. PackageInfo lookups go through
 * getPackageInfo3, which turns any failure into null.
 */
package app.device.id2;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FileProvider;

import app.util.AppContext;
import app.util.KeyValueStore;
import app.util.Logger2;
import app.util.Md5Utils;
import app.util.StringHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 获取设备信息
 */
@SuppressLint({"MissingPermission", "HardwareIds", "WifiManagerPotentialLeak"})
public final class DeviceInfo {

    // <editor-fold defaultstate="collapsed" desc="缓存">

    /**
     * 设备号
     */
    public static volatile String deviceId;

    /**
     * 哈希设备号
     */
    public static volatile String hashedDeviceId;

    /**
     * 最小尺寸
     */
    public static volatile int minScreenSize;

    /**
     * 最大尺寸
     */
    public static volatile int maxScreenSize;

    /**
     * UserAgent
     */
    public static String userAgent = "";

    /**
     * 数据存储
     */
    public static volatile KeyValueStore store;

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="数据读写">

    public static KeyValueStore getStore() {
        // Double-checked locking: the volatile field lets callers skip the lock once the store
        // exists, and the second check inside the lock stops two threads that both saw null from
        // creating two stores.
        if (store == null) {
            synchronized (DeviceInfo.class) {
                if (store == null) {
                    // The store name comes from a decrypted constant; every cache read and write
                    // in this class goes through this single instance.
                    store = new KeyValueStore(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                }
            }
        }
        return store;
    }

    public static String getStoredCustomId() {
        // Returns the system property named by the first decrypted constant, with the second
        // argument as the fallback; the other getStored methods differ only in key and in using an
        // empty-string fallback.
        return SystemPropertyReader.getSystemPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 184),
                Base64DecryptUtils.decrypt(new byte[]{}, 254));
    }

    public static String getStoredToken() {
        return SystemPropertyReader.getSystemPropertyOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 2), "");
    }

    public static String getStoredString() {
        return SystemPropertyReader.getSystemPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 194), "");
    }

    public static String getStoredSecret() {
        return SystemPropertyReader.getSystemPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 179), "");
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="系统类">

    public static String getLanguage2() {
        // A non-empty system property overrides the locale; otherwise the default locale's
        // language code is used, for example zh for a zh_CN locale.
        final String language = SystemPropertyReader.getSystemPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 217), "");
        return TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    public static boolean isMainThread() {
        // A worker thread without a Looper gets null here, which never equals the main looper, so
        // it reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getPackageName(Context context) {
        String packageName = null;
        try {
            // Any exception from the context is swallowed and reported as null, so callers must
            // handle a null package name.
            packageName = context.getPackageName();
        } catch (Exception e) {
            packageName = null;
        }
        return packageName;
    }

    public static String getLocaleString() {
        String string = "";
        final Locale defaultLocale = Locale.getDefault();
        // Guards against a null default locale; the result is in Locale.toString form such as
        // en_US, or empty.
        if (defaultLocale != null) {
            string = defaultLocale.toString();
        }
        return string;
    }

    public static float getDensity(Context context) {
        // -1.0 marks failure: it is returned when reading the display metrics throws, after the
        // error is logged.
        float density = -1.0f;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            Logger2.logError(
                    Base64DecryptUtils.decrypt(new byte[]{}, 144),
                    HexDecryptUtils.decrypt(new byte[]{}, 91),
                    e);
        }
        return density;
    }

    public static void installApk(Context context, String pathname) {
        try {
            Logger2.store(HexDecryptUtils.decrypt(new byte[]{}, 236),
                    Base64DecryptUtils.decrypt(new byte[]{}, 163));
            // The intent action comes from a decrypted constant; the data URI and flags set below
            // depend on the API level.
            final Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 94));
            // From API 24 the platform rejects raw file URIs sent to other apps in intents, so a
            // content URI is built through FileProvider with an authority made of the package name
            // plus a fixed suffix.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(0x10000001);
                try {
                    final File file = new File(pathname);
                    final Uri uri = FileProvider.getUriForFile(context,
                            context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 201), file);
                    intent.setDataAndType(uri, HexDecryptUtils.decrypt(new byte[]{}, 161));
                } catch (Exception ex2) {
                    Logger2.logError(
                            HexDecryptUtils.decrypt(new byte[]{-11, -101, -1, -115, -30, -117, -17, -70, -50, -89, -53, -72}, 180),
                            Base64DecryptUtils.decrypt(new byte[]{}, 48),
                            ex2
                    );
                    // If the content URI cannot be built, the install is abandoned without
                    // starting any activity.
                    return;
                }
            } else {
                // Below API 24 a plain file URI is accepted, so no provider is needed.
                final Uri fromFile = Uri.fromFile(new File(pathname));
                intent.setDataAndType(fromFile, Base64DecryptUtils.decrypt(new byte[]{}, 119));
                intent.setFlags(0x10000000);
            }
            // A failure to start the activity, such as no handler for the intent, is logged by the
            // outer catch and not rethrown.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger2.logDebugWithError(
                    HexDecryptUtils.decrypt(new byte[]{}, 50),
                    Base64DecryptUtils.decrypt(new byte[]{}, 15),
                    e
            );
        }
    }

    /**
     * 屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        // Reads the resource display metrics, which can exclude system bars, unlike the real
        // metrics used by getMinScreenSize on API 19 and later.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33 dp.
        return (int) (px / scale + 0.5f);
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            // A null launch intent means the package is missing or has no launcher activity, and
            // the method falls through to false.
            final Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 45),
                    HexDecryptUtils.decrypt(new byte[]{}, 147),
                    e);
        }
        return false;
    }

    public static boolean isMainProcess(Application application) {
        // The service name is a decrypted constant; a null service makes the method return false.
        final ActivityManager applicationManager = (ActivityManager) application.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 124));
        if (applicationManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = applicationManager.getRunningAppProcesses();
            if (runningProcesses != null
                    && runningProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo rpi : runningProcesses) {
                    if (rpi == null) {
                        continue;
                    }
                    // Both conditions below are needed: the name match picks the process running
                    // under the bare package name, and the pid match confirms that process is the
                    // caller.
                    String rpiName = rpi.processName;
                    // 当前进程且进程名为包名: 主进程
                    if (!TextUtils.isEmpty(rpiName)
                            && TextUtils.equals(rpiName, application.getPackageName()) && rpi.pid == android.os.Process.myPid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isDarkMode(Context context) {
        // A null context is treated as not dark.
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getApplicationContext().getResources().getConfiguration();
        // The uiMode masked with 0x30 must equal UI_MODE_NIGHT_YES exactly for dark mode to be
        // reported.
        return (configuration.uiMode & 0x30) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isPermissionGranted(Context context) {

        // Above API 28 the method returns false without asking the system, which makes getImei
        // return null unless an id is already cached.
        if (Build.VERSION.SDK_INT > 28) {
            return false;
        }

        // On API 28 a system property is compared with a decrypted constant; on a match a
        // different permission is checked and its answer is final.
        if (Build.VERSION.SDK_INT == 28) {
            final String invoke = SystemPropertyReader.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 100));
            if (HexDecryptUtils.decrypt(new byte[]{}, 205).equals(invoke)) {
                return context.checkPermission(
                        HexDecryptUtils.decrypt(new byte[]{}, 151),
                        android.os.Process.myPid(),
                        android.os.Process.myUid()
                ) == PackageManager.PERMISSION_GRANTED;
            }
        }

        // All other cases, API 28 without the match and every level below, check the default
        // permission for this pid and uid.
        return context.checkPermission(
                HexDecryptUtils.decrypt(new byte[]{}, 92),
                android.os.Process.myPid(),
                android.os.Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取设备号
     *
     * @param context
     * @return
     */
    public static String getImei(Context context) {

        // Empty counts as not cached, so a previous failed lookup is retried on each call.
        if (TextUtils.isEmpty(deviceId)) {

            final KeyValueStore dataStore = getStore();

            // The persisted value is tried before the device query so the id survives process
            // restarts.
            deviceId = dataStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 90), null);

            if (TextUtils.isEmpty(deviceId)) {
                try {

                    // Null context or missing permission returns null and leaves the field unset;
                    // these checks run only when the store held no id.
                    if (context == null) {
                        return null;
                    }

                    if (!isPermissionGranted(context)) {
                        return null;
                    }

                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 94));

                    if (telephonyManager != null) {
                        // getDeviceId may throw or return null; either way deviceId stays empty,
                        // since the catch below discards errors.
                        deviceId = telephonyManager.getDeviceId();
                    }

                    // Only a non-empty id is persisted, so a failed lookup never writes blanks to
                    // the store.
                    if (!TextUtils.isEmpty(deviceId)) {
                        dataStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 149), deviceId);
                    }

                } catch (Exception e) {
                }
            }
        }

        return deviceId;
    }

    /**
     * 获取哈希设备号
     *
     * @param context
     * @return
     */
    public static String getHashedDeviceId(Context context) {
        // Same layered lookup as getImei: memory, then the store, then an MD5 of the Wi-Fi MAC.
        if (TextUtils.isEmpty(hashedDeviceId)) {

            hashedDeviceId = getStore().getString(HexDecryptUtils.decrypt(new byte[]{}, 144), null);

            if (TextUtils.isEmpty(hashedDeviceId)) {

                final String macAddress2 = getMacAddress2(context);

                // With no MAC nothing is hashed or stored, and the method returns whatever the
                // field held, possibly null or empty.
                if (!TextUtils.isEmpty(macAddress2)) {

                    hashedDeviceId = Md5Utils.md5(macAddress2);

                    getStore().putString(HexDecryptUtils.decrypt(new byte[]{}, 196), hashedDeviceId);
                }
            }
        }

        // The value is logged on every call, including cache hits.
        final String message = Base64DecryptUtils.decrypt(new byte[]{}, 210) + hashedDeviceId;

        Logger2.logInfoText(HexDecryptUtils.decrypt(new byte[]{}, 126), message);

        return hashedDeviceId;
    }

    public static String getHashedImei(Context context) {
        // Hashes the IMEI on each call instead of caching it; null when getImei yields null or
        // empty.
        String imei = getImei(context);
        if (!TextUtils.isEmpty(imei)) {
            return Md5Utils.md5(imei);
        }
        return null;
    }

    /**
     * 屏幕最小尺寸
     *
     * @param context
     * @return
     */
    public static int getMinScreenSize(Context context) {

        // 0 is the not-yet-measured sentinel; the first measurement is cached for the process, and
        // since min ignores orientation, rotation does not change it.
        if (minScreenSize == 0) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //4.4的手机方法
                WindowManager windowManager = (WindowManager) context
                        .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 120));
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // getRealMetrics reports the full physical display including system bars; a 1080 x
                // 2340 display gives a minimum of 1080.
                display.getRealMetrics(displayMetrics);
                int mHeightPixels = displayMetrics.heightPixels;
                int mWidthPixels = displayMetrics.widthPixels;

                minScreenSize = Math.min(mHeightPixels, mWidthPixels);
            } else {
                // Below API 19 the resource metrics are used, which may exclude system
                // decorations.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                minScreenSize = Math.min(dm.widthPixels, dm.heightPixels);
            }
        }

        return minScreenSize;
    }

    /**
     * 屏幕最大尺寸
     *
     * @param context
     * @return
     */
    public static int getMaxScreenSize(Context context) {

        // Mirrors getMinScreenSize with max; a 1080 x 2340 display gives 2340.
        if (maxScreenSize == 0) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                WindowManager windowManager = (WindowManager) context
                        .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 37));
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getRealMetrics(displayMetrics);
                int mHeightPixels = displayMetrics.heightPixels;
                int mWidthPixels = displayMetrics.widthPixels;

                maxScreenSize = Math.max(mHeightPixels, mWidthPixels);
            } else {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                maxScreenSize = Math.max(dm.widthPixels, dm.heightPixels);
            }
        }

        return maxScreenSize;
    }

    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // The Secure setting is hashed with MD5 so the raw value is never returned; any
            // exception leaves the result as an empty string.
            androidId = Md5Utils.md5(
                    Settings.Secure.getString(
                            context.getContentResolver(),
                            HexDecryptUtils.decrypt(new byte[]{}, 181)
                    )
            );
        } catch (Exception e) {
        }
        return androidId;
    }

    /**
     * 获取WLAN地址
     *
     * @return
     */
    public static String getWlanMacAddress() {
        // Null is returned when enumeration fails, when there are no interfaces, or when no
        // interface with the wanted name has a non-empty hardware address.
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            return null;
        }

        if (interfaces == null) {
            return null;
        }

        // Only the interface whose name equals this decrypted constant is considered; all others
        // are skipped.
        String wlanInterface = HexDecryptUtils.decrypt(new byte[]{}, 45);

        try {
            while (interfaces.hasMoreElements()) {

                NetworkInterface ni = interfaces.nextElement();

                if (ni == null
                        || !TextUtils.equals(wlanInterface, ni.getName())) {
                    continue;
                }

                byte[] mac = ni.getHardwareAddress();

                if (mac != null && mac.length > 0) {
                    StringBuilder buffer = new StringBuilder();
                    for (byte aMac : mac) {
                        // Each byte is formatted with a decrypted pattern and appended; the last
                        // character of the joined text is dropped afterwards.
                        buffer.append(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 235), aMac));
                    }
                    // The length check keeps deleteCharAt from being called on an empty buffer.
                    int length = buffer.length();
                    if (length > 0) {
                        buffer.deleteCharAt(length - 1);
                    }

                    return buffer.toString();
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 获取WIFI地址
     *
     * @param context
     * @return
     */
    public static String getMacAddress2(Context context) {
        String wifiMac = null;
        try {
            // Below API 23 WifiManager is asked directly; from API 23 WifiInfo.getMacAddress
            // returns a fixed placeholder, so the interface scan is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                wifiMac = wifiManager.getConnectionInfo().getMacAddress();
            } else {
                wifiMac = getWlanMacAddress();
            }
        } catch (Exception e) {
        }
        return wifiMac;
    }

    /**
     * Android取版本号
     *
     * @param context
     * @return
     */
    public static String getOsVersion(Context context) {
        // The context parameter is unused; Build.VERSION.RELEASE is returned as is.
        return Build.VERSION.RELEASE;
    }

    /**
     * Android增量版本
     *
     * @return
     */
    public static String getOsIncremental() {
        // An empty incremental build string is replaced by a decrypted fallback.
        return TextUtils.isEmpty(Build.VERSION.INCREMENTAL) ? HexDecryptUtils.decrypt(new byte[]{}, 175) : Build.VERSION.INCREMENTAL;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="应用信息">

    public static String getCountryCode() {
        // Country resolution order: system property, then from API 24 a reflective call chain,
        // then the default locale's country.
        String country = SystemPropertyReader.getSystemPropertyOrDefault(Base64DecryptUtils.decrypt(new byte[]{}, 174), "");
        try {

            if (!TextUtils.isEmpty(country)) {
                return country;
            }

            // The reflective path calls a static no-argument method on a class loaded by name,
            // asks the returned object for a count, and if positive fetches item 0 and reads a
            // string from it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                final String locationKey = HexDecryptUtils.decrypt(new byte[]{}, 156);
                final Class<?> locationClass = Class.forName(locationKey);
                final String getMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 243);
                final Method getMethod = locationClass.getMethod(getMethodName);
                final Object object = getMethod.invoke(null);
                final Class<?> objectClass = object.getClass();
                final String sizeMethodName = Base64DecryptUtils.decrypt(new byte[]{}, 70);
                final Method sizeMethod = objectClass.getMethod(sizeMethodName);
                final Object result = sizeMethod.invoke(object);
                // A non-Integer or zero count skips the lookup, leaving country empty for the
                // locale fallback.
                if (result instanceof Integer) {
                    if ((Integer) result > 0) {
                        final Class<?> itemClass = object.getClass();
                        final String itemMethodName = HexDecryptUtils.decrypt(new byte[]{}, 204);
                        final Method itemMethod = itemClass.getMethod(itemMethodName, int.class);
                        final Object item = itemMethod.invoke(object, 0);

                        final Class<?> countryClass = item.getClass();
                        final String countryMethodName = HexDecryptUtils.decrypt(new byte[]{}, 90);
                        final Method countryMethod = countryClass.getMethod(countryMethodName);

                        final Object countryResult = countryMethod.invoke(item);
                        if (countryResult instanceof String) {
                            country = (String) countryResult;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any reflection failure returns at once with the property value, which is empty or
            // null here because a non-empty one returned earlier, so the locale fallback is
            // skipped.
            return country;
        }

        try {
            if (TextUtils.isEmpty(country)) {
                // Also reached when the reflective chain ran but produced no string.
                country = Locale.getDefault().getCountry();
            }
        } catch (Exception e) {
        }

        return country;
    }

    /**
     * 是否已安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        // Installed means the package manager returned info with an application record; any lookup
        // failure counts as not installed.
        PackageInfo packageInfo = getPackageInfo3(context, packageName, 0);
        return packageInfo != null && packageInfo.applicationInfo != null;
    }

    /**
     * 取版本名称
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * 取版本名称
     *
     * @param context
     * @param pkg
     * @return
     */
    public static String getVersionName(Context context, String pkg) {
        PackageInfo packageInfo = getPackageInfo3(context, pkg, 0);
        if (packageInfo != null) {
            // versionName can itself be null, so null here does not always mean the package is
            // missing.
            return packageInfo.versionName;
        }
        return null;
    }

    /**
     * 取版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        return getVersionCodeOf(context, context.getPackageName());
    }

    /**
     * 取版本号，未安装返回-1，被禁用返回-2
     */
    public static int getVersionCodeOf(Context context, String pkg) {
        PackageInfo packageInfo = getPackageInfo3(context, pkg, 0);
        // -1 covers both a missing package and any other lookup failure, since getPackageInfo3
        // maps all exceptions to null.
        if (packageInfo == null) {
            return -1;
        }
        // A disabled but installed package reports -2 instead of its version.
        if (!packageInfo.applicationInfo.enabled) {
            return -2;
        }
        return packageInfo.versionCode;
    }

    public static PackageInfo getPackageInfo3(Context context, String pkg, int flag) {
        try {
            // Every exception, including NameNotFoundException for an unknown package, is
            // swallowed and turned into null.
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getPackageInfo(pkg, flag);
        } catch (Exception e) {
        }
        return null;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="辅助函数">

    public static Context getAppContext(Context context) {
        // Prefers the application context; falls back to the given context, which may be null,
        // when none is available.
        if (context != null && context.getApplicationContext() != null) {
            return context.getApplicationContext();
        }
        return context;
    }

    public static String getUserAgent() {

        // A non-empty cached agent is returned without touching WebView classes.
        if (StringHelper.isNotEmpty(userAgent)) {
            return userAgent;
        }

        // Building a WebView needs a thread with a Looper, so one is prepared on threads that lack
        // it.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        try {
            // From API 17 the static WebSettings call gives the default agent without building a
            // view; older levels construct a WebView just to read its settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent(AppContext.getContext());
            } else {
                userAgent = new WebView(AppContext.getContext()).getSettings().getUserAgentString();
            }
        } catch (Exception e) {
        }

        // Failures leave the field unchanged, so the result may be the initial empty string and
        // the next call tries again.
        return userAgent;
    }

    public static String getDeviceFlag() {
        // Two fixed log messages are written before the check, with no format arguments.
        Logger2.logFormatted(HexDecryptUtils.decrypt(new byte[]{}, 244), new Object[]{});
        Logger2.logFormatted(Base64DecryptUtils.decrypt(new byte[]{}, 81), new Object[]{});
        // Two system properties are read; if either is non-null the first decrypted label is
        // returned, and only when both are null is the second one returned.
        String manufacturer = SystemPropertyReader.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 126));
        String brand = SystemPropertyReader.getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 206));
        if (manufacturer != null || brand != null) {
            return HexDecryptUtils.decrypt(new byte[]{}, 53);
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 209);
        }
    }

    // </editor-fold>

}
