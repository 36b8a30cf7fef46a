/*
 * Thin wrappers that send ad lifecycle events to EventDispatcher under fixed numeric event ids,
 * and hand timing values to TimeReporter. Parameter keys are built from Base64DecryptUtils and
 * HexDecryptUtils calls. The only choices made are in reportInterstitialError and the two toggle
 * methods, which pick an event id from the ad type or the success flag. The remaining methods
 * forward their arguments, some with a fixed extra value.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.stat.AdReportInfo;
import com.qq.e.comm.plugin.stat.EventDispatcher;
import com.qq.e.comm.plugin.stat.ReportParams;

public class ReportUtils {

    /**
     * Either argument may be null and its entry is then skipped, so two nulls give empty params; a
     * non-null exception whose message is null still gets its entry.
     */
    public static ReportParams buildErrorParams(Exception e, String message) {
        ReportParams ep = new ReportParams();
        if (e != null) {
            String msg = e.getMessage();
            String key = Base64DecryptUtils.decrypt(new byte[] { }, 167);
            ep.put(key, msg);
        }
        if (message != null) {
            ep.put(Base64DecryptUtils.decrypt(new byte[] { }, 243), message);
        }
        return ep;
    }

    public static void reportInterstitialError(AdType type, boolean actionResult, AdReportInfo adInfo, int eCode, Exception e) {
        int eventId = 0;
        // Fullscreen reports 1030009 on success and 1030007 on failure; non-fullscreen reports
        // 1031007 and 1031008; any other type reports nothing.
        if (type == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = actionResult ? 1030009 : 1030007;
        } else if (type == AdType.UNIFIED_INTERSTITIAL) {
            eventId = actionResult ? 1031007 : 1031008;
        } else {
            return;
        }

        ReportParams errReportParams = null;
        // Error details are sent only on failure; a success is reported with null params.
        if (!actionResult) {
            errReportParams = buildErrorParams(e, null);
        }

        EventDispatcher.reportResult(eventId, adInfo, eCode, errReportParams);
    }

    public static void reportShowStart(AdItem adItem) {
        EventDispatcher.report(1130103, AdReportInfo.from(adItem));
    }


    public static void reportLoadResult(AdItem adItem, int code, long t, long t2) {
        AdReportInfo info = AdReportInfo.from(adItem);
        ReportParams reportParams = new ReportParams();
        // Each put returns a ReportParams that the next put is called on, and the result of the
        // last one is sent.
        ReportParams first = reportParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 61), code);
        ReportParams put = first.put(Base64DecryptUtils.decrypt(new byte[] { }, 177), t);
        EventDispatcher.report(1130105, info, null, null,
                put.put(Base64DecryptUtils.decrypt(new byte[] { }, 251), t2));
    }






    public static void reportPageLoaded(AdReportInfo info) {
        // Loaded and failed pages share event 1401007 and differ only in result code, 1001 here
        // and 1002 in reportPageFailed.
        EventDispatcher.reportResult(1401007, info, 1001);
    }

    public static void reportCount(AdReportInfo info, int count) {
        EventDispatcher.report(9411007, info, count);
    }

    public static void reportDuration(AdReportInfo info, long duration) {
        TimeReporter.duration(info, duration);
    }


    public static void reportRange(AdReportInfo info, long start, long end) {
        TimeReporter.range(info, start, end);
    }

    public static void reportFailure(AdReportInfo adReportInfo, ReportParams reportParams) {
        // Always sends the fixed value 3 with the given params.
        EventDispatcher.report(9411005, adReportInfo, 3, reportParams);
    }

    public static void reportToggle(boolean actionResult, AdReportInfo info) {
        // 1030023 is sent on success and 1030022 on failure.
        int actionId = actionResult ? 1030023 : 1030022;
        EventDispatcher.report(actionId, info);
    }

    public static void reportToggleWithParams(boolean actionResult, AdReportInfo info, ReportParams errReportParams) {
        // The params are sent whatever the result and may be null.
        int eventId = actionResult ? 1030020 : 1030017;
        EventDispatcher.report(eventId, info, null, null, errReportParams);
    }


    /**
     * Same shape as reportLoadResult, but with event 1130104 and a different set of keys.
     */
    public static void reportLoadFailure(AdItem adItem, int code, long t, long t2) {
        AdReportInfo info = AdReportInfo.from(adItem);
        ReportParams reportParams = new ReportParams();
        ReportParams first = reportParams.put(Base64DecryptUtils.decrypt(new byte[] { }, 174), code);
        ReportParams put = first.put(Base64DecryptUtils.decrypt(new byte[] { }, 83), t);
        EventDispatcher.report(1130104, info, null, null,
                put.put(HexDecryptUtils.decrypt(new byte[] { }, 201), t2));
    }

    public static void reportPageFailed(AdReportInfo info) {
        EventDispatcher.reportResult(1401007, info, 1002);
    }


    public static void reportCodeA(AdReportInfo info, int i) {
        EventDispatcher.report(9411006, info, i);
    }

    public static void reportTimeA(AdReportInfo info, long time) {
        TimeReporter.markA(info, time);
    }

    public static void reportClose(AdReportInfo info) {
        EventDispatcher.report(1401005, info);
    }

    public static void reportCodeB(AdReportInfo info, int i) {
        EventDispatcher.report(9411004, info, i);
    }

    public static void reportTimeB(AdReportInfo info, long time) {
        TimeReporter.markB(info, time);
    }


    public static void reportDone(AdReportInfo info) {
        // Always sends the fixed value 3.
        EventDispatcher.report(9411009, info, 3);
    }

    public static void reportCodeC(AdReportInfo info, int i) {
        EventDispatcher.report(9411008, info, i);
    }

    public static void reportTimeC(AdReportInfo info, long time) {
        TimeReporter.markC(info, time);
    }


    public static void reportResume(AdReportInfo info) {
        EventDispatcher.report(1401000, info);
    }

    public static void reportCodeD(AdReportInfo info, int i) {
        EventDispatcher.report(9411002, info, i);
    }


    public static void reportStart(AdReportInfo info) {
        EventDispatcher.report(1401002, info);
    }

    public static void reportCodeE(AdReportInfo info, int i) {
        EventDispatcher.report(9411000, info, i);
    }

    public static void reportExpose(AdReportInfo info) {
        EventDispatcher.report(1030013, info);
    }

    public static void reportCodeF(AdReportInfo adReportInfo, int i) {
        EventDispatcher.report(9411001, adReportInfo, i);
    }

    public static void reportCodeG(AdReportInfo info, int i) {
        EventDispatcher.report(9411003, info, i);
    }

    public static void reportCodeH(AdReportInfo info, int i) {
        // Unlike the other code reporters, this one passes the value in the fourth argument and
        // leaves the other slots null.
        EventDispatcher.report(1401001, info, null, Integer.valueOf(i), null);
    }


}
