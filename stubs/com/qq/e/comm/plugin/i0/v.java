// Stand-in for the ad SDK's event call used by the ad-monitor lib; hands on to the one event reporter.
package com.qq.e.comm.plugin.i0;

import com.qq.e.comm.plugin.stat.StatTracker;

public class v {
    public static void a(int id, Object info) {
        StatTracker.report(id, info);
    }
}
