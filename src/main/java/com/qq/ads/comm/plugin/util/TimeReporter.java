package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.stat.AdReportInfo;
import com.qq.e.comm.plugin.stat.EventDispatcher;
import com.qq.e.comm.plugin.stat.ReportParams;

/**
 * Time metrics of an ad's load and show steps. Each mark goes with the event of its step in ReportUtils
 * (A 9411006, B 9411004, C 9411008); a duration or range goes with the done event (9411009).
 */
public class TimeReporter {

    public static void duration(AdReportInfo info, long duration) {
        EventDispatcher.report(9411009, info, null, null, new ReportParams().put("duration", duration));
    }

    public static void range(AdReportInfo info, long start, long end) {
        EventDispatcher.report(9411009, info, null, null,
                new ReportParams().put("start", start).put("end", end).put("duration", end - start));
    }

    public static void markA(AdReportInfo info, long time) {
        EventDispatcher.report(9411006, info, null, null, new ReportParams().put("time", time));
    }

    public static void markB(AdReportInfo info, long time) {
        EventDispatcher.report(9411004, info, null, null, new ReportParams().put("time", time));
    }

    public static void markC(AdReportInfo info, long time) {
        EventDispatcher.report(9411008, info, null, null, new ReportParams().put("time", time));
    }
}
