// Stand-in for the OAID helper: no OAID provider on this device.
package com.xiaomi.gamecenter.sdk.jar.oaid;

import android.content.Context;

public class OaidUtil {
    private static final OaidUtil instance = new OaidUtil();

    public static OaidUtil getInstance() {
        return instance;
    }

    public String getOaid(Context context) {
        return null;
    }
}
