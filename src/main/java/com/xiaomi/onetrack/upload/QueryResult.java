package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.event.EventRecord;

import java.util.List;

/**
 * The monitor records due for a try (EventDbManager.queryEvents), and whether the table was read to its end.
 */
public class QueryResult {
    public final int count;
    public final List<EventRecord> events;
    public final boolean finished;

    public QueryResult(int count, List<EventRecord> events, boolean finished) {
        this.count = count;
        this.events = events;
        this.finished = finished;
    }
}
