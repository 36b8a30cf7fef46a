/*
 * Collects event fields through chained setters and turns them into an EventRecord; every field
 * starts with a default, so build works even if no setter is called. Each build call copies the
 * current values into a new record, so one builder can produce several records, each reflecting
 * the setters called before it.
 */
package app.tracking.event.model;

import com.bytedance.a.a.a_2;
import com.bytedance.a.a.b;
import com.bytedance.a.a.c_2;

public class EventRecordBuilder {

    public long timestamp;

    public String eventName;

    public String label;

    public b category;

    public c_2 scene;

    public a_2 action;

    public long duration;

    /**
     * Defaults are zero for both times, empty strings, NO_VALUE for category and scene, and CLICK
     * for action.
     */
    public EventRecordBuilder() {
        timestamp = 0L;
        eventName = "";
        label = "";
        category = b.NO_VALUE;
        scene = c_2.NO_VALUE;
        action = a_2.CLICK;
        duration = 0L;
    }

    public EventRecordBuilder setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public EventRecordBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public EventRecordBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * A null here is kept and later makes EventJsonUtils.buildParams throw when it reads the
     * category.
     */
    public EventRecordBuilder setCategory(b category) {
        this.category = category;
        return this;
    }

    public EventRecordBuilder setScene(c_2 scene) {
        this.scene = scene;
        return this;
    }

    public EventRecordBuilder setAction(a_2 action) {
        this.action = action;
        return this;
    }

    public EventRecordBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public EventRecord build() {
        return new EventRecord(
                timestamp,
                eventName,
                label,
                category,
                scene,
                action,
                duration);
    }
}
