// Stand-in for the ad SDK's ad-data transform: the data is passed through as it came.
package com.qq.e.comm.plugin.data;

import org.json.JSONObject;

public class AdDataTransformer {
    private static final AdDataTransformer instance = new AdDataTransformer();

    public static AdDataTransformer getInstance() {
        return instance;
    }

    public JSONObject transform(JSONObject json) {
        return json;
    }
}
