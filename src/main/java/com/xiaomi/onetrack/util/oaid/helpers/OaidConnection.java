package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Binds the first service that answers the id service action and waits (off the main thread) for its binder.
 */
class OaidConnection implements ServiceConnection {
    private static final long TIMEOUT_SECONDS = 3;
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    IBinder bind(Context context, Intent intent) {
        try {
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            if (services.isEmpty()) {
                return null;
            }
            intent.setClassName(services.get(0).serviceInfo.packageName, services.get(0).serviceInfo.name);
            if (context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                IBinder binder = binders.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
                if (binder == null) {
                    context.unbindService(this);
                }
                return binder;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service != null) {
            binders.offer(service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
