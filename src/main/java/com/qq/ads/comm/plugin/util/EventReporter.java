/*
 * Builds report events and dispatches them through EventDispatcher. Each method stamps an event
 * with a fixed id and the caller's time, code and ad info, then attaches one ReportParams set.
 * reportWithExtra uses id 2020001 and also records the current state value from the SDK
 * environment. reportEvent uses id 2020002 and carries only the extension string.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.AdReportInfo;
import com.qq.e.comm.plugin.report.EventBuilder;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.sdk.SdkContext;

public class EventReporter {

    public static void reportWithExtra(long currentTimeStamp, int eventId, String extra, AdReportInfo adInfo) {
        ReportParams params = new ReportParams();
        EventBuilder builder = new EventBuilder(2020001).setTime(currentTimeStamp).setCode(eventId);
        builder.setAdInfo(adInfo);
        // Read at report time, so the params carry whatever state value the environment holds when
        // the event is sent.
        Integer loadAdInfoId = SdkContext.getInstance().getEnvironment().getState().getValue();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 138), loadAdInfoId);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 60), extra);
        builder.setParams(params);
        EventDispatcher.report(builder);
    }

    public static void reportEvent(long timestamp, int code, String exts, AdReportInfo adInfo) {
        ReportParams params = new ReportParams();
        EventBuilder builder = new EventBuilder(2020002).setTime(timestamp).setCode(code);
        builder.setAdInfo(adInfo);
        params.put(HexDecryptUtils.decrypt(new byte[]{42, 95}, 92), exts);
        builder.setParams(params);
        EventDispatcher.report(builder);
    }
}
