// Stand-in: the ad SDK's stat tracker, handing on to the one event reporter (stat.EventDispatcher).
package com.qq.e.comm.plugin.stat;

public class StatTracker {
    public static void report(int id, Object info) {
        EventDispatcher.report(id, info instanceof AdReportInfo ? (AdReportInfo) info : null);
    }
}
