/*
 * Thin facade over stored event statistics and the ad event tracker. Each query reads MmkvStore
 * with a fixed key prefix plus the given name, and returns -1, 0 or false when nothing is stored.
 * Recording, whitelisting and listener registration are passed to AdEventTracker.
 */
package analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.MmkvStore;

import java.util.ArrayList;
import java.util.HashMap;

public class EventStore {
    public static EventStore instance;

    public EventStore() {
    }

    /**
     * Creates the instance lazily on the first call and keeps it in the public static field.
     */
    public static EventStore getInstance() {
        return instance == null ? instance = new EventStore() : instance;
    }

    public void addEventListener(EventListener listener) {
        AdEventTracker.getInstance().setListener(listener);
    }

    public long getEventTriggerTime(String eventName) {
        return MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 51) + eventName, -1);
    }

    public int getAdTypeDisplayCount(String adType) {
        return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 47) + adType, 0);
    }

    public int getIgnoreOutsideAdCount(String eventName) {
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 221) + eventName, 0);
    }

    public boolean isEventTriggered(String eventName) {
        return MmkvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 64) + eventName, false);
    }

    /**
     * Called by AnalyticsManager.event after modules and the dispatcher have seen the event.
     */
    public void recordEvent(String event, HashMap<String, String> params) {
        AdEventTracker.getInstance().dispatchEvent(event, params);
    }

    public void registerMonitorEvents(ArrayList<String> list) {
        AdEventTracker.getInstance().setWhitelist(list);
    }

    public interface EventListener {
        void onEvent(String event, HashMap<String, String> params);
    }
}
