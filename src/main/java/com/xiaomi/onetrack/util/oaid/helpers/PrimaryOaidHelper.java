package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IDeviceIdService;

/**
 * OAID from the system device id service, read through its binder proxy.
 */
public class PrimaryOaidHelper {

    public String getOaid(Context context) {
        OaidConnection connection = new OaidConnection();
        IBinder binder = connection.bind(context, new Intent(IDeviceIdService.class.getName()));
        if (binder == null) {
            return "";
        }
        try {
            String oaid = new IDeviceIdService.DeviceIdServiceProxy(binder).getOaid();
            return oaid != null ? oaid : "";
        } finally {
            context.unbindService(connection);
        }
    }
}
