/*
 * Keeps a cloud configuration cached through AppUtil and refreshes it from a server. start posts a
 * ConfigCheckTask to LoggingExecutor. checkAndFetch asks needsUpdate and, when it agrees,
 * requestConfig posts app and device fields to the URL from IdentityProvider and hands the reply
 * to parseConfig, which stores the config body, its version and the next update time.
 * getTimeIntervals reads an integer-to-integer map out of the stored config, memoizes it in a
 * shared static map, and falls back to built-in defaults when nothing usable is stored, while
 * fetch requests without the freshness check.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.IdentityProvider;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.scheduler.LoggingExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理
 */
public class ConfigManager {
    private static final String LABEL = Base64DecryptUtils.decrypt(new byte[]{}, 1);
    public static final String SHARED_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 38);
    private static final String PRIMARY_NAME = HexDecryptUtils.decrypt(new byte[]{}, 144);
    private static final String SECONDARY_NAME = HexDecryptUtils.decrypt(new byte[]{}, 148);
    private static final String TERTIARY_NAME = HexDecryptUtils.decrypt(new byte[]{}, 12);
    /**
     * Two days in milliseconds, 172,800,000, which still fits in an int because it is below
     * 2,147,483,648. needsUpdate treats a next-update time more than this far ahead as unusable.
     */
    private static final long CACHE_TTL_MS = 1000 * 60 * 60 * 24 * 2; // config更新超时 2天
    /**
     * Shared memo filled lazily by getTimeIntervals and never cleared in this class, so once it
     * holds entries a later config change does not alter what is returned.
     */
    private static ConcurrentHashMap<Integer, Integer> timeIntervals = new ConcurrentHashMap<>();

    /**
     * 服务启动
     */
    public static void start() {
        LoggingExecutor.post(new ConfigCheckTask());
    }

    /**
     * 检查是否需要更新CONFIG
     */
    public static void checkAndFetch() {
        if (needsUpdate()) {
            requestConfig();
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 4));
        }
    }

    /**
     * 获取时间间隔
     */
    public static Map<Integer, Integer> getTimeIntervals() {
        try {
            // A non-empty memo is returned as is; an empty one, whether nothing was parsed yet or
            // nothing valid was found, re-reads the stored config on every call.
            if (!timeIntervals.isEmpty()) return timeIntervals;
            String s = AppUtil.getCloudConfig();
            if (!TextUtils.isEmpty(s)) {
                // If the stored JSON lacks this array, optJSONArray returns null and
                // array.length() throws; the catch below logs it and the result falls back to the
                // defaults.
                JSONArray array = new JSONObject(s).optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                for (int i1 = 0; i1 < array.length(); i1++) {
                    JSONObject jsonObject = array.getJSONObject(i1);
                    int optInt = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 48));
                    int optInt1 = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 8));
                    // optInt yields 0 for a missing or non-numeric field, so an entry is skipped
                    // unless both numbers are positive; for example key 2 with value 0 is dropped.
                    if (optInt > 0 && optInt1 > 0) timeIntervals.put(optInt, optInt1);
                }
            }
        } catch (Exception e1) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 96) + e1.toString());
        }
        // Defaults are built fresh on each call and not stored, so the next call tries the stored
        // config again.
        return timeIntervals.isEmpty() ? defaultTimeIntervals() : timeIntervals;
    }

    /**
     * 触发CONFIG更新
     */
    public static void fetch() {
        requestConfig();
    }

    /**
     * 判断是否需要更新配置
     */
    private static boolean needsUpdate() {
        // Without a network no update is attempted, even when no config is cached yet.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 163));
            return false;
        }
        // An empty cache forces an update whatever the stored time says.
        if (TextUtils.isEmpty(AppUtil.getCloudConfig())) return true;
        long j = AppUtil.getNextUpdateTime();
        // parseConfig always schedules less than two days ahead, so a time further out than
        // CACHE_TTL_MS cannot come from it and is treated as due, just like a time already passed.
        return j < System.currentTimeMillis()
            || j - System.currentTimeMillis() > CACHE_TTL_MS;
    }

    /**
     * 请求配置
     */
    private static void requestConfig() {
        // A blocked feature switch stops the request before any field is collected or sent.
        if (FeatureUtil.isBlocked(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        try {
            Context context = AppContext.getContext();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 179), OaidManager.getInstance().getOaid(context));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), FeatureUtil.getVersion());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 160), FeatureUtil.getRegion());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                    FeatureUtil.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 143) : HexDecryptUtils.decrypt(new byte[]{}, 115));
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 83));
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 116), AppContext.getAppId());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 190), FeatureUtil.getOsVersion());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 153), DeviceUtil.getModel());
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), FeatureUtil.getLanguage());
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 137));

            String s = IdentityProvider.getInstance().getConfigUrl();

            // An IOException from here skips parseConfig, leaving the cached config and the next
            // update time unchanged, so needsUpdate keeps asking for a refresh.
            String s1 = HttpClient.post(s, map, true);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 183), Base64DecryptUtils.decrypt(new byte[]{}, 162) 
                    + s + Base64DecryptUtils.decrypt(new byte[]{}, 14) + s1);
            // parseConfig returns at once for a null or empty reply.
            parseConfig(s1);
        } catch (IOException e1) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 153) 
                    + e1.toString());
        }
    }

    /**
     * Used only when no valid interval was parsed from the stored config: keys 1, 2 and 3 map to
     * 1000, 15000 and 900000.
     */
    private static HashMap<Integer, Integer> defaultTimeIntervals() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1000);
        map.put(2, 15000);
        map.put(3, 900000);
        return map;
    }

    /**
     * 解析配置
     */
    private static void parseConfig(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(s);
            // Only a status of 0 is applied, and optInt also gives 0 when the field is missing;
            // any other value leaves the stored config and the schedule as they were.
            if (object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 128)) == 0) {
                String s1 = object.optString(HexDecryptUtils.decrypt(new byte[]{}, 174));
                JSONObject object1 = object.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                if (object1 != null) {
                    // When this nested object is present it goes to IdentityProvider before the
                    // body is saved; a body without it is still saved.
                    JSONObject object2 = object1.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                    if (object2 != null) {
                        IdentityProvider.getInstance().applyConfig(object2);
                    }
                    // The body and the version are stored only when the body object exists, but
                    // the next update time below is set either way.
                    AppUtil.setCloudConfig(object1.toString());
                    AppUtil.setConfigVersion(s1);
                }
                // Next update lands 24 to just under 48 hours from now: 86,400,000 ms plus a
                // random 0 to 86,399,999 ms, so refresh times differ between runs.
                AppUtil.setNextUpdateTime(System.currentTimeMillis() + 1000L * 60 * 60 * 24 + new Random().nextInt(1000 * 60 * 60 * 24));
            }
        } catch (JSONException e1) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 183) 
                    + e1.toString());
        }
    }
}
