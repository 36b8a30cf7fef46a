package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.PluginManager;

/** The settings the SDK holds for a placement, sent with its ad request. */
public class PlacementHelper {
    public static Object getInfo(String placementId) {
        return PluginManager.getInstance().getSettings().getString(placementId);
    }
}
