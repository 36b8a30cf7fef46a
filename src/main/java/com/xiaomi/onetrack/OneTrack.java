package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cleanup.EventDbManager;
import com.xiaomi.onetrack.cloudconfig.ConfigManager;
import com.xiaomi.onetrack.event2.TrackEvent;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventData;
import com.xiaomi.onetrack.event3.ReceiverRegistrar;
import com.xiaomi.onetrack.scheduler.EventStore;
import com.xiaomi.onetrack.scheduler.LoggingExecutor;
import com.xiaomi.onetrack.scheduler.UploadManager;
import com.xiaomi.onetrack.upload.UploadScheduler;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.ProcessInfo;

import java.util.Map;

import org.json.JSONObject;

/**
 * The tracker's entry: createInstance starts the pipeline (store, uploads, cloud config, receivers)
 * and track hands each event to the event store.
 */
public class OneTrack {
    private static volatile boolean testMode;
    private final Configuration configuration;
    private final ProcessInfo processInfo;
    private volatile boolean privacyPolicyAccepted;

    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, WIFI, ETHERNET, UNKNOWN
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        AppContext.init(context, configuration);
        processInfo = new ProcessInfo(AppContext.getContext());
        EventStore.init(AppContext.getContext());
        EventDbManager.initInstance(AppContext.getContext());
        UploadManager.getInstance();
        UploadScheduler.getInstance();
        ConfigManager.start();
        ReceiverRegistrar.initialize(AppContext.getContext());
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(context, configuration);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        FeatureUtil.setNetworkAccess(enable);
    }

    public static void setDebugMode(boolean enable) {
        Logger2.setDebugMode(enable);
    }

    public static void setDisable(boolean disable) {
        FeatureUtil.setDisabled(disable);
    }

    public static void setTestMode(boolean enable) {
        testMode = enable;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    /** Builds the event off the main thread and saves it; nothing is kept before the privacy policy is accepted. */
    public void track(final String eventName, final Map<String, Object> params) {
        if (!privacyPolicyAccepted) {
            return;
        }
        LoggingExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = EventData.buildEventJson(eventName, configuration, null, processInfo, false, false);
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            json.put(entry.getKey(), entry.getValue());
                        }
                    }
                    EventStore.getInstance().save(new TrackEvent(eventName, configuration.getMode().getType(),
                            configuration.getAppId(), json.toString()));
                } catch (Exception e) {
                    Logger2.error(OneTrack.class.getSimpleName(), eventName, e);
                }
            }
        });
    }
}
