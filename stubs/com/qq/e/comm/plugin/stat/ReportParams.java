// Stand-in for the ad SDK's report parameters.
package com.qq.e.comm.plugin.stat;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportParams {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public ReportParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
