// Stand-in for the ad SDK's charset constant.
package com.qq.e.comm.plugin.constant;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class ChartsetConst {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
