package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.PluginManager;

/** A placement's on/off setting (1 is on). */
public class ConfigUtil {
    public static boolean isOn(String key, String placementId) {
        return PluginManager.getInstance().getSettings().getPlacementInt(key, placementId, 0) == 1;
    }
}
