package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;

/**
 * OAID from the system OAID service, the fallback of PrimaryOaidHelper.
 */
public class SecondaryOaidHelper {

    public String getOaid(Context context) {
        OaidConnection connection = new OaidConnection();
        IBinder binder = connection.bind(context, new Intent(IOaidService.class.getName()));
        if (binder == null) {
            return "";
        }
        try {
            String oaid = new IOaidService.OaidServiceProxy(binder).getOaid();
            return oaid != null ? oaid : "";
        } finally {
            context.unbindService(connection);
        }
    }
}
