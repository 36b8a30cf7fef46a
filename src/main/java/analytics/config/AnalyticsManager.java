/*
 * Keeps one shared manager that filters analytics events, adds common fields to them, and then
 * either sends them at once or stores them in EventQueue. trackEvent drives this path: filterEvent
 * can stop an event, addCommonParams stamps it, and trySendRealtime picks direct sending or
 * saveRecord. A flush happens once 30 events are pending. Activity resume and pause callbacks
 * share resumeTime to measure foreground time for IBase activities, which DownloadState reports.
 * init stores the context and starts config fetching, time sync, the event database and the
 * reporting timer.
 */
package analytics.config;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import app.asset.loader.DebugLog;
import app.asset.loader.NtpTimeSync;
import app.asset.loader.MmkvStore;
import app.sdk.analytics.core.CoreModule;
import app.sdk.analytics.core.config.ReportListener;
import app.database.EventQueue;
import analytics.prefs.SdkConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * SDK 业务管理类（单例模式）
 */
public class AnalyticsManager {

    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    public static AnalyticsManager instance;
    public Context appContext;
    /**
     * Foreground start in milliseconds from NtpTimeSync. Zero means no start is recorded: resume
     * and markActiveTime only set it while it is zero, and pause puts it back to zero after
     * measuring.
     */
    public long resumeTime = 0;
    /**
     * Set only by markActiveTime and never read in this class.
     */
    public long lastActiveTime = 0;

    public static AnalyticsManager getInstance() {
        if (instance == null)
            instance = new AnalyticsManager();
        return instance;
    }

    public void reportData(Map<String, Object> data) {
        SdkConfig.getInstance().setSessionParams(data);
    }

