// Stand-in: the ad SDK's report info under another package name; the one stand-in is stat.AdReportInfo.
package com.qq.e.comm.plugin.report;

public class AdReportInfo extends com.qq.e.comm.plugin.stat.AdReportInfo {
}
