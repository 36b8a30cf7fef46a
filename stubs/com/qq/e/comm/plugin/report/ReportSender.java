// Stand-in for the ad SDK's report sender: no report info beyond what the callback holds.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.ReportCallback;

public class ReportSender {
    public static Object getReportInfo(ReportCallback callback) {
        return callback == null ? null : callback.getPosId();
    }
}
