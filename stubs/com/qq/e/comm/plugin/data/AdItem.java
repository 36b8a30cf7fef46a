// Stand-in for the ad SDK's loaded ad (the form the eligibility checks read).
package com.qq.e.comm.plugin.data;

import com.qq.e.comm.plugin.ad.AdType;

public class AdItem {
    public AdType adType;
    public AdPolicy policy;
    public String posId;
    public String appId;
    public String packageName;
    public int actionType;
    public int subType;
    public int expireMinutes;
    public long cacheTime = -1;
    public boolean appAd;
    public boolean restricted;
    public AdItem appInfo;

    public AdType getAdType() {
        return adType;
    }

    public AdPolicy getPolicy() {
        return policy;
    }

    public String getPosId() {
        return posId;
    }

    public String getAppId() {
        return appId;
    }

    public int getActionType() {
        return actionType;
    }

    public int getSubType() {
        return subType;
    }

    public int getExpireMinutes() {
        return expireMinutes;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean hasCacheTime() {
        return cacheTime >= 0;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public AdItem getAppInfo() {
        return appInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isRestricted() {
        return restricted;
    }
}
