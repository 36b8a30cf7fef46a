// Stand-in for the ad SDK's ad request parameters.
package com.qq.e.comm.plugin.ad;

public class AdParams {
    public int reportType;

    public int getReportType() {
        return reportType;
    }
}
