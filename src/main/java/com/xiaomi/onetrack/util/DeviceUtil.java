/*
 * Collects device and environment identifiers for analytics: telephony IDs reached through
 * reflection, the serial number, the advertising ID, the OAID, the ROM name, build properties,
 * screen size and storage size. The static initializer resolves reflective Method handles once.
 * Later lookups try those handles first and fall back to public TelephonyManager or Build calls,
 * checking telephony IDs by length and a pattern. Raw IDs are stored in static fields, and the
 * getHashed and getEncoded wrappers digest them with one of three DigestUtils functions, each
 * memoizing its own result. SignatureUtil supplies the signature and ROM-name checks, and
 * GAIDClient binds to the advertising-ID service and talks to it through raw Binder transactions.
 * There is no locking; each cache is filled by whichever call reaches it first.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息工具类（包含IMEI获取与OEM兼容处理）
 */
public class DeviceUtil {

    /**
     * Bounds used by isValidSubscriberId: an accepted subscriber ID has 6 to 15 characters
     * inclusive.
     */
    public static final int MAX_ID_LENGTH = 15;
    public static final int MIN_ID_LENGTH = 6;
    /**
     * Exact lengths required by isValidImei (15) and isValidMeid (14); any other length rejects
     * the ID before the pattern test runs.
     */
    private static final int IMEI_LENGTH = 15;
    private static final int MEID_LENGTH = 14;

    /**
     * Reflective handles filled by the static initializer. Each stays null when its lookup throws,
     * and callers check for null before invoking, so a missing API only disables that one path.
     */
    private static Method getDeviceIdListMethod = null;
    private static Method getImeiByIndexMethod = null;
    private static Method getSubscriberIdListMethod = null;
    private static Method getDeviceIdByIndexMethod = null;
    /**
     * Receiver object for the service-class methods, obtained once from that class's static
     * no-argument accessor.
     */
    private static Object cachedServiceInstance = null;
    private static Method systemPropertyGetMethod = null;

    /**
     * In these string memo fields, empty and null both mean not computed yet, because every reader
     * tests them with TextUtils.isEmpty. An empty result is therefore never cached, and it is
     * looked up again on the next call.
     */
    private static String cachedRawFirstImei = "";
    private static String cachedHashedFirstId = "";
    private static String cachedHashedOaid = null;
    private static String cachedHashedSerialValue = null;
    private static String cachedHashedSerialNumber = null;
    private static String cachedHashedSubscriberId = "";
    private static String cachedFirstImei = "";
    private static String cachedHashedImeiList = null;
    /**
     * Set only by getDeviceIdList after sorting: the lowest and the second-lowest device ID. They
     * are volatile so a value written by one thread is seen by others, but two racing first calls
     * can both run the lookup.
     */
    private static volatile String firstDeviceId = "";
    private static volatile String secondDeviceId = "";
    private static String cachedSecondSerialValue = null;
    private static String cachedEncodedSerialNumber = null;
    private static String cachedHashedImei = null;
    private static String cachedHashedMeid = "";
    private static String cachedPlatformTag = null;
    private static String cachedOsProperty = "";
    /**
     * Null means isOfficialBuild has not run yet; once the field is set, the signature check is
     * not repeated.
     */
    private static Boolean cachedIsOfficialBuild = null;
    /**
     * Marks that getDeviceIdList has finished one lookup. After that, cachedDeviceIdList is
     * returned as it is, even when it is null or empty, so a failed lookup is not retried.
     */
    private static volatile boolean serialFetchDone = false;
    private static volatile List<String> cachedDeviceIdList = null;
    private static String cachedSerialNumber = null;
    private static String cachedContentTypeId = "";
    private static String cachedGaid = "";

    private static final String NULL_TOKEN_D = null;
    private static final String NULL_TOKEN_E = null;
    private static final String PLACEHOLDER_TOKEN;

