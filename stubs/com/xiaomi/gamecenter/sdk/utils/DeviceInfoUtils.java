// Stand-in for the game-center SDK's device info: the build serial.
package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

public class DeviceInfoUtils {
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }
}
