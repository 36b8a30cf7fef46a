/*
 * Holds one tracked event's time, name, label, category, scene, action and duration;
 * EventRecordBuilder creates it and EventJsonUtils reads it through the getters.
 */
package app.tracking.event.model;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class EventRecord {

    /**
     * Written into the JSON as decimal text by EventJsonUtils.
     */
    public long timestamp;

    public String eventName;

    public String label;

    public b category;

    public c_2 scene;

    public a_2 action;

    public long duration;

    /**
     * Stores each argument as given, with no null or range checks; the fields stay public and
     * writable after construction.
     */
    public EventRecord(long timestamp, String eventName, String label, b category, c_2 scene, a_2 action, long duration) {
        this.timestamp = timestamp;
        this.eventName = eventName;
        this.label = label;
        this.category = category;
        this.scene = scene;
        this.action = action;
        this.duration = duration;
    }

    public String getLabel() {
        return label;
    }

    public String getEventName() {
        return eventName;
    }

    public c_2 getScene() {
        return scene;
    }

    public long getDuration() {
        return duration;
    }

    public a_2 getAction() {
        return action;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public b getCategory() {
        return category;
    }
}
