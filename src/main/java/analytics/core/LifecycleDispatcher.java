/*
 * Relays activity lifecycle to UsageTimer objects and passes key events to TrackerManager. init
 * registers one timer under key 0, and calling it again replaces that timer; until then the map is
 * empty, so the create, resume, pause and destroy dispatches do nothing. Resume starts the timers,
 * pause stops them, create releases them, and destroying the main activity calls onStop on each.
 */
package analytics.core;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.remote.config2.AppSettings;
import app.usage.tracker.manager.TrackerManager;
import app.util.singleton.Singleton;

import java.util.HashMap;

public class LifecycleDispatcher extends Singleton {
    private final HashMap<Integer, UsageTimer> listeners = new HashMap<>();
    HashMap<String, Long> start = new HashMap<>();
    HashMap<String, Long> stop = new HashMap<>();

    public LifecycleDispatcher() {
    }

    public static LifecycleDispatcher sharedInstance() {
        return (LifecycleDispatcher) Singleton.getInstance(LifecycleDispatcher.class);
    }

    public void event(String event, HashMap<String, String> params) {
        TrackerManager.getInstance().trackEvent(event, params);
    }

    public void dispatchActivityDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        String topClass = activity.getLocalClassName();
        // Only the activity whose local class name equals the main activity name from AppSettings
        // triggers onStop. Other activities are ignored.
        if (TextUtils.equals(topClass, AppSettings.instance().getMainActivityName()) && listeners.size() > 0) {
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 27));
            for (UsageTimer listener : listeners.values()) {
                listener.onStop();
            }
        }
    }

    public void dispatchCreate() {
        if (listeners.size() > 0) {
            for (UsageTimer listener : listeners.values()) {
                listener.release();
            }
        }
    }

    public void dispatchResume() {
        if (listeners.size() > 0) {
            for (UsageTimer listener : listeners.values()) {
                listener.start();
            }
        }
    }

    /**
     * Writes the flag to MmkvStore. AnalyticsManager calls this from setActiveFlag and after
     * parsing a remote value.
     */
    public void saveActiveFlag(int activeFlag) {
        MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 146), activeFlag);
    }

    public void dispatchPause() {
        if (listeners.size() > 0) {
            for (UsageTimer listener : listeners.values()) {
                listener.stop();
            }
        }
    }

    public void init() {
        listeners.put(0, new UsageTimer());
        TrackerManager.getInstance().init();
    }
}
