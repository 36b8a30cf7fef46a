// Stand-in for the ad SDK's exposure records: what the core recorded as shown, per policy.
package com.qq.e.comm.plugin.exposure;

import com.qq.e.comm.plugin.data.AdPolicy;

import java.util.HashMap;
import java.util.Map;

public class ExposureCache {
    private static final ExposureCache instance = new ExposureCache();
    public final Map<AdPolicy, Object> exposures = new HashMap<>();

    public static ExposureCache getInstance() {
        return instance;
    }

    public Object get(AdPolicy policy) {
        return exposures.get(policy);
    }
}
