// Stand-in for the ad SDK's global settings: the extra user data the app hands to the SDK.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Object> extraUserData = new HashMap<>();

    public static Map<String, Object> getExtraUserData() {
        return extraUserData;
    }
}
