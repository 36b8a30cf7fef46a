package com.qq.e.comm.plugin.util;

import android.content.Context;

import com.qq.e.comm.plugin.core.PluginManager;

/** The host app's package name, sent with the device info. */
public class AppInfoUtil {
    public static Object getInfo() {
        Context context = PluginManager.getInstance().getContext();
        return context == null ? null : context.getPackageName();
    }
}
