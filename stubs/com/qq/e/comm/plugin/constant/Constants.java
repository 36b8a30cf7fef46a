// Stand-in: the ad SDK's charset constant under another name; the one stand-in is constant.ChartsetConst.
package com.qq.e.comm.plugin.constant;

public class Constants extends ChartsetConst {
}
