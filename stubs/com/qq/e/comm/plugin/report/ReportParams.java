// Stand-in: the ad SDK's report parameters under another package name; the one stand-in is stat.ReportParams.
package com.qq.e.comm.plugin.report;

public class ReportParams extends com.qq.e.comm.plugin.stat.ReportParams {
}
