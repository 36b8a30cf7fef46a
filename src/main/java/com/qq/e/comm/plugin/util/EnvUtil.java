package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.core.PluginManager;

/** The SDK's environment state, sent with its ad request. */
public class EnvUtil {
    public static Object getValue() {
        return PluginManager.getInstance().getEnvironment().getState().getValue();
    }
}
