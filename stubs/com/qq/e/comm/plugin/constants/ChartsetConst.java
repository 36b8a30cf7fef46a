// Stand-in: the ad SDK's charset constant under another package name; the one stand-in is constant.ChartsetConst.
package com.qq.e.comm.plugin.constants;

import java.nio.charset.Charset;

public class ChartsetConst extends com.qq.e.comm.plugin.constant.ChartsetConst {
    public static final Charset DEFAULT_CHARSET = CHARSET;
}
