/*
 * Lazily created singleton that filters incoming events, keeps persistent counters in MmkvStore
 * and forwards some events to one registered listener. dispatchEvent acts only when the event name
 * equals one fixed string and the map is non-null. It then bumps one counter and may bump a
 * second. The listener is called only after setWhitelist and setListener have supplied a list
 * containing that name and a listener.
 */
package analytics.core;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;

import java.util.ArrayList;
import java.util.HashMap;

public class AdEventTracker {
    public static AdEventTracker instance;
    public EventStore.EventListener listener;
    public ArrayList<String> whitelist;

    /**
     * Not synchronized, so two threads making the first call at once can each create an instance.
     */
    public static AdEventTracker getInstance() {
        if (instance == null) {
            instance = new AdEventTracker();
        }
        return instance;
    }

    /**
     * Reads the count stored under a fixed prefix plus a value taken from the map, defaulting to
     * 0, and writes back that count plus one; if the map has no such value, Java string
     * concatenation puts the text "null" into the key.
     */
    public final void incrementCount(HashMap<String, String> hashMap) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 244) + hashMap);
        String adFormat = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        int count = MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 110) + adFormat, 0) + 1;
        MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 104) + adFormat, count);
    }


    public void dispatchEvent(String str, HashMap<String, String> hashMap) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 201) + str + Base64DecryptUtils.decrypt(new byte[]{}, 33) + hashMap);
        if (HexDecryptUtils.decrypt(new byte[]{}, 213).equals(str) && hashMap != null) {
            incrementCount(hashMap);
            countClick(hashMap);
            // Both the whitelist and the listener start as null, so no event reaches a listener
            // until both setters have been called with usable values.
            if (this.whitelist != null && this.whitelist.contains(str) && this.listener != null) {
                this.listener.onEvent(str, hashMap);
            }
        }
    }

    public void setWhitelist(ArrayList<String> arrayList) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 176) + arrayList);
        // A null or empty list is ignored, so an earlier whitelist stays in force and cannot be
        // cleared through this method.
        if (!(arrayList == null || arrayList.size() <= 0)) {
            this.whitelist = arrayList;
        }
    }

    public void setListener(EventStore.EventListener eventListener) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 78) + eventListener);
        // A null listener is ignored in the same way, so the last non-null listener stays
        // registered.
        if (eventListener != null) {
            this.listener = eventListener;
        }
    }

    public final void countClick(HashMap<String, String> hashMap) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 18) + hashMap);
        String adUnitId = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 172));
        String awin = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 193));
        // The second counter changes only when this map value is non-empty and differs from one
        // fixed string; otherwise nothing is stored.
        if (!TextUtils.isEmpty(awin) && !Base64DecryptUtils.decrypt(new byte[]{}, 110).equals(awin)) {
            int count = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 124) + adUnitId, 0);
            MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 99) + adUnitId, ++count);
        }

    }
}
