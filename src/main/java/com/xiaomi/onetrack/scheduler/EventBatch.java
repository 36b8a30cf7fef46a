package com.xiaomi.onetrack.scheduler;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One batch of stored events read by EventStore.query for upload: the events, their row ids,
 * and whether the reading stopped at the end of this priority.
 */
public class EventBatch {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean hasMore;

    public EventBatch(JSONArray data, int count, ArrayList<Long> ids, boolean hasMore) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.hasMore = hasMore;
    }
}
