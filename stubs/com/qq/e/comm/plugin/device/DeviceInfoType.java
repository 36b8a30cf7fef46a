// Stand-in for the ad SDK's device fields: ANDROIDID reads the Android id.
package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.provider.Settings;

public enum DeviceInfoType {
    ANDROIDID;

    public Object getValue(Context context) {
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
