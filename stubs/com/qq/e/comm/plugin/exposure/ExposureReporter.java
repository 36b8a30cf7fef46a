// Stand-in for the ad SDK's exposure reporter: no ad service here, nothing is sent.
package com.qq.e.comm.plugin.exposure;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.data.AdPolicy;

public class ExposureReporter {
    public static void report(int step, AdType adType, AdPolicy policy) {
    }
}
