/*
 * Builds analytics ad actions and sends them through the analytics tracker chosen by trackerId.
 * newAction creates the action and stamps it with the shared app and device parameters from
 * addCommonParams. It then adds optional touch metrics, the event name and a pass-through value,
 * and sendAction hands the finished action to the tracker.
 */
package ad.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.AdAction;
import com.xiaomi.analytics.Analytics;

import app.device.id2.DeviceInfo;
import app.net.util.NetworkUtils;

public class BaseAdTracker {
    public Analytics analytics;
    public Context appContext;
    public String trackerId;
    public String actionName;

    /**
     * Keeps the application context rather than the caller's context, so the tracker does not hold
     * on to the screen that created it.
     */
    public BaseAdTracker(Context context, String trackerId) {
        this.appContext = context.getApplicationContext();
        this.analytics = Analytics.getInstance(context);
        this.trackerId = trackerId;
    }

    public void sendAction(AdAction action) {
        // The tracker is looked up by trackerId on every send rather than cached.
        analytics.getTracker(trackerId).track(Base64DecryptUtils.decrypt(new byte[]{}, 146), action);
    }

    public void addCommonParams(Action action) {
        Context context = appContext;
        String packageName = context.getPackageName();
        String netName = NetworkUtils.getNetStateName(context);
        // Network state, package name, version code, version name and the current time in
        // milliseconds go on every action; the time is taken when the action is built, not when it
        // is sent.
        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 143), netName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 176), packageName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 135), DeviceInfo.getVersionCode(context))
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 55), DeviceInfo.getAppVersionName(context))
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 179), System.currentTimeMillis());
    }

    public AdAction newAction(String actionName, AdEvent adEvent, AdMetrics adMetrics, String sendParam) {
        // A null or empty actionName falls back to the single-argument factory, which gets only
        // the event name; otherwise both names are passed.
        AdAction action = TextUtils.isEmpty(actionName) ? Actions.newAdAction(adEvent.name()) : Actions.newAdAction(actionName,
                adEvent.name());
        addCommonParams(action);

        // Null metrics skip the size and touch fields. The offsets are never sent here and are
        // used only by MonitorAdTracker's URL rewriting.
        if (adMetrics != null) {
            // 视图区域大小
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 35), adMetrics.width);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 52), adMetrics.height);

            // 触摸坐标
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 73), adMetrics.downX);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 169), adMetrics.downY);
            action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 37), adMetrics.upX);
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 217), adMetrics.upY);
        }
        // The event name is always added, even when it also served as the action name.
        action.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 12), adEvent.name());

        //添加透传参数
        if (!TextUtils.isEmpty(sendParam)) {
            // A null or empty pass-through value leaves this key out of the action entirely.
            action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 97), sendParam);
        }

        return action;
    }

}
