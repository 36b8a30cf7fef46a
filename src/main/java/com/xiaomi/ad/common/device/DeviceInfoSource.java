package com.xiaomi.ad.common.device;

import android.content.Context;

/**
 * A source of the device id (DeviceInfoProvider).
 */
public abstract class DeviceInfoSource {

    public abstract String getDeviceId(Context context);
}
