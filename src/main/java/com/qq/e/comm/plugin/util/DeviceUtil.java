package com.qq.e.comm.plugin.util;

import android.os.Build;
import android.util.Pair;

/** The device's maker and model. */
public class DeviceUtil {
    public static Pair<String, String> getInfoPair() {
        return new Pair<>(Build.MANUFACTURER, Build.MODEL);
    }
}
