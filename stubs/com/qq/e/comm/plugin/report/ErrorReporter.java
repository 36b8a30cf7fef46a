// Stand-in for the ad SDK's load-error reporter: hands the error code on to the one event reporter.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.stat.AdReportInfo;

public class ErrorReporter {
    public static void report(AdReportInfo info, int code, boolean preload) {
        com.qq.e.comm.plugin.stat.EventDispatcher.report(0, info, code);
    }
}