    /**
     * 根据记录时间距今是否已超过一天返回不同的标记
     */
    public String getReportTag() {
        // Compares elapsed time with 86,400,000 ms (24 h). A stored time 25 h ago picks the first
        // tag and 2 h ago picks the second. With no stored value the default 0 makes the gap the
        // whole current time, so the first tag is picked.
        if (NtpTimeSync.getInstance().currentDate().getTime() - MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 144), 0) >= 24 * 60 * 60 * 1000L) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 220);
        } else {
            return Base64DecryptUtils.decrypt(new byte[]{}, 40);
        }
    }

    /**
     * 存储到MMKV中
     */
    public void saveSessionKey(String sessionKey) {
        MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 127), sessionKey);
    }

    public void onActivityPaused(Activity activity) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 139),
                Base64DecryptUtils.decrypt(new byte[]{}, 41) + activity.getLocalClassName());

        if (activity instanceof IBase) {
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 95) + resumeTime);

            synchronized (this) {
                if (resumeTime > 0) {
                    // Resumed at 1,000,000 and paused at 1,045,000 gives 45000 ms. Resetting to 0
                    // starts a fresh interval on the next resume, and non-positive gaps are not
                    // reported.
                    int duration = (int) (NtpTimeSync.getInstance().currentDate().getTime() - resumeTime);
                    resumeTime = 0;
                    if (duration > 0) {
                        DownloadState.getInstance().report(duration);
                    }
                }
            }

            // Pending events are flushed on every IBase pause, even when no duration was reported.
            EventQueue.getInstance().flushPending();
        }
    }


    public void flush() {
        SdkConfig.getInstance().markStartTime();
    }

    public void onAppStop() {
        // 取消定时器
        TimerManager.getInstance().stopTimer();
    }

    public void onActivityResumed(Activity activity) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 90),
                Base64DecryptUtils.decrypt(new byte[]{}, 143) + activity.getLocalClassName());

        if (activity instanceof IBase) {
            // Only the first resume after a reset records a start, so a second resume before a
            // pause keeps the earlier time.
            if (resumeTime == 0) {
                resumeTime = NtpTimeSync.getInstance().currentDate().getTime();
            }
        }
    }


    /**
     * 上报数据并存储
     */
    public synchronized void trackEvent(String evt, Map<String, Object> extraData) {
        try {
            // Filtering runs before a null map is replaced, so filterEvent and recordEvent can
            // receive null.
            if (filterEvent(evt, extraData)) {
                return;
            }
            if (extraData == null) {
                extraData = new HashMap<>();
            }
            // Only these two event names get extra stat fields from buildStatParams with argument
            // 0.
            if (HexDecryptUtils.decrypt(new byte[]{}, 136).equals(evt) || HexDecryptUtils.decrypt(new byte[]{}, 222).equals(evt)) {
                extraData.putAll(SdkConfig.getInstance().buildStatParams(evt, 0));
            }
            // Runs after the caller's and stat fields, so its keys overwrite any of theirs with
            // the same name.
            addCommonParams(evt, extraData);
            DownloadState.getInstance().handleEvent(evt, extraData);
            // Events not sent directly are turned into JSON text and stored for later sending.
            if (!trySendRealtime(evt, extraData)) {
                EventQueue.getInstance().saveRecord(evt, new JSONObject(extraData).toString());
            }
            // With 29 pending events, saving a 30th triggers a flush here.
            if (EventQueue.getInstance().countPending() >= 30) {
                EventQueue.getInstance().flushPending();
            }
        } catch (Throwable e) {
            // Any failure, including in filtering or storage, is printed and not rethrown, so
            // callers never see an error from tracking.
            e.printStackTrace();
        }
    }

    /**
     * 事件过滤，返回 true 表示事件不再继续处理
     */
    public boolean filterEvent(String eventName, Map<String, Object> eventArgs) {
        // A retry count of zero stops every event before any list check runs.
        int krsj = SdkConfig.getInstance().getRetryCount();
        if (krsj == 0) {
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 119),
                    Base64DecryptUtils.decrypt(new byte[]{}, 40));
            return true;
        }
        String remoteConfig = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 112), "");
        // When the stored setting equals this value, only whitelisted events get past this check.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 253).equals(remoteConfig)) {
            if (!ReportListener.getInstance().isWhitelisted(eventName)) {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 78), eventName + HexDecryptUtils.decrypt(new byte[]{}, 154) + remoteConfig + Base64DecryptUtils.decrypt(new byte[]{}, 81));
                return true;
            }
        }
        // Any list type other than -1 hands the event to ReportListener.recordEvent, and it is not
        // tracked here.
        int listType = ReportListener.getInstance().getListType(eventName);
        if (listType != -1) {
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 185) + eventName + HexDecryptUtils.decrypt(new byte[]{}, 153) + eventArgs);
            ReportListener.getInstance().recordEvent(listType, eventName, eventArgs);
            return true;
        }
        return false;
    }

    public void recordFirstLaunch() {
        // The current time is written only when the stored long reads as 0.
        if (MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 165), 0) == 0) {
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 164), NtpTimeSync.getInstance().currentDate().getTime());
        }
    }

    public void trackLog(int type, String eventId, String message) {
        HashMap<String, Object> logEvent = DownloadState.getInstance().buildParams(type, eventId, message);
        // Log entries built by DownloadState go through the full trackEvent path, so they are
        // filtered and stamped like other events.
        trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 72), logEvent);
    }

    /**
     * 记录最近活跃时间，未记录恢复时间时一并记录
     */
    public void markActiveTime() {
        lastActiveTime = NtpTimeSync.getInstance().currentDate().getTime();
        if (resumeTime == 0) {
            // Only set when no start is recorded, so an existing foreground interval is not
            // restarted.
            resumeTime = NtpTimeSync.getInstance().currentDate().getTime();
        }
    }

    public void reportCustomEvent(String eventName, HashMap<String, String> eventArgs) {
        SdkConfig.getInstance().sendEvent(eventName, eventArgs);
    }

    /**
     * 返回值：true=已直接交由 EventQueue 发送，false=需加入队列
     */
    public final boolean trySendRealtime(String eventName, Map<String, Object> eventArgs) {
        // Events that isExcluded reports go straight to EventQueue.sendEvent, skipping saveRecord
        // and the pending count.
        if (ReportListener.getInstance().isExcluded(eventName)) {
            EventQueue.getInstance().sendEvent(eventName, eventArgs);
            return true;
        }
        return false;
    }

    public void discardEvents(String evt) {
        SdkConfig.getInstance().loadEventParams(evt);
    }

    /**
     * 添加公共参数
     */
    public void addCommonParams(String eventName, Map<String, Object> eventArgs) {
        eventArgs.put(HexDecryptUtils.decrypt(new byte[]{}, 119), eventName);
        eventArgs.put(Base64DecryptUtils.decrypt(new byte[]{}, 25), NtpTimeSync.getInstance().currentDate().getTime());
        // Each event gets a new random UUID string as its identifier.
        eventArgs.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), UUID.randomUUID().toString());

        // Both values come from SdkConfig.incrementInt with a step of 1, called once per tracked
        // event.
        eventArgs.put(HexDecryptUtils.decrypt(new byte[]{}, 69), SdkConfig.getInstance().incrementInt(Base64DecryptUtils.decrypt(new byte[]{}, 201), 1));
        eventArgs.put(HexDecryptUtils.decrypt(new byte[]{}, 45), SdkConfig.getInstance().incrementInt(Base64DecryptUtils.decrypt(new byte[]{}, 32), 1));

        // Stored as 1 when NtpTimeSync reports synced, otherwise 0.
        eventArgs.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), NtpTimeSync.getInstance().synced ? 1 : 0);
        eventArgs.put(HexDecryptUtils.decrypt(new byte[]{}, 67), MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 16), ""));
        eventArgs.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), NtpTimeSync.getInstance().elapsedRealtime());

        // Session fields from SdkConfig are merged last, so they override any common field with
        // the same key.
        HashMap<String, Object> plugins = SdkConfig.getInstance().sessionParams;
        if (plugins != null && plugins.size() > 0) {
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 30) + plugins);
            eventArgs.putAll(plugins);
        }
    }

    public void init(Context context) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 227), HexDecryptUtils.decrypt(new byte[]{}, 179));
        this.appContext = context;
        // These steps run in this order inside one try. A throw stops all later steps: for
        // example, a failure in syncTime skips database setup and the timer.
        try {
            // Sets a stored int back to 0 on every init.
            SdkConfig.getInstance().saveInt(Base64DecryptUtils.decrypt(new byte[]{}, 234), 0);
            ReportListener.getInstance().fetchConfig();
            NtpTimeSync.getInstance().syncTime();
            EventQueue.getInstance().initDatabase(context);
            SdkConfig.getInstance().fetchRemoteConfig();
            CoreModule.getInstance().setUp();
            DownloadState.getInstance().loadFromStorage();
            TimerManager.getInstance().startReporting();
            SdkConfig.getInstance().restoreEventParams();
            SdkConfig.getInstance().loadSessionParams();
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 61) + t);
        }
    }
}
