/*
 * Extends the base tracker so each ad event also carries the ad's third-party monitor URLs.
 * trackWithInfo runs on the shared worker executor: it builds the action, attaches the monitor
 * list that matches the event, then sends it. For clicks, each monitor URL whose embedded JSON
 * query parameter holds keys is rewritten so that every key carries a touch or size value
 * converted from pixels to dp.
 */
package ad.tracking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.device.id2.DeviceInfo;
import app.net.util.UrlParams;
import app.util.Logger2;
import app.util.ThreadPools;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the ad-info type whose monitor URL lists and pass-back value are read.
 */
public class MonitorAdTracker<T extends BaseAdInfo> extends BaseAdTracker {

    public MonitorAdTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    /**
     * A null ad adds nothing. Only click, view, video start, pause and finish pick a URL list, so
     * any other event leaves it null and attaches no monitors. Only the click URLs are rewritten
     * with the touch metrics.
     */
    public void addMonitors(AdAction action, AdEvent adEvent, AdMetrics adMetrics, T ad) {
        if (ad == null) {
            return;
        }

        String actionName = "";
        List<String> monitorUrls = null;

        if (adEvent == AdEvent.CLICK) {
            actionName = Base64DecryptUtils.decrypt(new byte[]{}, 130);
            List<String> clickMonitorUrls = ad.getClickMonitorUrls();
            monitorUrls = wrapUrls(adMetrics, clickMonitorUrls);
        } else if (adEvent == AdEvent.VIEW) {
            actionName = Base64DecryptUtils.decrypt(new byte[]{}, 13);
            monitorUrls = ad.getViewMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_START) {
            actionName = HexDecryptUtils.decrypt(new byte[]{}, 118);
            monitorUrls = ad.getPlayMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_PAUSE) {
            actionName = Base64DecryptUtils.decrypt(new byte[]{}, 151);
            monitorUrls = ad.getStopMonitorUrls();
        } else if (adEvent == AdEvent.VIDEO_FINISH) {
            actionName = Base64DecryptUtils.decrypt(new byte[]{}, 253);
            monitorUrls = ad.getFinishMonitorUrls();
        }

        // Null or empty lists are skipped; otherwise the list is logged as JSON under the chosen
        // label before it is attached to the action.
        if (monitorUrls != null && monitorUrls.size() > 0) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 177) + actionName + HexDecryptUtils.decrypt(new byte[]{}, 56)
                    + GsonHolder.b().toJson(monitorUrls);
            Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{}, 70), msg);
            action.addAdMonitor(monitorUrls);
        }

    }

    /**
     * Returns the input list itself when either argument is null. Otherwise it builds a new list
     * that drops empty entries and passes each remaining URL through appendParams.
     */
    public final List<String> wrapUrls(AdMetrics adMetrics, List<String> urls) {
        if (adMetrics == null || urls == null) {
            return urls;
        }
        List<String> realUrls = new ArrayList<String>();

        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }

            String realUrl = appendParams(url, adMetrics);
            realUrls.add(realUrl);
        }

        return realUrls;
    }

    public void trackWithInfo(final AdEvent adEvent, final T adInfo, final AdMetrics adMetrics) {

        // Work runs off the caller's thread. The order inside matters: monitors must be on the
        // action before sendAction hands it over.
        ThreadPools.workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A null adInfo sends no pass-through value, and addMonitors then adds no
                // monitors.
                String sendParam = adInfo != null ? adInfo.getAdPassBack() : null;
                AdAction adAction = newAction(actionName, adEvent, adMetrics, sendParam);
                addMonitors(adAction, adEvent, adMetrics, adInfo);
                sendAction(adAction);
            }
        });
    }

    /**
     * Same as trackWithInfo with no metrics, so click monitor URLs are attached unchanged.
     */
    public void track2(AdEvent adEvent, T adInfo) {
        trackWithInfo(adEvent, adInfo, null);
    }

    /**
     * Rewrites one click URL. If the JSON query parameter decodes to {"a":"<marker>"} and the
     * marker passes the first check, the output maps a to upX in dp. The new JSON is URL-encoded
     * and written into the URL by UrlParams.replaceParam.
     */
    public final String appendParams(String url, AdMetrics adMetrics) {

        String clkParams = null;
        try {
            Uri uri = Uri.parse(url);
            // Any parse failure is treated like an absent parameter, so the URL is returned
            // untouched.
            clkParams = uri.getQueryParameter(HexDecryptUtils.decrypt(new byte[]{}, 70));
        } catch (Exception e) {
            clkParams = null;
        }

        if (TextUtils.isEmpty(clkParams)) {
            return url;
        }

        Map<String, String> map = null;
        try {
            Gson gson = new Gson();
            // A JSON value that is not a string-to-string object makes parsing fail and returns
            // the original URL; the LinkedHashMap keeps keys in their original order.
            map = gson.fromJson(clkParams, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            map = null;
        }

        if (map == null) {
            return url;

        }
        Map<String, String> newMap = new LinkedHashMap<String, String>();

        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry == null)
                continue;

            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty key or value are dropped from the output rather than copied
            // through.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }

            // 按照顺序从上到下的优先级匹配
            int v = -999; // 默认-999表示特定键值找不到
            
            // If a value contains both the first and third markers, only upX is used, because the
            // checks stop at the first match.
            if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 16))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.upX);

            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 26))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.upY);

            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 4))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.offsetX);

            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.offsetY);

            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.width);

            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 192))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.height);

            } else if (value.contains(HexDecryptUtils.decrypt(new byte[]{}, 81))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.downX);

            } else if (value.contains(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                v = DeviceInfo.pxToDp(appContext, adMetrics.downY);
            }

            // Every value is stored as a decimal string, so the rewritten JSON holds numbers as
            // strings.
            newMap.put(key, String.valueOf(v));

        }


        String newStr = "";
        try {
            // If serialising or encoding fails, an empty string replaces the parameter instead of
            // the original value being kept.
            newStr = URLEncoder.encode(GsonHolder.b().toJson(newMap), HexDecryptUtils.decrypt(new byte[]{}, 7));

        } catch (Exception e) {
            newStr = "";
        }

        String tempUrl = UrlParams.replaceParam(url, Base64DecryptUtils.decrypt(new byte[]{}, 88), newStr);

        return tempUrl;

    }
}
