/*
 * Turns per-position SDK config values into ad loading decisions and a load-order deque. Config
 * integers above 10000 are indirect: the real value is fetched from ServiceLocator, using the
 * item's lookup id and the number as a string key. getLoadSequence combines getPosition,
 * isSplashAd and isFromServer, pushing entries so that the last push ends up at the head and 10 is
 * always at the tail. saveCount stores resolved values in SharedPreferences under getPrefKey keys,
 * and isCached reads such values back for indirect config entries. lastPosCount is static state
 * shared by every call and is read and written without synchronization.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.data.AdDataTransformer;
import com.qq.e.comm.plugin.manager.SdkContext;
import com.qq.e.comm.plugin.manager.store.InstanceStore;
import com.qq.e.comm.plugin.manager.store.PosRecord;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.service.ServiceLocator;
import com.qq.e.comm.plugin.stat.AdReportInfo;
import com.qq.e.comm.plugin.stat.EventDispatcher;
import com.qq.e.comm.plugin.type.AdTypeChecker;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPositionHelper {
    public static final String TAG = HexDecryptUtils.decrypt(new byte[] { }, 102);
    /**
     * Sentinel for no resolved value yet; once set, each later resolution also reports whether the
     * value changed.
     */
    public static int lastPosCount = Integer.MIN_VALUE;

    /**
     * Picks the config key from the ad type; other types return 0 without a config lookup, and an
     * absent config value gives 1.
     */
    public static int getPosition(AdItem adItem) {
        String posKey;
        if (AdTypeChecker.isPrimaryType(adItem)) {
            posKey = Base64DecryptUtils.decrypt(new byte[] { }, 64);
        } else if (AdTypeChecker.isSecondaryType(adItem)) {
            posKey = Base64DecryptUtils.decrypt(new byte[] { }, 28);
        } else {
            return 0;
        }
        return SdkContext.getInstance().getConfig().getInt(posKey, adItem.getPosId(), 1);
    }

    /**
     * The format string receives its two arguments in the order given, so swapping them produces a
     * different key.
     */
    public static String getPrefKey(String posId, String oid) {
        return String.format(Base64DecryptUtils.decrypt(new byte[] { }, 37), posId, oid);
    }

    public static void saveCount(String posId, String oid, AdItem adItem) {
        int count = 0;
        // Empty ids are logged and nothing is stored.
        if (TextUtils.isEmpty(oid) || TextUtils.isEmpty(posId)) {
            LogUtil.log(TAG,
                    HexDecryptUtils.decrypt(new byte[] { }, 90) + oid + HexDecryptUtils.decrypt(new byte[] { }, 90) + posId);
            return;
        }
        // An absent config value gives 0, which is stored as is.
        int serAvNum = SdkContext.getInstance().getConfig().getInt(posId, oid, 0);
        if (serAvNum > 10000) {
            // values above 10000 are resolved through the service lookup
            count = ServiceLocator.getInstance().getInt(adItem.getLookupId(), String.valueOf(serAvNum), 0);
        } else {
            count = serAvNum;
        }
        // Mode 0 is Context.MODE_PRIVATE; apply commits the write asynchronously.
        SdkContext.getInstance().getContext().getSharedPreferences(HexDecryptUtils.decrypt(new byte[] { }, 153), 0).edit()
                .putInt(getPrefKey(posId, oid), count).apply();
    }

    /**
     * Traces: splash, from server, position 3 gives [3, 10]; position 10001 whose lookup returns 2
     * gives [2, 10], sets the selected value to 2 and records 10001*100+2 = 1000102; non-splash
     * from server gives [2, 10]; splash not from server gives [3, 10]; neither gives [10].
     */
    public static Deque<Integer> getLoadSequence(AdItem adItem) {
        boolean isSplash = isSplashAd(adItem);
        boolean isFromServer = isFromServer(adItem);
        int cacheFlag = 0;
        int posCount = getPosition(adItem);
        int adPosId = posCount;
        // When the lookup succeeds, cacheFlag has bit 1 set, bit 2 added when from server and bit
        // 4 added for splash, e.g. a splash ad from the server gives 7.
        if (posCount > 10000) {
            int serAvNum = ServiceLocator.getInstance().getInt(adItem.getLookupId(), String.valueOf(posCount), 0);
            if (serAvNum > 0) {
                posCount = serAvNum;
                if (isFromServer) {
                    cacheFlag = 0 | 3;
                } else {
                    cacheFlag = 0 | 1;
                }
                if (isSplash) {
                    cacheFlag |= 4;
                }
                LogUtil.logFormat(TAG, Base64DecryptUtils.decrypt(new byte[] { }, 28),
                        new Object[] { posCount, cacheFlag });
                EventDispatcher.report(9411106, AdReportInfo.from(adItem), posCount, cacheFlag, null);
                // Skipped on the first resolution; afterwards it sends 0 when the value is
                // unchanged and 1 when it differs.
                if (lastPosCount != Integer.MIN_VALUE) {
                    EventDispatcher.report(9411104, AdReportInfo.from(adItem),
                            lastPosCount == posCount ? 0 : 1);
                }
                lastPosCount = posCount;
            }
        }
        Deque<Integer> sequence = new LinkedList();
        // push inserts at the head, so 10 becomes the last element and any entry pushed later is
        // taken first.
        sequence.push(10);
        if (isSplash && isFromServer) {
            // The value is looked up again here; a result of 0 or less leaves adPosId at that
            // value, so the switch below adds nothing.
            if (adPosId > 10000) {
                int serAvNum = ServiceLocator.getInstance().getInt(adItem.getLookupId(), String.valueOf(adPosId), 0);
                if (serAvNum > 0) {
                    adItem.setSelectedValue(serAvNum);
                    // Both numbers are packed into one integer, with the looked-up value in the
                    // last two decimal digits.
                    InstanceStore.get(adItem.getStoreKey(), PosRecord.class).update((adPosId * 100) + serAvNum);
                }
                adPosId = serAvNum;
            }
            // Only 2 and 3 add an entry; any other value leaves the sequence as [10].
            switch (adPosId) {
                case 2:
                    sequence.push(2);
                    break;
                case 3:
                    sequence.push(3);
                    break;
            }
            return sequence;
        } else if (isSplashAd(adItem)) {
            sequence.push(3);
            return sequence;
        } else if (isFromServer(adItem)) {
            sequence.push(2);
            return sequence;
        } else {
            return sequence;
        }
    }

    /**
     * Returns true only when the resolved value is exactly 1; empty ids give false, and indirect
     * values read from SharedPreferences default to 0.
     */
    public static boolean isCached(String oid, String posId) {
        int serAvNum;
        if (TextUtils.isEmpty(oid) || TextUtils.isEmpty(posId)) {
            LogUtil.log(TAG,
                    Base64DecryptUtils.decrypt(new byte[] { }, 66) + oid + Base64DecryptUtils.decrypt(new byte[] { }, 162)
                            + posId);
            return false;
        } else {
            int intValue = SdkContext.getInstance().getConfig().getInt(oid, posId, 0);
            if (intValue > 10000) {
                serAvNum = SdkContext.getInstance().getContext()
                        .getSharedPreferences(Base64DecryptUtils.decrypt(new byte[] { }, 188), 0)
                        .getInt(getPrefKey(oid, posId), 0);
            } else {
                serAvNum = intValue;
            }
            if (serAvNum == 1) {
                return true;
            }
            return false;
        }
    }

    /**
     * True when the configured position value is indirect, above 10000.
     */
    public static boolean isUnionPos(AdItem adItem) {
        return getPosition(adItem) > 10000;
    }

    public static boolean isSplashAd(AdItem adItem) {
        return AdChecks.checkAll(adItem);
    }

    /**
     * When ext JSON is present the result is exactly hasJsonExt's; when it is absent the method
     * returns false.
     */
    public static boolean isFromServer(AdItem adItem) {
        boolean isFromServer = true;
        boolean hasExt = !TextUtils.isEmpty(adItem.getExtJson());
        if (hasExt) {
            isFromServer = hasJsonExt(adItem);
        } else {
            int serAvNum;
            String splashInterstitialCacheKey = AdTypeChecker.isPrimaryType(adItem) ? HexDecryptUtils.decrypt(new byte[] { },
                    200) : HexDecryptUtils.decrypt(new byte[] { }, 134);
            serAvNum = SdkContext.getInstance().getConfig().getInt(splashInterstitialCacheKey,
                    adItem.getPosId(), 1) == 1 ? 1 : 0;
            if (!hasExt || serAvNum == 0 || DeviceInfo.isLowEndDevice()) {
                isFromServer = false;
            }
        }
        return isFromServer;
    }

    /**
     * Parses the ext JSON, transforms it, reads one string field, parses that as JSON, reads a
     * second string field and parses that too; the result is true only when this last object has
     * at least one key. A missing second field gives "", whose parse throws, so it yields false
     * like any other JSONException.
     */
    public static boolean hasJsonExt(AdItem adItem) {
        String json = adItem.getExtJson();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject ext = new JSONObject(json);
                String content = AdDataTransformer.getInstance()
                        .transform(ext).optString(HexDecryptUtils.decrypt(new byte[] { }, 31));
                if (!TextUtils.isEmpty(content)) {
                    String load = new JSONObject(content)
                            .optString(HexDecryptUtils.decrypt(new byte[] { }, 191));
                    if (new JSONObject(load).length() > 0) {
                        return true;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }
}
