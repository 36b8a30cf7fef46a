// Stand-in for the ad SDK's event reporter: the ad service is not here, so events are kept in a list, in order.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.EventBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventDispatcher {
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static class Event {
        public final int id;
        public final AdReportInfo info;
        public final Integer code;
        public final ReportParams params;

        Event(int id, AdReportInfo info, Integer code, ReportParams params) {
            this.id = id;
            this.info = info;
            this.code = code;
            this.params = params;
        }
    }

    public static void report(int id, AdReportInfo info, Integer code, Integer value, ReportParams params) {
        events.add(new Event(id, info, code != null ? code : value, params));
    }

    public static void report(EventBuilder builder) {
        report(builder.id, builder.info, builder.code, null, builder.params);
    }

    public static void report(int id, AdReportInfo info) {
        report(id, info, null, null, null);
    }

    public static void report(int id, AdReportInfo info, int code) {
        report(id, info, code, null, null);
    }

    public static void report(int id, AdReportInfo info, int code, ReportParams params) {
        report(id, info, code, null, params);
    }

    public static void reportWithParams(int id, AdReportInfo info, int code, ReportParams params) {
        report(id, info, code, null, params);
    }

    public static void dispatch(int id, AdReportInfo info) {
        report(id, info, null, null, null);
    }

    public static void dispatch(int id, AdReportInfo info, Integer code, ReportParams params) {
        report(id, info, code, null, params);
    }

    public static void dispatchWithValue(int id, AdReportInfo info, Integer value) {
        report(id, info, null, value, null);
    }

    public static void reportResult(int id, AdReportInfo info, int code) {
        report(id, info, code, null, null);
    }

    public static void reportResult(int id, AdReportInfo info, int code, ReportParams params) {
        report(id, info, code, null, params);
    }

    public static void reportEvent(int id, AdReportInfo info, Integer code, ReportParams params) {
        report(id, info, code, null, params);
    }

    public static void reportEventNow(int id, AdReportInfo info, Integer code, ReportParams params) {
        report(id, info, code, null, params);
    }
}
