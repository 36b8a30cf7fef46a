// Stand-in for the ad SDK's delivery policy of an ad.
package com.qq.e.comm.plugin.data;

public class AdPolicy {
    public boolean appAd;
    public int ecpmAdjust;
    public int currentTime;
    public String strategy;

    public boolean isAppAd() {
        return appAd;
    }

    public int getEcpmAdjust() {
        return ecpmAdjust;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public String getStrategy() {
        return strategy;
    }
}
