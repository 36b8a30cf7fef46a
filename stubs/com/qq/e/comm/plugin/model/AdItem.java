// Stand-in for the ad SDK's ad model (the form the URL, bidding and position helpers read); toDataItem() gives the eligibility checks' form.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.data.AdPolicy;

public class AdItem {
    public int adType;
    public int type;
    public String typeName;
    public String posId;
    public boolean dynamic;
    public double primaryValue;
    public double secondaryValue;
    public final Extra extra = new Extra();
    public AdInfo2 adInfo;
    public String imageUrl;
    public String deviceId;
    public String lookupId;
    public String storeKey;
    public int selectedValue;
    public String extJson;
    public String biddingResultUrl;
    public String biddingFailureUrl;
    public boolean reportEnabled;
    public String reportUrl;
    public AdPolicy policy;

    public static class Extra {
        public int value;
    }

    public com.qq.e.comm.plugin.data.AdItem toDataItem() {
        com.qq.e.comm.plugin.data.AdItem item = new com.qq.e.comm.plugin.data.AdItem();
        item.adType = AdType.of(adType);
        item.posId = posId;
        item.policy = policy;
        return item;
    }

    public int getAdType() {
        return adType;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPosId() {
        return posId;
    }

    public boolean isDynamic() {
        return dynamic;
    }

    public double getPrimaryValue() {
        return primaryValue;
    }

    public double getSecondaryValue() {
        return secondaryValue;
    }

    public Extra getExtra() {
        return extra;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLookupId() {
        return lookupId;
    }

    public String getStoreKey() {
        return storeKey;
    }

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getExtJson() {
        return extJson;
    }

    public String getBiddingResultUrl() {
        return biddingResultUrl;
    }

    public String getBiddingFailureUrl() {
        return biddingFailureUrl;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
