// Stand-in for the ad SDK's ad callback (the core hands one in per ad request).
package com.qq.e.comm.plugin.ad;

public interface ReportCallback {
    String getPosId();

    AdType getAdType();
}