    static {

        // The three try blocks are independent, so a failure resolving one API leaves the handles
        // from the other blocks usable.
        try {
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 86));
            // A static getter taking one String argument, used by invokeSystemProperty with a null
            // receiver.
            systemPropertyGetMethod = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 1), String.class);
        }catch (Throwable e){
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 116) + e.getMessage());
        }
        try {
            Class<?> deviceIdProviderClass ;
            deviceIdProviderClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 191));
            // The accessor is invoked with a null receiver, so it must be static; its result
            // becomes the receiver for the list and by-index methods below. If it throws, the
            // later getMethod calls in this block are skipped and those handles stay null.
            Method instanceMethod = deviceIdProviderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 122));
            cachedServiceInstance = instanceMethod.invoke(null);
            getDeviceIdListMethod = deviceIdProviderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 155));
            getSubscriberIdListMethod = deviceIdProviderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 98));
            // Takes a slot index; getImeisViaSubscription uses it to read slots 0 and 1 directly.
            getDeviceIdByIndexMethod = deviceIdProviderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 185), int.class);
        }catch (Throwable e){
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 117),
                    HexDecryptUtils.decrypt(new byte[]{}, 121) + e.getMessage());
        }
        try {
            Class<?> telephonyManagerClass;
            // Below API 21 this handle is never looked up. getDeviceIdList does not need it there,
            // because it uses getImeiListFromFallback instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                telephonyManagerClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 196));
                // A per-slot getter taking an int index, later invoked on a TelephonyManager
                // instance.
                getImeiByIndexMethod = telephonyManagerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 30), int.class);
            }
        }catch (Throwable e){
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 92),
                    Base64DecryptUtils.decrypt(new byte[]{}, 97)
                            + e.getMessage());
        }
        PLACEHOLDER_TOKEN = HexDecryptUtils.decrypt(new byte[]{}, 139);
    }


    /**
     * Returns null when the reflective getter is missing or throws; callers that need a non-null
     * value use the two-argument overload.
     */
    public static String getSystemProperty(String key){
        return invokeSystemProperty(key);
    }

    public static String getSystemProperty(String key, String defaultValue){
        // Null and empty both map to defaultValue; for example, an unset property with default ""
        // yields "".
        String value = invokeSystemProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Digests the lowest-sorted device ID from getDeviceIdList with primaryDigestHex. Without
     * permission or without a valid ID it returns "" and caches nothing.
     */
    public static String getHashedImei(Context context) {
        if (!TextUtils.isEmpty(cachedHashedFirstId)) {
            return cachedHashedFirstId;
        }
        String firstId = getFirstDeviceId(context);
        if (TextUtils.isEmpty(firstId)) {
            return "";
        }
        cachedHashedFirstId = DigestUtils.primaryDigestHex(firstId);
        return cachedHashedFirstId;
    }

    /**
     * Uses the same source ID as getHashedImei, but digests it with digestHexAlt and memoizes it
     * in its own field.
     */
    public static String getHashedMeid(Context context){
        if (!TextUtils.isEmpty(cachedHashedImeiList)){
            return cachedHashedImeiList;

        }
        String firstId = getFirstDeviceId(context);
        if (TextUtils.isEmpty(firstId)) {
            return "";
        }
        cachedHashedImeiList = DigestUtils.digestHexAlt(firstId);
        return cachedHashedImeiList;
    }

    /**
     * A third digest of the same first device ID, this time with digestHex, kept in a separate
     * memo field.
     */
    public static String getHashedOaid(Context context) {
        if (!TextUtils.isEmpty(cachedFirstImei)) {
            return cachedFirstImei;
        }
        String firstId = getFirstDeviceId(context);
        if (TextUtils.isEmpty(firstId)) {
            return "";
        }
        cachedFirstImei = DigestUtils.digestHex(firstId);
        return cachedFirstImei;
    }

    /**
     * Filled as a side effect of getDeviceIdList. It stays empty when fewer than two IDs were
     * found, so a single-slot device yields "".
     */
    public static String getSecondDeviceId(Context context) {
        if (!TextUtils.isEmpty(secondDeviceId)) {
            return secondDeviceId;
        }
        getDeviceIdList(context);
        if (!TextUtils.isEmpty(secondDeviceId)) {
            return secondDeviceId;
        }
        return "";
    }


    /**
     * Second device ID digested with primaryDigestHex; the three second-ID wrappers mirror the
     * three first-ID wrappers above.
     */
    public static String getHashedSecondDeviceId(Context context){
        if (!TextUtils.isEmpty(cachedHashedSerialValue)){
            return cachedHashedSerialValue;
        }
        String secondId = getSecondDeviceId(context);
        if (TextUtils.isEmpty(secondId)) {
            return "";
        }
        cachedHashedSerialValue = DigestUtils.primaryDigestHex(secondId);
        return cachedHashedSerialValue;

    }

    /**
     * The digestHexAlt variant for the second device ID, with its own memo field.
     */
    public static String getEncodedSecondDeviceId(Context context){
        if (!TextUtils.isEmpty(cachedEncodedSerialNumber)){
            return cachedEncodedSerialNumber;
        }
        String secondId = getSecondDeviceId(context);
        if (TextUtils.isEmpty(secondId)) {
            return "";
        }
        cachedEncodedSerialNumber = DigestUtils.digestHexAlt(secondId);
        return cachedEncodedSerialNumber;
    }

    /**
     * The digestHex variant for the second device ID, with its own memo field.
     */
    public static String getSecondDeviceIdHashD(Context context){

        if (!TextUtils.isEmpty(cachedHashedImei)){
            return cachedHashedImei;
        }
        String secondId = getSecondDeviceId(context);
        if (TextUtils.isEmpty(secondId)) {
            return "";
        }
        cachedHashedImei = DigestUtils.digestHex(secondId);
        return cachedHashedImei;
    }

    /**
     * Digests the 14-character ID found by getDeviceIdListFromMiui, not the result of
     * getDeviceIdList, using primaryDigestHex.
     */
    public static String getHashedSubscriberId(Context context) {
        if (!TextUtils.isEmpty(cachedHashedSubscriberId)) {
            return cachedHashedSubscriberId;
        }
        String firstImei = getCachedImei(context);
        if (TextUtils.isEmpty(firstImei)) {
            return "";
        }
        cachedHashedSubscriberId = DigestUtils.primaryDigestHex(firstImei);
        return cachedHashedSubscriberId;
    }

    /**
     * Reads cachedRawFirstImei, which only getDeviceIdListFromMiui sets; the list that method
     * returns is ignored here.
     */
    private static String getCachedImei(Context context) {
        if (!TextUtils.isEmpty(cachedRawFirstImei)) {
            return cachedRawFirstImei;
        }
        getDeviceIdListFromMiui(context);
        if (!TextUtils.isEmpty(cachedRawFirstImei)) {
            return cachedRawFirstImei;
        }
        return "";
    }


    /**
     * The digestHexAlt variant of getHashedSubscriberId, cached separately.
     */
    public static String getEncodedSubscriberId(Context context){
        if (!TextUtils.isEmpty(cachedHashedMeid)){
            return cachedHashedMeid;
        }
        String imei = getCachedImei(context);
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        cachedHashedMeid = DigestUtils.digestHexAlt(imei);
        return cachedHashedMeid;
    }

    /**
     * Caches the ROM name from SignatureUtil.getDeviceRomName once it is non-empty; an empty
     * result is fetched again next time.
     */
    public static String getOsProperty(Context context){
        if (!TextUtils.isEmpty(cachedOsProperty)){
            return cachedOsProperty;
        }
        String osProperty = SignatureUtil.getDeviceRomName(context);
        if (!TextUtils.isEmpty(osProperty)){
            cachedOsProperty = osProperty;
            return cachedOsProperty;
        }
        return "";
    }

    /**
     * Memoizes getSerialFromBuild. That method also writes cachedSerialNumber itself when it finds
     * a value.
     */
    public static String getSerialNumber(Context context){
        if (!TextUtils.isEmpty(cachedSerialNumber)){
            return cachedSerialNumber;
        }
        String serial = getSerialFromBuild(context);
        if (!TextUtils.isEmpty(serial)){
            cachedSerialNumber = serial;
            return cachedSerialNumber;
        }
        return "";
    }

    /**
     * Serial number digested with primaryDigestHex. The result is "" when no serial is readable,
     * for example on API 26 and later without phone-state permission.
     */
    public static String getHashedSerialNumber(Context context){
        if (!TextUtils.isEmpty(cachedHashedSerialNumber)){
            return cachedHashedSerialNumber;
        }
        String secondId = getSerialNumber(context);
        if (TextUtils.isEmpty(secondId)) {
            return "";
        }
        cachedHashedSerialNumber = DigestUtils.primaryDigestHex(secondId);
        return cachedHashedSerialNumber;
    }

    /**
     * The digestHexAlt variant of the serial-number digest.
     */
    public static String getEncodedSerialNumber(Context context){
        if (!TextUtils.isEmpty(cachedSecondSerialValue)){
            return cachedSecondSerialValue;
        }
        String secondId = getSerialNumber(context);
        if (TextUtils.isEmpty(secondId)) {
            return "";
        }
        cachedSecondSerialValue = DigestUtils.digestHexAlt(secondId);
        return cachedSecondSerialValue;
    }

    /**
     * Tries two sources in order: a ContentResolver type query on a fixed URI, then a static
     * method found by reflection that takes a ContentResolver. The first non-empty string wins and
     * is cached.
     */
    public static String getContentTypeId(Context context){
        if (!TextUtils.isEmpty(cachedContentTypeId)){
            return cachedContentTypeId;
        }
        try {
            // getType may return null; TextUtils.isEmpty covers that case and falls through to the
            // reflective source.
            String contentTypeId = context.getContentResolver().getType(Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 98)));
            if (!TextUtils.isEmpty(contentTypeId)){
                cachedContentTypeId = contentTypeId;
                return cachedContentTypeId;
            }
            Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            Method method = clazz.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 179), ContentResolver.class);
            Object o = method.invoke(null, context.getContentResolver());
            // The instanceof test rules out null or a non-String return value before the cast.
            if (o instanceof String && !TextUtils.isEmpty((String)o)){
                cachedContentTypeId = (String) o;
                return cachedContentTypeId;
            }

        }catch (Throwable e){
            // Any failure in either source ends here and yields "", and nothing is cached.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 162),
                    HexDecryptUtils.decrypt(new byte[]{}, 209) + e.getMessage());
        }
        return "";
    }

    /**
     * Must run off the main thread. Each uncached call binds the service twice, once for the limit
     * check and once for the ID, and waitForBinder can block for up to 30 seconds while
     * ServiceConnection callbacks are delivered on the main thread.
     */
    public static String getGaid(Context context){
        if (!TextUtils.isEmpty(cachedGaid)){
            return cachedGaid;
        }
        // When ad tracking is limited, "" is returned and nothing is cached, so the check repeats
        // on every call.
        if (GAIDClient.isLimitAdTrackingEnabled(context)){
            return "";
        }
        String gaid =  GAIDClient.getAdvertisingId(context);
        if (!TextUtils.isEmpty(gaid)){
            cachedGaid = gaid;
            return cachedGaid;
        }
        return "";
    }

    /**
     * Hashes each device ID with primaryDigestHex in sorted order. Every entry getDeviceIdList can
     * return has passed isValidImei, so none is empty and the output lines up with the input index
     * for index.
     */
    public static List<String> getHashedImeiList(Context context){
        List<String> hashedImeies = new ArrayList<String>();
        List<String> imeiList = getDeviceIdList(context);
        // Null covers both missing permission and a failed lookup; either way the caller gets an
        // empty list, never null.
        if (null == imeiList || imeiList.isEmpty()){
            return hashedImeies;
        }
        for (int index = 0; index < imeiList.size(); index++){
            String imei = imeiList.get(index);
            if (!TextUtils.isEmpty(imei)){
                hashedImeies.add(index,DigestUtils.primaryDigestHex(imeiList.get(index)));
            }
        }
        return hashedImeies;
    }

    /**
     * Permission is checked on every call, before the cache, so once permission is revoked later
     * calls return null even though IDs were cached.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getDeviceIdList(Context context) {
        List<String> imeiList = null;
        if (!PermissionChecker.canReadDeviceId(context)) {
            return imeiList;
        }
        if(serialFetchDone) {
            return cachedDeviceIdList;
        }

        // Sources in order: the reflected service's list, accepted only if every entry is a valid
        // IMEI; then the per-slot TelephonyManager getter on API 21 and later; or the static
        // per-slot fallback on older releases.
        imeiList = getDeviceIdsFromApi();
        if (imeiList == null || imeiList.isEmpty()){
            if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imeiList = getImeiListFromTelephony(context);
            } else {
                imeiList = getImeiListFromFallback(context);
            }
        }
        // The list is cached before sorting, but it is the same object, so the cached list ends up
        // sorted as well.
        cachedDeviceIdList = imeiList;
        serialFetchDone = true;
        if (null != imeiList && !imeiList.isEmpty()) {
            // 升序排序
            Collections.sort(imeiList);
            // For equal-length digit strings, string order equals numeric order; for example, of
            // two 15-digit IDs starting with 35 and 86, the one starting with 35 becomes
            // firstDeviceId.
            firstDeviceId = imeiList.get(0);
            if (imeiList.size() >= 2) {
                secondDeviceId = imeiList.get(1);
            }
        }
        return imeiList ;
    }


    /**
     * Looks for 14-character IDs (isValidMeid) and records the lowest in cachedRawFirstImei. It
     * first tries the reflected service's subscriber-ID list, accepted only if every entry is
     * valid, then a single value from a getter on a class found by name. Returns null without
     * permission, when no valid value is found, or on any failure.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getDeviceIdListFromMiui(Context context) {
        List<String> imeiList = null;
        if (!PermissionChecker.canReadDeviceId(context)) {
            return imeiList;
        }
        if (getSubscriberIdListMethod != null) {
            try {
                imeiList = (List<String>) getSubscriberIdListMethod.invoke(cachedServiceInstance);
                if (imeiList != null && imeiList.size() > 0) {
                    // One bad entry rejects the whole list, and the code falls through to the
                    // single-value path below.
                    if (!hasInvalidMeid(imeiList)) {
                        Collections.sort(imeiList);
                        cachedRawFirstImei = imeiList.get(0);
                        return imeiList;
                    }
                }
            } catch (Exception e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                        Base64DecryptUtils.decrypt(new byte[]{}, 56) + e.getMessage());
            }
        }
        String meid = null;
        try {
            Class<?> miuiTM =Class. forName(Base64DecryptUtils.decrypt(new byte[]{}, 0));
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            if (miuiTM != null){
                // API 26 and later use a different getter name from older releases; both getters
                // are invoked with the system TelephonyManager as receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    Method getDeviceIdMeth = miuiTM.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 249));
                    if (getDeviceIdMeth != null){
                        meid = (String) getDeviceIdMeth.invoke(tm);
                    }
                }else{
                    Method getDeviceIdMeth = miuiTM.getMethod(Base64DecryptUtils.decrypt(
                            new byte[]{102, 66, 108, 116, 75, 85, 119, 54, 85, 122, 66, 86, 72, 72, 103, 61, 10}, 27));
                    if (getDeviceIdMeth != null){
                        meid = (String) getDeviceIdMeth.invoke(tm);
                    }
                }

                // A single valid 14-character value becomes a one-element list and the cached
                // first ID.
                if (isValidMeid(meid)){
                    imeiList = new ArrayList<>();
                    imeiList.add(meid);
                    cachedRawFirstImei = meid;
                    return imeiList;
                }
            }

        }catch (Throwable e){
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 163),
                    Base64DecryptUtils.decrypt(new byte[]{}, 128) + e.getMessage());
        }
        return null;
    }


    /**
     * The masked size bucket is compared with SCREENLAYOUT_SIZE_LARGE, so large and extra-large
     * layouts pass while small and normal layouts fail.
     */
    private static boolean isLargeScreen(Context context) {
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return true;
        }
        return false;
    }

    /**
     * True when the signature read by SignatureUtil matches the reference signature, or when the
     * UI mode type is television. getPlatformTag consults it after isMiuiRuntime.
     */
    private static boolean isTabletDevice(Context context) {
        if (SignatureUtil.isOfficialSignature(context)){
            return true;
        }
        if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION) {     //电视
            return true;
        }
        return false;
    }


    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Every property reader in this class goes through here. Exceptions from the reflective call
     * are logged and turned into null.
     */
    private static String invokeSystemProperty(String key) {
        try {
            if (systemPropertyGetMethod != null) {
                return String.valueOf(systemPropertyGetMethod.invoke(null, key));
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 60),
                    HexDecryptUtils.decrypt(new byte[]{}, 245) + e.getMessage());
        }
        return null;
    }


    public static String getHardwareProperty() {
        return invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 63));
    }

    /**
     * Uses the property when it is non-empty and Build.MODEL otherwise; the catch returns ""
     * rather than null.
     */
    public static String getModelOrDefault() {
        try {
            String model = invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 195));
            return TextUtils.isEmpty(model) ? getModel() : model;
        } catch (Exception e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 132),
                    HexDecryptUtils.decrypt(new byte[]{}, 229), e);
            return "";
        }
    }

    /**
     * Uses the property first, and Build.DEVICE when the property is unset or empty.
     */
    public static String getDeviceOrDefault() {
        try {
            String device = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 154), "");
            return TextUtils.isEmpty(device) ? Build.DEVICE : device;
        } catch (Exception e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 124),
                    Base64DecryptUtils.decrypt(new byte[]{}, 78), e);
            return "";
        }
    }

    public static String getSystemPropertyOrEmpty() {
        return getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 208), "");
    }

    /**
     * Like getSystemPropertyOrEmpty, but any exception is logged and mapped to "".
     */
    public static String getSystemPropertySafely() {
        try {
            return getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 90), "");
        } catch (Exception e) {
            Logger2.warn(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 78)),
                    HexDecryptUtils.decrypt(new byte[]{}, 155), e);
            return "";
        }
    }


    /**
     * Valid only at exactly 15 characters and when the whole string does not match the rejection
     * pattern; String.matches tests the entire string, not a substring.
     */
    private static boolean isValidImei(String imei) {
        return imei != null && imei.length() == IMEI_LENGTH && !imei.matches(HexDecryptUtils.decrypt(new byte[]{}, 51));
    }

    /**
     * The same rule with length 14 and a separate rejection pattern.
     */
    private static boolean isValidMeid(String meid) {
        return meid != null && meid.length() == MEID_LENGTH && !meid.matches(HexDecryptUtils.decrypt(new byte[]{}, 28));
    }

    /**
     * Checks the length range 6 to 15 inclusive, then a full-string rejection pattern; for
     * example, a 5-character value fails before the pattern is tried.
     */
    private static boolean isValidSubscriberId(String subscriberId) {
        return subscriberId != null && subscriberId.length() >= MIN_ID_LENGTH &&
                subscriberId.length() <= MAX_ID_LENGTH && !subscriberId.matches(Base64DecryptUtils.decrypt(new byte[]{}, 147));
    }

    /**
     * Needs phone-state permission and returns null without it or on any failure. On devices
     * matched by isBlacklistedDevice the list has exactly two entries, one per slot, with "" for a
     * slot whose value is invalid. Otherwise it has zero or one entry from the default
     * TelephonyManager.
     */
    @SuppressLint("MissingPermission")
    public static List<String> getSubscriberIdList(Context context) {
        if (!PermissionChecker.canReadPhoneState(context)) {
            return null;
        }
        List<String> subscriberList = new ArrayList<String>();
        try {
            if (isBlacklistedDevice()) {
                Class<?> tmClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                int sdkInt = Build.VERSION.SDK_INT;
                String firstSubscriberId;
                String secondSubscriberId;
                // API 22 and later go through SubscriptionManager subscription IDs. API 29 and
                // later use the helper that tries each slot independently, and earlier releases
                // use the helper with the by-index fallback.
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 11));
                    SubscriptionManager sm =  (SubscriptionManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 233));
                    Class<?> smClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 211));

                    if (sdkInt >= Build.VERSION_CODES.Q){
                        // Each slot calls the helper again, so the whole lookup runs twice and
                        // each call contributes one index.
                        firstSubscriberId = getImeisViaSubscriptionLegacy(tmClass, smClass, tm, sm)[0];
                        secondSubscriberId = getImeisViaSubscriptionLegacy(tmClass, smClass, tm, sm)[1];
                    }else {
                        firstSubscriberId = getImeisViaSubscription(tmClass, smClass, tm, sm)[0];
                        secondSubscriberId = getImeisViaSubscription(tmClass, smClass, tm, sm)[1];

                    }

                } else {
                    // Below API 22, a static reflective factory returns a TelephonyManager per
                    // slot (0 and 1), and getSubscriberId is then read from each one.
                    Method getSubscriberId = tmClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 28), int.class);
                    firstSubscriberId = ((TelephonyManager) getSubscriberId.invoke(null, 0)).getSubscriberId();
                    Method getSubscriberId1 = tmClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 92), int.class);
                    secondSubscriberId = ((TelephonyManager) getSubscriberId1.invoke(null, 1)).getSubscriberId();

                }
                // Null, too-short or pattern-matching values become "", so the list keeps its slot
                // positions.
                subscriberList.add(isValidSubscriberId(firstSubscriberId)?firstSubscriberId:"");
                subscriberList.add(isValidSubscriberId(secondSubscriberId)?secondSubscriberId:"");
                return subscriberList;
            }else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 55));
                String subscriberId = tm.getSubscriberId();
                if (isValidSubscriberId(subscriberId)){
                    subscriberList.add(subscriberId);
                }

            }

        } catch (SecurityException e) {
            // A permission revoked between the check and the read ends up here; null is returned,
            // as in the no-permission case.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 95),
                    HexDecryptUtils.decrypt(new byte[]{}, 135));
            return null;
        } catch (Throwable e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 117),
                    HexDecryptUtils.decrypt(new byte[]{}, 254) + e.getMessage());
            return null;
        }
        return subscriberList;

    }

    /**
     * Returns true as soon as any entry fails isValidImei, including a null entry. An empty list
     * returns false, which callers avoid by checking the size first.
     */
    private static boolean hasInvalidImei(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The MEID counterpart of hasInvalidImei, using isValidMeid.
     */
    private static boolean hasInvalidMeid(List<String> meidList) {
        for (String meid : meidList) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills a two-slot array. On API 21 the subscription IDs come back as long[] and on later
     * releases as int[], which is why each slot has two branches. Entries that are never set stay
     * null, and a thrown exception returns whatever was filled so far.
     */
    private static String[] getImeisViaSubscription(Class<?> tmClass, Class<?> smClass,
                                                    TelephonyManager tm, SubscriptionManager sm) {
        String[] subscriberIds = new String[2];
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                // Subscription IDs for slot 0; the first of them is passed to the per-subscription
                // getter.
                long[] subIds = (long[]) smClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 225), int.class).invoke(sm, 0);
                subscriberIds[0] = (String) tmClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 168), long.class).invoke(tm, subIds[0]);
            } else {
                int[] subIds = (int[]) smClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 143), int.class).invoke(sm, 0);
                subscriberIds[0] = (String) tmClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 232), int.class).invoke(tm, subIds[0]);
            }
            // 第一张卡取不到有效值时改用按卡槽读取的接口
            if (!isValidSubscriberId(subscriberIds[0])) {
                // When slot 0 gives no valid value and both the by-index handle and the service
                // instance exist, both slots are read from that service and the method returns
                // early, skipping the slot 1 lookup below.
                Method byIndexMethod = getDeviceIdByIndexMethod;
                if (byIndexMethod != null) {
                    Object serviceInstance = cachedServiceInstance;
                    if (serviceInstance != null) {
                        subscriberIds[0] = (String) byIndexMethod.invoke(serviceInstance, 0);
                        subscriberIds[1] = (String) getDeviceIdByIndexMethod.invoke(cachedServiceInstance, 1);
                        return subscriberIds;
                    }
                }
            }
            // Slot 1 takes the same two-step path: subscription IDs for index 1, then the getter
            // with the first of them.
            if (sdkInt == Build.VERSION_CODES.LOLLIPOP) {
                long[] subIds = (long[]) smClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 210), int.class).invoke(sm, 1);
                subscriberIds[1] = (String) tmClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 24), long.class).invoke(tm, subIds[0]);
            } else {
                int[] subIds = (int[]) smClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 114), int.class).invoke(sm, 1);
                subscriberIds[1] = (String) tmClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 217), int.class).invoke(tm, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 226),
                    HexDecryptUtils.decrypt(new byte[]{}, 206) + e);
        }
        return subscriberIds;
    }

    /**
     * Used on API 29 and later. Each slot has its own try block, so a failure on slot 0 still lets
     * slot 1 be read; a null subscription array leaves that entry null.
     */
    private static String[] getImeisViaSubscriptionLegacy(Class<?> tmClass, Class<?> smClass,
                                                          TelephonyManager tm, SubscriptionManager sm) {
        String[] subscriberIds = new String[2];
        try {
            int[] subIds = (int[]) smClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 102), int.class).invoke(sm, 0);
            if (subIds != null) {
                subscriberIds[0] = (String) tmClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 32), int.class).invoke(tm, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 179),
                    HexDecryptUtils.decrypt(new byte[]{}, 141) + e);
        }
        try {
            int[] subIds = (int[]) smClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 150), int.class).invoke(sm, 1);
            if (subIds != null) {
                subscriberIds[1] = (String) tmClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 116), int.class).invoke(tm, subIds[0]);
            }
        } catch (Exception e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 222),
                    Base64DecryptUtils.decrypt(new byte[]{}, 232) + e);
        }
        return subscriberIds;
    }

    /**
     * Returns the reflected service's list only if every entry is a valid IMEI; otherwise it
     * returns null, which makes getDeviceIdList try the telephony paths.
     */
    private static List<String> getDeviceIdsFromApi() {
        // isBlacklistedModel can only be true below API 21, so from API 21 on the service list is
        // tried whenever the handle exists.
        if (getDeviceIdListMethod != null && !isBlacklistedModel()) {
            try {
                List<String> imeiList = (List<String>) getDeviceIdListMethod.invoke(cachedServiceInstance);
                if (imeiList != null && imeiList.size() > 0) {
                    if (!hasInvalidImei(imeiList)) {
                        return imeiList;
                    }
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 165),
                        HexDecryptUtils.decrypt(new byte[]{}, 34) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Reads slot 0 through the reflective per-slot getter, and slot 1 only on devices matched by
     * isBlacklistedDevice. It may return an empty list when nothing is valid, and getDeviceIdList
     * caches that too. It returns null when the handle is missing or the call throws.
     */
    private static List<String> getImeiListFromTelephony(Context context) {

        if (getImeiByIndexMethod != null) {
            try {
                List<String> imeiList = new ArrayList<String>();
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                String firstImei = (String) getImeiByIndexMethod.invoke(tm, 0);
                if (isValidImei(firstImei)) {
                    imeiList.add(firstImei);
                }
                if (isBlacklistedDevice()) {
                    String secondImei = (String) getImeiByIndexMethod.invoke(tm, 1);
                    if (isValidImei(secondImei)) {
                        imeiList.add(secondImei);
                    }
                }
                return imeiList;
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 231),
                        Base64DecryptUtils.decrypt(new byte[]{}, 2) + e.getMessage());
            }
        }
        return null;
    }

    /**
     * The path for releases before API 21. The reflective methods are static, invoked with a null
     * receiver, and each returns a TelephonyManager whose getDeviceId is read. Matched devices
     * read both slots before validating them; other devices read only the default one.
     */
    @SuppressLint("MissingPermission")
    private static List<String> getImeiListFromFallback(Context context) {
        try {
            List<String> imeiList = new ArrayList<String>();
            Class<?> tmClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 135));
            if (isBlacklistedDevice()) {
                Method getImeiIndex = tmClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 228), int.class);
                // If the factory returns null, the call on it throws and the catch returns null
                // for the whole list.
                String firstImei = ((TelephonyManager) getImeiIndex.invoke(null, 0)).getDeviceId();
                Method getImeiIndex1 = tmClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 42), int.class);
                String secondImei = ((TelephonyManager) getImeiIndex1.invoke(null, 1)).getDeviceId();
                if (isValidImei(firstImei)) {
                    imeiList.add(firstImei);
                }
                if (isValidImei(secondImei)) {
                    imeiList.add(secondImei);
                }
            } else {
                Method getImeiMethod = tmClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 209));
                String firstImei = ((TelephonyManager) getImeiMethod.invoke(null)).getDeviceId();
                if (isValidImei(firstImei)) {
                    imeiList.add(firstImei);
                }
            }
            return imeiList;
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 144),
                    Base64DecryptUtils.decrypt(new byte[]{}, 190) + e.getMessage());
            return null;
        }

    }


    /**
     * Always false from API 21 on. Below that it compares Build.DEVICE, a product property and
     * Build.MODEL with fixed strings. Because && binds tighter than ||, the third device name
     * counts only together with a second property match.
     */
    private static boolean isBlacklistedModel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        String devicename = Build.DEVICE;
        // Read once and reused for the four product comparisons.
        String product = invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 128));
        return Base64DecryptUtils.decrypt(new byte[]{}, 148).equals(devicename) ||
                HexDecryptUtils.decrypt(new byte[]{}, 163).equals(devicename) ||
                HexDecryptUtils.decrypt(new byte[]{}, 134).equals(devicename) &&
                        Base64DecryptUtils.decrypt(new byte[]{}, 22).equals(invokeSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 182))) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 144).equals(product) ||
                HexDecryptUtils.decrypt(new byte[]{}, 219).equals(product) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 254).equals(product) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 187).equals(product) ||
                HexDecryptUtils.decrypt(new byte[]{}, 102).equals(Build.MODEL);
    }



    /**
     * Two probes in turn: a public static Boolean field on one class, then a static getter taking
     * (String, boolean) with false as the default. An error in the first probe moves on to the
     * second, and the result is false when both fail.
     */
    private static boolean isMiuiRuntime() {

        try {
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 35));
            if (clazz != null) {
                Field isMiuiField = clazz.getField(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                // Unboxing a null field value would throw, be caught, and move on to the second
                // probe.
                return (Boolean) isMiuiField.get(null);
            }
        } catch (Throwable e) {
            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 16),
                    HexDecryptUtils.decrypt(new byte[]{}, 134)
                            + e.getMessage());
        }
        try {
            Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 172));
            if (clazz != null) {
                Method smethod = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 186), String.class, boolean.class);
                return (Boolean) smethod.invoke(null, HexDecryptUtils.decrypt(new byte[]{}, 19), false);
            }
        } catch (Throwable e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 164),
                    Base64DecryptUtils.decrypt(new byte[]{}, 145)
                            + e.getMessage());
        }
        return false;
    }

    /**
     * True when a system property equals the same string used as its key, since both come from
     * identical decrypt calls, or when Build.DEVICE is one of seven fixed names. Callers use it to
     * decide whether two slots are read.
     */
    private static boolean isBlacklistedDevice() {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 192).equals(invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 192)))) {
            return true;
        }
        String devicename = Build.DEVICE;
        return Base64DecryptUtils.decrypt(new byte[]{}, 223).equals(devicename) ||
                HexDecryptUtils.decrypt(new byte[]{}, 97).equals(devicename) ||
                HexDecryptUtils.decrypt(new byte[]{}, 202).equals(devicename) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 190).equals(devicename) ||
                Base64DecryptUtils.decrypt(new byte[]{}, 245).equals(devicename) ||
                HexDecryptUtils.decrypt(new byte[]{}, 147).equals(devicename) ||
                HexDecryptUtils.decrypt(new byte[]{}, 215).equals(devicename);
    }



    /**
     * Returns null when the property getter is unavailable or throws.
     */
    public static String getProductModelProperty() {
        return invokeSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 81));
    }

    /**
     * On API 26 and later, the serial is read through a reflective static no-argument method, and
     * only with phone-state permission; older releases use Build.SERIAL. Empty values and one
     * fixed sentinel string give "". A found value is also written into cachedSerialNumber.
     */
    @SuppressLint("MissingPermission")
    public static String getSerialFromBuild(Context context) {
        String serialString = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(PermissionChecker.canReadPhoneState(context)){
                try {
                    Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 76));
                    Method getSerialMethod = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 175));
                    if(getSerialMethod != null){
                        serialString = (String)getSerialMethod.invoke(null);
                    }
                }catch(Throwable e){
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 196),
                            Base64DecryptUtils.decrypt(new byte[]{}, 30) + e.getMessage());
                }
            }
        } else {
            serialString = Build.SERIAL;

        }
        if(!TextUtils.isEmpty(serialString) && !Base64DecryptUtils.decrypt(new byte[]{}, 250).equals(serialString)){
            cachedSerialNumber = serialString;
            return cachedSerialNumber;
        }
        return "";
    }



    /**
     * Hashes each subscriber ID in place with DigestUtils.hashString and returns List.toString(),
     * so two slots give the form "[h0, h1]". Empty placeholder entries are hashed too, which keeps
     * slot positions; a null list gives "".
     */
    public static String getSubscriberIdsString(Context context) {
        try {
            List<String> imeiList = getSubscriberIdList(context);
            if (imeiList != null) {
                for (int index = 0; index < imeiList.size(); index++) {
                    imeiList.set(index, DigestUtils.hashString(imeiList.get(index)));
                }
                return imeiList.toString();
            }

        } catch (Throwable e) {
            Logger2.warn(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 56)),
                    Base64DecryptUtils.decrypt(new byte[]{}, 76), e);
        }
        return "";
    }

    /**
     * The same shape for the 14-character IDs from getDeviceIdListFromMiui, sorted with
     * ImeiComparator before hashing; the call also refreshes cachedRawFirstImei.
     */
    public static String getHashedDeviceIdsString(Context context) {
        List<String> imeiList = null;
        try {
            imeiList = getDeviceIdListFromMiui(context);
            if (imeiList != null) {
                //排序imei
                Collections.sort(imeiList, new ImeiComparator());
                for (int index = 0; index < imeiList.size(); index++) {
                    imeiList.set(index, DigestUtils.hashString(imeiList.get(index)));
                }
                return imeiList.toString();
            }

        } catch (Throwable e) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                    Base64DecryptUtils.decrypt(new byte[]{}, 78), e);
        }
        return "";


    }


    /**
     * A three-way tag: isMiuiRuntime is checked first, then isTabletDevice. Only those two
     * outcomes are cached; the default tag is returned uncached, so both probes run again on every
     * call for other devices.
     */
    public static String getPlatformTag(Context context) {
        if (!TextUtils.isEmpty(cachedPlatformTag)) {
            return cachedPlatformTag;
        }
        if (isMiuiRuntime()) {
            cachedPlatformTag = Base64DecryptUtils.decrypt(new byte[]{}, 140);
            return cachedPlatformTag;
        }
        if (isTabletDevice(context)) {
            cachedPlatformTag = Base64DecryptUtils.decrypt(new byte[]{}, 63);
            return cachedPlatformTag;
        }

        return Base64DecryptUtils.decrypt(new byte[]{}, 119);
    }


    /**
     * A boxed Boolean, so null can mean not yet checked; SignatureUtil also caches its own package
     * lookup.
     */
    public static boolean isOfficialBuild(Context context) {
        if(null == cachedIsOfficialBuild){
            cachedIsOfficialBuild = SignatureUtil.isOfficialSignature(context);
        }
        return cachedIsOfficialBuild;
    }

    public static String getOaid(Context context) {
        return  OaidManager.getInstance().getOaid(context);
    }


    /**
     * API 17 and later use getRealSize, which includes system decoration areas; older releases
     * fall back to getSize, the usable app area. The format call receives the height before the
     * width.
     */
    public static String getScreenSize(Context context) {
        WindowManager wManager = (WindowManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 7));
        Display display = wManager.getDefaultDisplay();

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(point);
        } else {
            display.getSize(point);
        }

        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 46), point.y, point.x);
    }


    /**
     * Triggers getDeviceIdList when the field is empty. Returns "" without permission or when no
     * valid ID was found.
     */
    public static String getFirstDeviceId(Context context) {
        if (!TextUtils.isEmpty(firstDeviceId)) {
            return firstDeviceId;
        }
        getDeviceIdList(context);
        if (!TextUtils.isEmpty(firstDeviceId)) {
            return firstDeviceId;
        }
        return "";
    }

    /**
     * 外部存储总容量，单位为 GiB
     */
    public static long getTotalStorageGb() {
        // Integer division by 2^30 truncates; for example, 64,000,000,000 bytes gives 59, since
        // the exact value of 59.6 is rounded down.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        // API 18 added the long getters. Older releases only have the int ones, whose results are
        // widened to long before the multiplication.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        return blockSize * blockCount / 1073741824L;
    }

    /**
     * Gives a whole decimal-GB figure: the total bytes are rounded up by roundUpStorageGb and then
     * formatted.
     */
    public static String getTotalStorageSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long blockCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }
        long totalBytes = blockSize * blockCount;
        return String.format(Base64DecryptUtils.decrypt(new byte[]{}, 238),
                Long.valueOf(roundUpStorageGb(totalBytes)));
    }

    /**
     * Available bytes are passed through scaleDownSize, which divides by 1000 up to three times
     * while the value exceeds 900.
     */
    public static long getAvailableStorageSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize;
        long availableBlocks;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }
        return scaleDownSize(blockSize * availableBlocks);
    }

    /**
     * 将字节数向上取整为常见的存储规格，单位为 GB（10^9）
     */
    private static long roundUpStorageGb(long bytes) {
        // Below 8 GB the result is whole GB plus one; for example, 4,500,000,000 bytes gives 5.
        // From 8 GB on it is the next power of two of the floored GB count; for example,
        // 100,000,000,000 gives 2^ceil(6.64), which is 128.
        long rounded = (bytes >= 8000000000L
                ? (long) Math.pow(2.0, Math.ceil(Math.log(bytes / 1000000000L) / Math.log(2.0)))
                : bytes / 1000000000L + 1L) * 1000000000L;
        // If that product falls below bytes, which can happen because the logarithm uses the
        // floored GB count, nextStorageStep picks the next 2^n times 1000^m step instead. Either
        // result is then divided back to GB.
        return (rounded < bytes ? nextStorageStep(bytes) : rounded) / 1000000000L;
    }

    /**
     * 超过 900 时按 1000 逐级缩小，最多三次
     */
    public static long scaleDownSize(long size) {
        // The float keeps fractions between steps; for example, 5,000,000,000 becomes 5,000,000,
        // then 5,000, then 5. A value just over a step can collapse: 950,000 becomes 950, which is
        // still over 900, so it becomes 0.95 and is truncated to 0.
        float value = size;
        if (value > 900.0) {
            value /= 1000.0F;
        }
        if (value > 900.0) {
            value /= 1000.0F;
        }
        return (long) (value > 900.0 ? value / 1000.0F : value);
    }

    /**
     * 返回不小于 size 的最小 (2^n * 1000^m) 值，其中 2^n 不超过 512
     */
    private static long nextStorageStep(long size) {
        // Walks the factor through 1, 2, 4 and so on up to 512 times unit, then multiplies unit by
        // 1000 and restarts the factor at 1. For example, with size 1500, every step up to 512
        // falls short, unit becomes 1000, 1000 is still less than 1500, and 2000 is returned.
        long factor = 1L;
        long unit = 1L;
        while (true) {
            long step = factor * unit;
            if (step >= size) {
                return step;
            }
            factor <<= 1;
            if (factor > 512L) {
                unit *= 1000L;
                factor = 1L;
            }
        }
    }



    /**
     * Signature and ROM-name helpers used by isTabletDevice, isOfficialBuild and getOsProperty.
     */
    public static class SignatureUtil {
        /**
         * A reference signature built from a fixed string at class load and compared with
         * Signature.equals.
         */
        private static final Signature OFFICIAL_SIGNATURE = new Signature(Base64DecryptUtils.decrypt(new byte[]{}, 102));

        /**
         * A one-element array, so a missing signature (a null element) is still cached and the
         * package lookup runs only once.
         */
        private static Signature[] cachedSignatures;

        private static final String ROM_PROPERTY_KEY =  Base64DecryptUtils.decrypt(new byte[]{}, 217);
        private static final String MIUI_PROPERTY_KEY =  HexDecryptUtils.decrypt(new byte[]{}, 163);
        private static final String VERSION_PROPERTY_KEY =  Base64DecryptUtils.decrypt(new byte[]{}, 64);
        private static final String PRODUCT_PROPERTY_KEY =  HexDecryptUtils.decrypt(new byte[]{}, 200);
        private static final String BUILD_PROPERTY_KEY =  Base64DecryptUtils.decrypt(new byte[]{}, 186);

        private SignatureUtil() {
        }

        /**
         * Returns false when the package or its signatures cannot be read, because the cached
         * element is then null.
         */
        public static boolean isOfficialSignature(Context context) {
            if (cachedSignatures == null) {
                cachedSignatures = new Signature[]{getPackageSignature(context)};
            }
            return cachedSignatures[0] != null && cachedSignatures[0].equals(OFFICIAL_SIGNATURE);
        }

        /**
         * On API 17 and later it first tries a Settings.Global string. Otherwise Build.PRODUCT, a
         * system property and getAndroidVersionTag choose one of four sources: another system
         * property, or the first line of one of three files. The chosen value is trimmed; an empty
         * value or any exception gives "".
         */
        public static String getDeviceRomName(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    String romVersion = Settings.Global.getString(context.getContentResolver(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 66));
                    if (!TextUtils.isEmpty(romVersion)) {
                        return romVersion;
                    }
                } catch (Exception e) {
                    // 读取失败时改用下面的方式
                }
            }
            try {
                String buildLevel = Build.PRODUCT;
                String prop = DeviceUtil.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 125));
                String propVersion = getAndroidVersionTag();
                // Because && binds tighter than ||, this is true either when the version tag
                // matches and the product is neither of two names, or when the product is one of
                // two other names.
                boolean readAlternateFile = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 119), propVersion)
                        && !HexDecryptUtils.decrypt(new byte[]{}, 171).equals(buildLevel)
                        && !Base64DecryptUtils.decrypt(new byte[]{}, 172).equals(buildLevel)
                        || HexDecryptUtils.decrypt(new byte[]{}, 95).equals(buildLevel)
                        || HexDecryptUtils.decrypt(new byte[]{}, 169).equals(buildLevel);
                String systemPropertyValue;

                // The branches are tested in order, so a product that matches an earlier branch
                // never reaches the readAlternateFile case.
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 252), buildLevel)){

                    systemPropertyValue = DeviceUtil.getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 135));

                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 132), buildLevel)
                        && TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 52), prop)
                        || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52), buildLevel)) {

                    systemPropertyValue = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 75));

                } else if (readAlternateFile){
                    systemPropertyValue = readFirstLine(HexDecryptUtils.decrypt(new byte[]{}, 97));

                }else {
                    systemPropertyValue = readFirstLine(Base64DecryptUtils.decrypt(new byte[]{}, 169));

                }

                if (!TextUtils.isEmpty(systemPropertyValue)) {
                    return systemPropertyValue.trim();
                }
                return "";

            }catch(Exception e){
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 28),
                        HexDecryptUtils.decrypt(new byte[]{}, 240), e);
                return "";
            }

        }
        /**
         * Reads the signatures of one fixed package. Any exception, including a missing package,
         * gives null.
         */
        private static Signature getPackageSignature(Context context) {
            try {
                return getFirstSignature(context.getPackageManager()
                        .getPackageInfo(HexDecryptUtils.decrypt(new byte[]{}, 158), PackageManager.GET_SIGNATURES));
            } catch (Exception e) {
             return  null;
            }
        }

        /**
         * Only the first signature is used; null package info or an empty array gives null.
         */
        private static Signature getFirstSignature(PackageInfo packageInfo){
            if (packageInfo != null){
                Signature[] signatures = packageInfo.signatures;
                if (signatures != null && signatures.length > 0){
                    return signatures[0];
                }
            }
            return null;
        }

        /**
         * Returns the file's first line, or "" when the file is empty, missing or unreadable. The
         * loop returns on its first pass, and the reader is closed in finally either way.
         */
        private static String readFirstLine(String filePath) {
            String firstLine = "";
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);
                String line;
                while ((line = br.readLine()) != null) {
                    firstLine += line;
                    return firstLine;
                }
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 0),
                        HexDecryptUtils.decrypt(new byte[]{}, 133), e);
            } finally {
                ByteUtil.closeQuietly(br);
            }
            return firstLine;
        }

        /**
         * Asks a reflected object for its version code, then compares it with up to four static
         * int fields of another class in a fixed order, and the first match picks the tag. A
         * missing field makes getStaticFieldValue return null, String.valueOf turns that into
         * "null", parseInt throws, and the catch leaves the tag as "".
         */
        private static String getAndroidVersionTag() {
            String version = "";
            try {
                Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 70));
                // The Class object is passed as the receiver; for a static method, reflection
                // ignores the receiver.
                Object build = clazz.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 112)).invoke(clazz);

                Method getVersionCode = clazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 225));
                int currentVersion = Integer.parseInt(String.valueOf(getVersionCode.invoke(build)));

                clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 227));
                int versionCode = Integer.parseInt(String.valueOf((Object) getStaticFieldValue(clazz, HexDecryptUtils.decrypt(new byte[]{}, 137))));
                if (currentVersion == versionCode) {
                    version = Base64DecryptUtils.decrypt(new byte[]{}, 156);
                } else {
                    versionCode = Integer.parseInt(String.valueOf((Object) getStaticFieldValue(clazz, HexDecryptUtils.decrypt(new byte[]{}, 153))));
                    if (currentVersion == versionCode) {
                        version = Base64DecryptUtils.decrypt(new byte[]{}, 136);
                    } else {
                        versionCode = Integer.parseInt(String.valueOf((Object) getStaticFieldValue(clazz, Base64DecryptUtils.decrypt(new byte[]{}, 155))));
                        if (currentVersion == versionCode) {
                            version = HexDecryptUtils.decrypt(new byte[]{}, 92);
                        } else {
                            versionCode = Integer.parseInt(String.valueOf((Object) getStaticFieldValue(clazz, Base64DecryptUtils.decrypt(new byte[]{}, 163))));
                            if (currentVersion == versionCode) {
                                version = HexDecryptUtils.decrypt(new byte[]{}, 128);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                        HexDecryptUtils.decrypt(new byte[]{}, 29) + e.getMessage());
            }
            return version;
        }

        /**
         * Reads a static field, private or not, by way of setAccessible; any failure is logged and
         * gives null.
         */
        @SuppressWarnings("unchecked")
        private static <T> T getStaticFieldValue(Class<?> clazz, String fieldName) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {


                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 161),
                        Base64DecryptUtils.decrypt(new byte[]{}, 191), e);
                return null;
            }
        }
    }

    /**
     * Setting null is enough: getGaid tests the field with TextUtils.isEmpty, so the next call
     * queries the service again.
     */
    public static void clearCachedGaid(){
        cachedGaid = null;
    }


    /**
     * GAID 获取工具类
     */
    public static class GAIDClient
    {
        private static final String action = null;
        /**
         * 获取广告ID
         *
         * @param context Context
         * @return GAID，如获取失败则返回空字符串
         */
        public static String getAdvertisingId(Context context)
        {
            // Checks that the service package is installed before binding; a missing package gives
            // "" with no bind attempt.
            boolean isSerAvailable = isServicePackageAvailable(context);


            String adid = "";
            if (!isSerAvailable)
            {

                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 66),
                        HexDecryptUtils.decrypt(new byte[]{}, 186));
                return adid;
            }
            // A fresh connection for each call. It is unbound in finally on every path from here
            // on, including when bindService returns false.
            AdvertisingConnection serviceConnection = new AdvertisingConnection();

            try
            {
                // 绑定广告标识服务
                Intent intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 63));
                intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 186));
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE))
                {
                    return adid;
                }

                // 查询提供的广告ID
                AdvertisingIdBinder idBinder = new AdvertisingIdBinder(serviceConnection.waitForBinder());
                return idBinder.getAdvertisingIdString();
            }
            catch (Exception e)
            {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 140),
                        HexDecryptUtils.decrypt(new byte[]{}, 213), e);
            }
            finally
            {
                context.unbindService(serviceConnection);
            }

            return adid;
        }

        /**
         * @param context Context
         * @return boolean，如获取失败则false
         */
        public static boolean isLimitAdTrackingEnabled(Context context)
        {
            // A missing service package counts as not limited, so getGaid goes on to request the
            // ID, which then returns "" for the same reason.
            boolean isSerAvailable = isServicePackageAvailable(context);
            if (!isSerAvailable)
            {

                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 241),
                        Base64DecryptUtils.decrypt(new byte[]{}, 242));
                return false;
            }

            AdvertisingConnection serviceConnection = new AdvertisingConnection();

            try
            {
                // 绑定广告标识服务
                Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE))
                {
                    return false;
                }

                // 查询广告偏好
                AdvertisingIdBinder idBinder = new AdvertisingIdBinder(serviceConnection.waitForBinder());
                // Passes true as the argument written into the request parcel.
                return idBinder.isLimitAdTracking(true);
            }
            catch (Exception e)
            {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 69),
                        Base64DecryptUtils.decrypt(new byte[]{}, 226), e);
            }
            finally
            {
                context.unbindService(serviceConnection);
            }

            return false;
        }

        /**
         *
         * @param context Context
         * @return boolean，如获取失败则false
         */
        private static boolean isServicePackageAvailable(Context context)
        {
            try
            {
                PackageManager pm = context.getPackageManager();
                // Only whether the package exists matters. NameNotFoundException is the only
                // failure treated as unavailable; other exceptions propagate.
                pm.getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 124), PackageManager.GET_CONFIGURATIONS);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                return false;
            }

            return true;
        }

        /**
         *  广告连接对象
         */
        public static final class AdvertisingConnection implements ServiceConnection
        {
            /**
             * The upper bound for waitForBinder, passed to Object.wait in milliseconds.
             */
            private static final int CONNECT_TIMEOUT_MS = 30000;

            /**
             * Written by the connection callbacks on the main thread and read by the waiting
             * thread; the synchronized block in onServiceConnected publishes it.
             */
            private IBinder binder;

            private boolean disconnected = false;

            private AdvertisingConnection()
            {
            }

            /**
             * Returns at once when already connected. After a disconnect it returns null without
             * waiting, and AdvertisingIdBinder then answers "" or false. Otherwise it waits once,
             * for up to 30 seconds, for notifyAll from onServiceConnected, and throws if still not
             * connected.
             */
            public IBinder waitForBinder() throws InterruptedException
            {

                if (binder != null)
                {
                    return binder;
                }
                if (binder == null && !disconnected){
                    synchronized (this)
                    {
                        wait(CONNECT_TIMEOUT_MS);

                        if (binder == null)
                        {
                            throw new InterruptedException(HexDecryptUtils.decrypt(new byte[]{}, 111));
                        }
                    }

                }
                return binder;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                synchronized (this)
                {
                    binder = service;

                    // Wakes waitForBinder; the wait and the notify use the same monitor, this.
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                // Sets the flag so a later waitForBinder does not wait for a connection that has
                // already gone.
                disconnected = true;
                binder = null;
            }
        }

        /**
         *  提供广告相关服务的接口
         */
        public static final class AdvertisingIdBinder implements IInterface
        {
            /**
             * A raw Binder to the advertising-ID service; each call marshals its own Parcel by
             * hand.
             */
            private IBinder binder;

            public AdvertisingIdBinder(IBinder pBinder)
            {
                binder = pBinder;
            }

            @Override
            public IBinder asBinder()
            {
                return binder;
            }

            /**
             * 获取当前提供的广告ID
             *
             * @return 广告ID，binder 为空时返回空字符串
             * @throws RemoteException
             */
            public String getAdvertisingIdString() throws RemoteException
            {
                if (binder == null)
                {
                    return "";
                }

                // The parcels are taken from the pool and returned in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 183));

                    // Transaction code 1 with flags 0, a synchronous call. readException rethrows
                    // any exception the service reported before the string is read.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * 查询广告偏好设置
             *
             * @param arg
             * @return 服务返回非 0 时为 true
             * @throws RemoteException
             */
            public boolean isLimitAdTracking(boolean arg) throws RemoteException
            {
                if (binder == null)
                {
                    return false;
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 188));
                    // The boolean parameter is encoded as the int 1 or 0.
                    data.writeInt(arg ? 1 : 0);

                    // Transaction code 2; a nonzero reply int gives true.
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * No instances are created; the static methods and nested classes are used directly.
         */
        private GAIDClient()
        {
        }
    }
}
