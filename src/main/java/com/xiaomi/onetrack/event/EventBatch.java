/*
 * Builds a batch of EventRecord objects from a JSON payload string. The constructor stores the
 * name, source, category and current time, parses the payload and keeps it as extras. It then
 * reads a priority from ConfigManager2 for this name and source. Finally it expands an array
 * inside a nested object into records and removes that array. The nested object comes from
 * getJSONObject on the extras object, so that removal also changes the stored extras.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cloudconfig.ConfigManager2;
import com.xiaomi.onetrack.event3.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {
    private static final String EMPTY_STRING = null;
    /**
     * Stays null unless parseEvents finds a non-empty array, so callers of getEvents must handle
     * null.
     */
    private List<EventRecord> events = null;

    public EventBatch(String eventName, String str, String str2, String str3) {
        try {
            setEventName(eventName);
            setSource(str2);
            setCategory(str);
            setSendTime(System.currentTimeMillis());
            // Invalid JSON or a missing nested key jumps to the catch, leaving extras, priority
            // and events unset while name, source, category and time are already set.
            JSONObject jSONObject = new JSONObject(str3);
            JSONObject jSONObject2 = jSONObject.getJSONObject(HexDecryptUtils.decrypt(new byte[0], 39));
            setExtras(jSONObject);
            // 0 is passed as the fallback argument for the priority lookup.
            setPriority(ConfigManager2.getInstance().getIntValue(eventName, str2, HexDecryptUtils.decrypt(new byte[0], 38), 0));
            parseEvents(jSONObject2);
            // Must run after parseEvents, because it deletes the array that parseEvents reads.
            stripEventsKey(jSONObject2);
        } catch (Exception e) {
            Logger2.w(HexDecryptUtils.decrypt(new byte[0], 109), HexDecryptUtils.decrypt(new byte[0], 126) + e.toString());
        }
    }

    /**
     * Does nothing for a null object or when the key is absent.
     */
    private void stripEventsKey(JSONObject jSONObject) {
        if (jSONObject != null && jSONObject.has(Keys.RESERVED_H)) {
            jSONObject.remove(Keys.RESERVED_H);
        }
    }

    public List<EventRecord> getEvents() {
        return this.events;
    }

    public void parseEvents(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                // optJSONArray yields null for a missing key or a non-array value; in that case,
                // or for an empty array, events is left untouched.
                JSONArray optJSONArray = jSONObject.optJSONArray(Keys.RESERVED_H);
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    ArrayList<EventRecord> arrayList = new ArrayList<>();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        // Missing or empty entries are skipped, so the list can be shorter than
                        // the array, and an array of only blank entries yields an empty list.
                        String optString = optJSONArray.optString(i);
                        if (!TextUtils.isEmpty(optString)) {
                            String str2;
                            // Entries that contain one marker but not a second get a random UUID
                            // appended after one of two separators, chosen by a third marker, so
                            // each such entry becomes unique.
                            if (optString.contains(Base64DecryptUtils.decrypt(new byte[0], 36)) && !optString.contains(Base64DecryptUtils.decrypt(new byte[0], 199))) {
                                if (optString.contains(HexDecryptUtils.decrypt(new byte[0], 161))) {
                                    str2 = optString + Base64DecryptUtils.decrypt(new byte[0], 157) + UUID.randomUUID().toString();
                                } else {
                                    str2 = optString + Base64DecryptUtils.decrypt(new byte[0], 146) + UUID.randomUUID().toString();
                                }
                                optString = str2;
                            }
                            EventRecord eventRecord = new EventRecord();
                            // The batch event name goes to userId, source to channel, category to
                            // sessionId and the array entry to eventName; isValid then requires
                            // the batch name, category and entry to be non-empty.
                            eventRecord.setUserId(getEventName());
                            eventRecord.setChannel(getSource());
                            eventRecord.setTimestamp(getSendTime());
                            eventRecord.setSessionId(getCategory());
                            eventRecord.setEventName(optString);
                            arrayList.add(eventRecord);
                        }
                    }
                    // Assigned only after the loop finishes, so a Throwable midway leaves the
                    // previous value in place.
                    this.events = arrayList;
                }
            } catch (Throwable th) {
                Logger2.i(HexDecryptUtils.decrypt(new byte[0], 179), HexDecryptUtils.decrypt(new byte[0], 31) + th.getMessage());
            }
        }
    }
}
