/*
 * Sends bidding win and loss notifications for an ad, at most once per request key and bidding
 * instance while a config switch is on. reportBiddingResult and reportBiddingFailure each dispatch
 * a stat event first and return early if the pair is already in reportedSet. Otherwise they fill
 * the ad's result or failure URL with the encrypted value, send it by GET, and then record the
 * pair. For some result codes with no ad item, a fallback URL carrying the request key and a code
 * is sent instead. valueMap separately holds encrypted error codes by key.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.stat.AdReportInfo;
import com.qq.e.comm.plugin.stat.EventDispatcher;
import com.qq.e.comm.plugin.util.StringEncryptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingReportUtil {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 184);
    /**
     * A key is added after each completed report and never removed in this class.
     */
    public static final Set<String> reportedSet = new HashSet<>();
    /**
     * Filled by storeErrorCode and drained by removeMapping, which returns null for a key that was
     * never stored.
     */
    public static final Map<String, String> valueMap = new HashMap<>();

    public static String encryptId(int value) throws CipherUtil.CryptoException {
        return StringEncryptor.encryptToBase64(String.valueOf(value));
    }

    public static String removeMapping(String key) {
        return valueMap.remove(key);
    }

    // Key identifying a request for one bidding instance.
    public static String buildKey(String key, IBidding iBidding) {
        return key + iBidding.hashCode();
    }

    public static void reportBiddingResult(int value, int resultCode, String extra, String requestKey, AdItem adItem, AdReportInfo adReportInfo, IBidding iBidding) {
        EventDispatcher.dispatchWithValue(1408005, adReportInfo, Integer.valueOf(resultCode));
        // The duplicate check applies only when isBiddingEnabled is true; with the switch off,
        // repeated calls send again, though the key is still recorded.
        if (isBiddingEnabled() && isReported(requestKey, iBidding)) {
            Log2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 194));
            return;
        }
        Log2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 235), new Object[]{Integer.valueOf(value), Integer.valueOf(resultCode), extra, requestKey});
        // Code 1 with an ad sends its result URL; 2 without an ad sends fallback code 5051; 3, 4
        // or 10001 without an ad send 5052; every other case sends nothing but is still marked
        // reported.
        if (resultCode != 1) {
            if (resultCode != 2) {
                if (resultCode == 3 || resultCode == 4 || resultCode == 10001) {
                    if (adItem == null) {
                        reportFailedUrl(requestKey, 5052);
                    }
                }
            } else if (adItem == null) {
                reportFailedUrl(requestKey, 5051);
            }
        } else if (adItem != null) {
            replaceMacrosAndLoad(adItem.getBiddingResultUrl(), extra, value);
        }
        reportedSet.add(buildKey(requestKey, iBidding));
    }

    public static void reportBiddingFailure(int value, AdItem adItem, String requestKey, AdReportInfo adReportInfo, IBidding iBidding) {
        // The stat event fires on every call, before the duplicate check can return.
        EventDispatcher.dispatch(1408004, adReportInfo);
        if (isBiddingEnabled() && isReported(requestKey, iBidding)) {
            Log2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 204));
            return;
        }
        if (adItem != null) {
            loadWithPlaceholder(adItem.getBiddingFailureUrl(), value);
        }
        reportedSet.add(buildKey(requestKey, iBidding));
    }

    public static void storeErrorCode(String key, int code) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // If encryption fails, the error is logged and no mapping is stored for the key.
            String encryptedId = encryptId(code);
            Log2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 82), new Object[]{encryptedId});
            valueMap.put(key, encryptedId);
        } catch (CipherUtil.CryptoException e) {
            Log2.logError(TAG, HexDecryptUtils.decrypt(new byte[]{}, 200) + e.getMessage(), e);
        }
    }

    public static void replaceMacrosAndLoad(String url, String extra, int value) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String encryptedId = encryptId(value);
            Log2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 242), new Object[]{Integer.valueOf(value), encryptedId, extra});
            // Three placeholders are replaced, with the encrypted value, the caller's extra string
            // and a fixed string, each at every occurrence; extra must be non-null because
            // String.replace throws on a null replacement.
            url = url.replace(Base64DecryptUtils.decrypt(new byte[]{}, 201), encryptedId).replace(HexDecryptUtils.decrypt(new byte[]{}, 39), extra).replace(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(new byte[]{}, 42));
            WebLoader.sendGet(url, true);
        } catch (CipherUtil.CryptoException e) {
            Log2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 5) + e.getMessage(), e);
        }
    }

    public static boolean isBiddingEnabled() {
        // A missing config value defaults to 0, so bidding deduplication is off unless the value
        // is exactly 1.
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 40), 0) == 1;
    }

    public static void loadWithPlaceholder(String url, int value) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String encryptedId = encryptId(value);
            Log2.logFormat(TAG, HexDecryptUtils.decrypt(new byte[]{}, 165), new Object[]{Integer.valueOf(value), encryptedId});
            // Only the encrypted value is substituted here; the failure URL has no extra-string
            // placeholder filled.
            WebLoader.sendGet(url.replace(Base64DecryptUtils.decrypt(new byte[]{}, 253), encryptedId), true);
        } catch (CipherUtil.CryptoException e) {
            Log2.logError(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 71) + e.getMessage(), e);
        }
    }

    public static boolean isReported(String key, IBidding iBidding) {
        return reportedSet.contains(buildKey(key, iBidding));
    }

    public static void reportFailedUrl(String key, int code) {
        // Builds a fixed base URL with two appended parameters, the request key and the code, for
        // example 5051 or 5052.
        String url = StringUtil.appendParam(StringUtil.appendParam(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 211), key), Base64DecryptUtils.decrypt(new byte[]{}, 131), String.valueOf(code));
        Log2.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0), new Object[]{url});
        WebLoader.sendGet(url, true);
    }
}
