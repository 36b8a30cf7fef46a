/*
 * Packs ad-request and device details into JSON objects, encrypts the JSON text with CipherUtil
 * and returns it as URL-safe Base64. encryptAdInfo and encryptDeviceInfo gather values from
 * helpers such as PluginManager, Counter and DeviceUtil, and both pass their JSON through
 * encryptToBase64; decryptFromBase64 reverses that encoding. getSupportedAdTypes supplies the
 * ad-info payload with the formats a placement may request. Both encrypt methods catch every
 * exception, log its message and return an empty string.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.apkmanager.util.ApkUtils;
import com.qq.e.comm.plugin.constant.ChartsetConst;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.device.DeviceInfoType;
import com.qq.e.comm.plugin.feature.FeatureChecker;
import com.qq.e.comm.plugin.gdtnativead.NativeExpressConfig;
import com.qq.e.comm.plugin.info.InfoHolder;
import com.qq.e.comm.plugin.intersitial2.InterstitialConfig;
import com.qq.e.comm.plugin.stat.StatTracker;
import com.qq.ads.comm.plugin.util.CipherUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringEncryptor {
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 146);

    /**
     * Builds five fields, including per-placement info and the supported ad types, and logs both
     * the plain JSON and the encrypted text before returning the latter.
     */
    public static String encryptAdInfo(String placementId) {
        try {
            JSONObject object = new JSONObject();
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 14),
                    ApkUtils.query(PluginManager.getInstance().getContext(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 12)));
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), InfoHolder.getValue());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 13), PlacementHelper.getInfo(placementId));
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 38), EnvUtil.getValue());
            object.put(HexDecryptUtils.decrypt(new byte[]{}, 227), getSupportedAdTypes(placementId));
            String json = object.toString();
            String encrypted = encryptToBase64(json);
            Log2.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 170), new Object[]{json, encrypted});
            return encrypted;
        } catch (Exception e) {
            Log2.error(logTag, e.getMessage());
            return "";
        }
    }

    public static String encryptDeviceInfo(Map<String, Object> params) {
        // The statistic is reported on every call, before the try block, so it is sent even when
        // building the payload fails.
        StatTracker.report(1408000, null);
        try {
            int count;
            Object value;
            // The counter lookup only happens when params is non-null and holds a String under
            // this key; a missing map, missing key or non-string value leaves the count at 0.
            if (params != null && (value = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 171))) instanceof String) {
                count = Counter.getInstance().getCount((String) value);
            } else {
                count = 0;
            }
            int baseCount = Counter.getInstance().getBaseCount();
            JSONObject object = new JSONObject();
            // extra fields are only added when this setting is 1
            boolean full = PluginManager.getInstance().getSettings()
                    .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 19), 0) == 1;
            // A null pair skips both pair fields; its second element is only sent when the full
            // setting is on.
            Pair pair = DeviceUtil.getInfoPair();
            if (pair != null) {
                object.put(Base64DecryptUtils.decrypt(new byte[]{}, 92), pair.first);
                if (full) {
                    object.put(HexDecryptUtils.decrypt(new byte[]{}, 91), pair.second);
                }
            }
            if (full) {
                object.put(Base64DecryptUtils.decrypt(new byte[]{}, 4),
                        DeviceInfoType.ANDROIDID.getValue(PluginManager.getInstance().getContext()));
            }
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), AppInfoUtil.getInfo());
            // The sent value is the base count plus the per-key count, e.g. a base of 5 and a key
            // count of 2 gives 7.
            object.put(Base64DecryptUtils.decrypt(new byte[]{}, 84), baseCount + count);
            String json = object.toString();
            String encrypted = encryptToBase64(json);
            Log2.debug(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 196), new Object[]{json, encrypted});
            return encrypted;
        } catch (Exception e) {
            Log2.error(logTag, e.getMessage());
            return "";
        }
    }

    /**
     * Each included format is keyed by its AdType value as a string and mapped to 2; splash is
     * always listed, the others only when their checks pass for this placement.
     */
    public static JSONObject getSupportedAdTypes(String placementId) throws JSONException {
        JSONObject object = new JSONObject();
        object.put(String.valueOf(AdType.SPLASH.value), 2);
        if (InterstitialConfig.isSupported(placementId)) {
            object.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL.value), 2);
        }
        if (NativeExpressConfig.isSupported(placementId)) {
            object.put(String.valueOf(AdType.NATIVEEXPRESSAD.value), 2);
        }
        Context context = PluginManager.getInstance().getContext();
        // Fullscreen interstitial and reward video each need both the feature check and the
        // placement's config switch to be on.
        if (FeatureChecker.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 153), context, placementId)
                && ConfigUtil.isOn(HexDecryptUtils.decrypt(new byte[]{}, 192), placementId)) {
            object.put(String.valueOf(AdType.UNIFIED_INTERSTITIAL_FULLSCREEN.value), 2);
        }
        if (FeatureChecker.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 186), context, placementId)
                && ConfigUtil.isOn(Base64DecryptUtils.decrypt(new byte[]{}, 126), placementId)) {
            object.put(String.valueOf(AdType.REWARDVIDEOAD.value), 2);
        }
        return object;
    }

    public static String encryptToBase64(String s) throws CipherUtil.CryptoException {
        String result = "";
        // Empty or null input is logged as an error and returns "" without calling the cipher.
        if(TextUtils.isEmpty(((CharSequence)s))) {
            Log2.error(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 228));
        }
        else {
            byte[] data = s.getBytes(ChartsetConst.CHARSET);
            // Flag 10 combines Base64.NO_WRAP and Base64.URL_SAFE, so the output has no line
            // breaks and uses - and _ in place of + and /; replaceAll then strips matches of a
            // further pattern, and decryptFromBase64 decodes with the same flags.
            result = Base64.encodeToString(CipherUtil.encrypt(data), 10)
                .replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 229), "");
            Log2.debug(HexDecryptUtils.decrypt(new byte[]{}, 112) + s + Base64DecryptUtils.decrypt(new byte[]{}, 198) + result, new Object[0]);
        }
        return result;
    }

    public static String decryptFromBase64(String s) throws CipherUtil.CryptoException {
        // Empty input, or a null result from CipherUtil.decrypt, yields the empty string, while a
        // CryptoException still reaches the caller.
        if (!TextUtils.isEmpty(s)) {
            byte[] bytes = CipherUtil.decrypt(Base64.decode(s, 10));
            if (bytes != null) {
                return new String(bytes, ChartsetConst.CHARSET);
            }
        }
        return "";
    }
}
