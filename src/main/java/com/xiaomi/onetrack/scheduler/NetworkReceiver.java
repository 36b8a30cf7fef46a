package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Network change: checks the connection and schedules the pending uploads (CheckTask).
 */
public class NetworkReceiver extends BroadcastReceiver {
    public final UploadScheduler scheduler;

    public NetworkReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.post(new CheckTask(this));
    }
}
