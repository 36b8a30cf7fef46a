// Stand-in for the ad SDK's event builder, read by stat.EventDispatcher.report(EventBuilder).
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.stat.AdReportInfo;
import com.qq.e.comm.plugin.stat.ReportParams;

public class EventBuilder {
    public final int id;
    public long time;
    public Integer code;
    public AdReportInfo info;
    public ReportParams params;

    public EventBuilder(int id) {
        this.id = id;
    }

    public EventBuilder setTime(long time) {
        this.time = time;
        return this;
    }

    public EventBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public void setAdInfo(AdReportInfo info) {
        this.info = info;
    }

    public void setParams(ReportParams params) {
        this.params = params;
    }
}
