package app.analytics2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.xiaomi.analytics.Action;
import com.xiaomi.analytics.Actions;
import com.xiaomi.analytics.Analytics;
import com.xiaomi.analytics.LogEvent;
import com.xiaomi.analytics.Tracker;

import app.util.AppContext;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.RemoteConfig;
import app.analytics.task.ReportTask;
import app.net.util.NetworkUtils;

/**
 * A util class to report events through the Analytics library.
 */
public final class AnalyticsReporter {

    /**
     * Shared Analytics instance used for all trackers.
     */
    public static Analytics analytics = Analytics.getInstance(AppContext.getContext());

    static {
        analytics.setDebugOn(AppContext.isDebugOn());
    }

    public static boolean enabled = true;

    public static void addCommonParams(Context context, Action action) {
        String packageName = context.getPackageName();
        int networkType = NetworkUtils.getNetworkType3(context);
        String versionName = AppContext.getAppVersion();

        action.addParam(HexDecryptUtils.decrypt(new byte[]{}, 182), packageName)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 44), Base64DecryptUtils.decrypt(new byte[]{}, 112))
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 153), networkType)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 157), versionName)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 118));
    }

    public static LogEvent.IdType resolveIdType() {
        if (!RemoteConfig.isSecondSwitchOn()) {
            // fall back to the default id type while the switch is off
            return LogEvent.IdType.TYPE_DEFAULT;
        }

        return LogEvent.IdType.TYPE_GUID;
    }


    public static Analytics getAnalytics() {
        return analytics;
    }

    public static LogEvent.IdType getIdType() {
        return resolveIdType();
    }

    /**
     * Tracks an action with the named tracker on the shared thread pool.
     *
     * @param trackerName name of the tracker to use
     * @param action      the action to track
     */
    public static void trackAction(final String trackerName, final Action action) {
        if(!enabled ) return;

        if (action == null || TextUtils.isEmpty(trackerName)) {
            //当action或trackerName为空时. 写入error日志
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 112), HexDecryptUtils.decrypt(new byte[]{}, 195));
            return;
        }
        //work in thread
        MainThreadRunner.threadPool.execute(new ReportTask(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 109)) {
            @Override
            public void doWork() throws Exception {
                Tracker tracker = getAnalytics().getTracker(trackerName);
                tracker.track(HexDecryptUtils.decrypt(new byte[]{}, 117),
                        action, getIdType());
            }
        });

    }

    /**
     * Turns event tracking on or off.
     */
    public static void setEnabled(boolean enabled) {
        AnalyticsReporter.enabled = enabled;
    }

    /**
     * Reports an event together with the common parameters.
     *
     * @param type      event type
     * @param context   context value of the event
     * @param tag       extra tag of the event
     * @param startTime start of the measured duration
     * @param result    result of the event
     */
    public static void reportEvent(String type, String context, String tag, long startTime, String result) {
        Action action = buildAction(type, "", startTime, AppContext.getContext(), context, tag, "", result);
        trackAction(HexDecryptUtils.decrypt(new byte[]{}, 218), action);
    }

    public static Action buildAction(String type, String url, long startTime, Context appContext, String context, String tag, String adId, String result) {
        long timeCost = System.currentTimeMillis() - startTime;
        Action action = Actions.newCustomAction()
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 16), context)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 38), type)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 117), url)
                .addParam(HexDecryptUtils.decrypt(new byte[]{}, 33), timeCost)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 175), tag)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 191), adId)
                .addParam(Base64DecryptUtils.decrypt(new byte[]{}, 68), result);

        addCommonParams(appContext, action);
        return action;
    }

    /**
     * Reports an ad event with the ad's first asset url and id plus the common parameters.
     *
     * @param eventName the event name to report
     * @param ad        the ad info object
     * @param context   context value of the event
     * @param tag       extra tag of the event
     * @param startTime The start of duration
     * @param result    result of the event
     */
    public static void reportAdEvent(String eventName, BaseAdInfo ad, String context, String tag, long startTime, String result) {
        Context appContext = AppContext.getContext();
        Action action = buildAction(eventName, ad.getFirstAssetUrl(), startTime, appContext, context, tag, String.valueOf(ad.getId()), result);

        trackAction(Base64DecryptUtils.decrypt(new byte[]{}, 66), action);
    }

}
