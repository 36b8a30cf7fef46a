// Stand-in for the ad SDK's report info: the ad an event is about.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;

import org.json.JSONObject;

public class AdReportInfo {
    public String posId;
    public AdType adType;
    public String traceId;
    public JSONObject adData;

    public static AdReportInfo from(AdItem adItem) {
        AdReportInfo info = new AdReportInfo();
        if (adItem != null) {
            info.posId = adItem.getPosId();
        }
        return info;
    }

    public AdReportInfo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setAdData(JSONObject adData) {
        this.adData = adData;
    }
}
