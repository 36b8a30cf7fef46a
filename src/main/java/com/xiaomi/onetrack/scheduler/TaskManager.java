package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the upload triggers registered by EventStore and handles them off the main thread (IntentTask).
 */
public class TaskManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.post(new IntentTask(this, intent));
    }
}
