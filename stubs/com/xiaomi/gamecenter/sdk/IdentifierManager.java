// Stand-in for the device identifier service: not present on this device.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

public class IdentifierManager {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
