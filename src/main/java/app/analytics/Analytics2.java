package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.ads.sdk.AdManager;
import app.ads.sdk.Reporter;
import app.asset.loader.DebugLog;
import app.asset.loader.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class Analytics2 {
    private static long sessionStart;
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 117);
    private static String userTag = "";
    private static boolean initialized;

    public static void trackEvent(String eventName, Map<String, Object> params) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 97) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 163) + params);
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventName, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        sessionStart = System.currentTimeMillis();
        UMGameAgent.init(context);
        String metaData = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 146));
        String metaData2 = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 6));
        String channel = az.zHXENjJWtAI();
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 165) + channel);
        UMConfigure.init(context, metaData, channel, 1, metaData2);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void trackTimedEvent(String eventName, int duration) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 63), HexDecryptUtils.decrypt(new byte[]{}, 47) + eventName);
        trackEvent(eventName, buildDurationParams(eventName, duration));
    }

    public static HashMap<String, Object> buildBaseParams(Map<String, String> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 215), az.OSGBcPgRWxKbXk());
        if (!TextUtils.isEmpty(az.UmzdDco())) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 161), az.UmzdDco());
        }
        if (!TextUtils.isEmpty(az.GwRJCRwyddAnrBz())) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 191), az.GwRJCRwyddAnrBz());
        }
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 230), az.swvh());
        if (map != null) {
            for (String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

    private static HashMap<String, Object> buildDurationParams(String str, int duration) {
        HashMap<String, Object> buildBaseParams = buildBaseParams(null);
        int currentTimeMillis = (int) (System.currentTimeMillis() - sessionStart);
        int i = currentTimeMillis >= 0 ? currentTimeMillis : 0;
        buildBaseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 60), i);
        if (duration == 0) {
            duration = (int) (System.currentTimeMillis() - Reporter.getStartTime()) / 1000;
        }
        if (duration > 40) {
            buildBaseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 90), 40);
            buildBaseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 158), "" + 40);
            buildBaseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 52));
        } else {
            buildBaseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 86), duration);
            buildBaseParams.put(HexDecryptUtils.decrypt(new byte[]{}, 93), "" + duration);
        }
        return buildBaseParams;
    }

    public static HashMap<String, Object> buildEventParams(Map<String, Object> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 50), az.OSGBcPgRWxKbXk());
        if (!TextUtils.isEmpty(az.UmzdDco())) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 81), az.UmzdDco());
        }
        if (!TextUtils.isEmpty(az.GwRJCRwyddAnrBz())) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 69), az.GwRJCRwyddAnrBz());
        }
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 119), az.swvh());
        if (map != null) {
            for (String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

    public static void trackPageView(String eventName) {
        if (Base64DecryptUtils.decrypt(new byte[]{}, 95).equals(eventName)) {
            userTag = az.BpxpMJeNjnLJQRZ();
        }
        trackEvent(eventName, buildDurationParams(eventName, 0));
    }

    public static void trackEventWithParams(String eventName, Map<String, Object> params) {
        HashMap<String, Object> build = buildDurationParams(eventName, 0);
        if (params != null) {
            build.putAll(params);
        }
        trackEvent(eventName, build);
    }
}
