/*
 * Gathers device, network and package details for the running app and for a configured game
 * package, and keeps them in public static fields that other code reads once initialize(context)
 * has run. initialize queues OaidFetchTask when no ad id is cached. It then derives a stored
 * per-install UUID and its encrypted, MD5 and hashed forms, and sets the network type, system-app
 * flag and version code. Persistent values live in SharedPreferences: getOrCreateUuid writes a
 * random UUID the first time a key is read, and getChannelId caches the channel id both in a
 * static field and through ChannelPreference. Most methods first pass their arguments to
 * PatchProxy.a and, when the result has its a flag set, return its b value instead of running
 * their own body.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.v1reader.ChannelUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.SocketTouch;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.utils.DeviceInfoUtils;
import com.xiaomi.gamecenter.sdk.utils.HashUtils;
import com.xiaomi.gamecenter.sdk.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class AppInfoHelper {
    /**
     * Passed to each PatchProxy.a call in this class; it starts out null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String deviceId = "";
    /**
     * Set by initialize through getOrCreateUuid; encryptedUuid, md5Uuid, hashedUuid and signature
     * are only recomputed when it is non-empty.
     */
    public static String uuid = "";
    public static String encryptedUuid = "";
    public static String md5Uuid = "";
    public static String hashedUuid = "";
    /**
     * Computed once at class load; gamePackageName is the package whose version getGameVersionCode
     * reports.
     */
    public static String sdkKey = Base64DecryptUtils.decrypt(new byte[]{}, 107);
    public static String gamePackageName = Base64DecryptUtils.decrypt(new byte[]{}, 155);
    public static boolean systemApp = false;
    public static String networkType = "";
    public static int appVersionCode = 0;
    /**
     * Cache for getChannelId; while it is null or empty, the preference store and then ChannelUtil
     * are consulted.
     */
    private static String channelId = null;
    /**
     * Receives the same value as encryptedUuid in initialize.
     */
    public static String encryptedId = "";
    public static String deviceSerial = null;
    /**
     * Checked by initialize; when it is empty, the background OaidFetchTask is queued.
     */
    public static String cachedAdId = null;
    public static String signature = null;

    private AppInfoHelper() {
    }

    public static String getAppVersionName(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 26, new Class[]{Context.class}, String.class);
        return result.a ? (String) result.b : getVersionName(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (result.a) {
            return ((Integer) result.b).intValue();
        }
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        PackageInfo info = null;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; a missing package leaves info null, so the
            // method returns 0.
            info = pm.getPackageInfo(packageName, 64);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info != null) {
            // On API 28 and later the long version code is narrowed to int, so versionCodeMajor in
            // the high 32 bits is dropped; for example, 0x100000005 becomes 5.
            if (Build.VERSION.SDK_INT >= 28) {
                return (int) info.getLongVersionCode();
            }
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    public static int getGameVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 19, new Class[]{Context.class}, Integer.TYPE);
        // Same lookup as getVersionCode, but for gamePackageName; it gives 0 when that package is
        // not installed.
        return result.a ? ((Integer) result.b).intValue() : getVersionCode(context, gamePackageName);
    }

    private static String getDeviceId(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 30, new Class[]{Context.class}, String.class);
        // Reads, or creates and stores, a random UUID under a key from HexDecryptUtils; getUuid
        // uses the same helper with its own key expression.
        return result.a ? (String) result.b : getOrCreateUuid(context, HexDecryptUtils.decrypt(new byte[]{}, 31));
    }

    // Fills the cached device and app fields; the ad id is fetched asynchronously when missing.
    public static void initialize(Context context) {
        if (PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 17, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        // Only queued while no ad id is cached, so once cachedAdId is filled, repeated initialize
        // calls do not start the task again.
        if (TextUtils.isEmpty(cachedAdId)) {
            AppExecutors.getInstance().getExecutor().execute(new OaidFetchTask(context));
        }
        deviceSerial = DeviceInfoUtils.getDeviceSerial();
        networkType = getNetworkType(context);
        // Any Throwable in this block is swallowed and leaves whichever derived fields were
        // already set; systemApp and appVersionCode are still computed afterwards.
        try {
            uuid = getUuid(context);
            String str = uuid;
            if (!TextUtils.isEmpty(str)) {
                // computeSignature encrypts its input itself, so it receives the plain uuid rather
                // than encryptedUuid.
                signature = computeSignature(str);
                String encryptString = encryptString(uuid);
                encryptedUuid = encryptString;
                encryptedId = encryptString;
                md5Uuid = md5(uuid);
                hashedUuid = hashString(uuid);
                deviceId = getDeviceId(context);
            }
        } catch (Throwable t) {
        }
        systemApp = isSystemApp(context);
        appVersionCode = getVersionCode(context, context.getPackageName());
    }

    public static String getChannelId(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 33, new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // The lookup goes in order: the static cache, then the stored preference, then
        // ChannelUtil; the assignment inside the condition keeps the preference value in
        // channelId.
        if (TextUtils.isEmpty(channelId) && TextUtils.isEmpty(channelId = ChannelPreference.getString(context, Base64DecryptUtils.decrypt(new byte[]{}, 248)))) {
            String readChannelId = channelId = ChannelUtil.readChannelId(context);
            // The value read is stored even when empty, while the fallback below lives only in the
            // static field, so after a restart an empty stored value makes ChannelUtil run again.
            ChannelPreference.putString(context, Base64DecryptUtils.decrypt(new byte[]{}, 172), readChannelId);
            if (TextUtils.isEmpty(readChannelId)) {
                channelId = Base64DecryptUtils.decrypt(new byte[]{}, 27);
            }
        }
        return channelId;
    }

    public static String getNetworkType(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 34, new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 105))).getActiveNetworkInfo();
        // A missing or disconnected active network yields an empty string.
        if (netInfo == null || !netInfo.isConnected()) {
            return "";
        }
        // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; every other type
        // returns empty.
        if (netInfo.getType() == 1) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 213);
        }
        if (netInfo.getType() != 0) {
            return "";
        }
        String subtypeName = netInfo.getSubtypeName();
        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 131) + subtypeName);
        // Subtypes are TelephonyManager NETWORK_TYPE values: 1 GPRS, 2 EDGE, 4 CDMA, 7 1xRTT and
        // 11 IDEN form the first group; 3 UMTS, 5 and 6 EVDO_0 and EVDO_A, 8 HSDPA, 9 HSUPA, 10
        // HSPA, 12 EVDO_B, 14 EHRPD and 15 HSPAP form the second; 13 is LTE.
        switch (netInfo.getSubtype()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return HexDecryptUtils.decrypt(new byte[]{}, 1);
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return Base64DecryptUtils.decrypt(new byte[]{}, 79);
            case 13:
                return HexDecryptUtils.decrypt(new byte[]{}, 213);
            default:
                // Unlisted subtypes are compared case-insensitively with three names; a match
                // returns one fixed label, otherwise the raw subtype name is returned as is.
                return (subtypeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 35)) || subtypeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 129)) || subtypeName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 3))) ? Base64DecryptUtils.decrypt(new byte[]{}, 38) : subtypeName;
        }
    }

    // MD5 of the encrypted uuid, joined with the encrypted value of an empty string when present.
    public static String computeSignature(String value) {
        String digest;
        PatchProxyResult result = PatchProxy.a(new Object[]{value}, null, changeQuickRedirect, true, 18, new Class[]{String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        try {
            // An encryption failure is ignored and leaves value as the plain input; an empty value
            // stays empty and adds nothing to the buffer.
            if (!TextUtils.isEmpty(value)) {
                value = SocketTouch.encrypt(value);
            }
        } catch (Exception e) {
        }
        // The second part is the encryption of an empty string; it is appended after a separator
        // only when that result is non-empty.
        String encryptedEmpty = SocketTouch.encrypt("");
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(value)) {
            sb.append(value);
        }
        if (!TextUtils.isEmpty(encryptedEmpty)) {
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 205));
            sb.append(encryptedEmpty);
        }
        try {
            // Bytes are taken in the charset named by HexDecryptUtils; an unsupported charset
            // makes the method return null.
            digest = MD5.getMD5Hex(sb.toString().getBytes(HexDecryptUtils.decrypt(new byte[]{}, 6)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            digest = null;
        }
        return digest;
    }

    private static String encryptString(String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 21, new Class[]{String.class}, String.class);
        return result.a ? (String) result.b : SocketTouch.encrypt(str);
    }

    private static String getSelfVersionName(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 24, new Class[]{Context.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Always inspects the calling app's own package; a failed lookup gives an empty
            // string, whereas getVersionName gives null.
            return pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static int getSelfVersionCode(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 25, new Class[]{Context.class}, Integer.TYPE);
        if (result.a) {
            return ((Integer) result.b).intValue();
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Reads the int versionCode on every API level, unlike the long path in
            // getVersionCode; a failed lookup gives 0.
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static String getUuid(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 31, new Class[]{Context.class}, String.class);
        return result.a ? (String) result.b : getOrCreateUuid(context, Base64DecryptUtils.decrypt(new byte[]{}, 240));
    }

    public static String md5(String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 22, new Class[]{String.class}, String.class);
        return result.a ? (String) result.b : MD5.getMD5(str);
    }

    public static String hashString(String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{str}, null, changeQuickRedirect, true, 23, new Class[]{String.class}, String.class);
        return result.a ? (String) result.b : HashUtils.hash(str);
    }

    // Returns the stored value for the key, creating and persisting a random UUID when absent.
    private static String getOrCreateUuid(Context context, String str) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, str}, null, changeQuickRedirect, true, 32, new Class[]{Context.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        // Mode 0 is Context.MODE_PRIVATE; the file name comes from Base64DecryptUtils.
        SharedPreferences sp = context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 182), 0);
        String storedUuid = sp.getString(str, null);
        // An empty stored string counts as absent and is replaced with a new random UUID.
        if (TextUtils.isEmpty(storedUuid)) {
            storedUuid = String.valueOf(UUID.randomUUID());
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(str, storedUuid);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the same key returns this UUID on later reads.
            edit.apply();
        }
        return storedUuid;
    }

    // True when the fixed package is installed with the system flag set.
    public static boolean isSystemApp(Context context) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context}, null, changeQuickRedirect, true, 29, new Class[]{Context.class}, Boolean.TYPE);
        boolean isSystem = false;
        if (result.a) {
            return ((Boolean) result.b).booleanValue();
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM; the package checked is a fixed name, not the
            // caller's own package.
            if ((pm.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 69), 0).applicationInfo.flags & 1) != 0) {
                isSystem = true;
            }
            return isSystem;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed counts as not a system app.
            return false;
        }
    }

    public static PackageInfo findPackageInfo(Context context, String packageName, int flags) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, packageName, new Integer(flags)}, null, changeQuickRedirect, true, 28, new Class[]{Context.class, String.class, Integer.TYPE}, PackageInfo.class);
        if (result.a) {
            return (PackageInfo) result.b;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.a(new Object[]{context, packageName}, null, changeQuickRedirect, true, 27, new Class[]{Context.class, String.class}, String.class);
        if (result.a) {
            return (String) result.b;
        }
        PackageInfo pi = findPackageInfo(context, packageName, 0);
        if (pi != null) {
            return pi.versionName;
        }
        return null;
    }

    private static String getDefaultString(Context context) {
        // Ignores context, skips the PatchProxy check and returns a fixed string from
        // Base64DecryptUtils.
        return Base64DecryptUtils.decrypt(new byte[]{}, 242);
    }
}
