/*
 * Registers one shared ActionReceiver for two decoded broadcast actions. initialize creates a
 * single instance whose constructor posts a ReceiverRegistrarTask, holding the instance and the
 * application context, to LoggingExecutor. register adds the action filter on whatever context it
 * is given.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.LoggingExecutor;

public class ReceiverRegistrar {
    private static ReceiverRegistrar instance;
    /**
     * A single receiver object serves every registration made through this class.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 177);
    private ReceiverRegistrar(Context context) {
        // The application context is handed to the task so it does not keep the caller's Activity
        // or Service context alive.
        Context appContext = context.getApplicationContext();
        LoggingExecutor.post(new ReceiverRegistrarTask(this, appContext));
    }
    public static void initialize(Context context) {
        // Only the first call creates the instance and posts the task; later calls, even with
        // another context, do nothing.
        if (instance == null) {
            instance = new ReceiverRegistrar(context);
        }
    }
    public static void register(Context appContext) {
        addActionFilter(appContext);
    }
    private static void addActionFilter(Context appContext) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 88));
        filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 198));
        // The filter admits only the two actions added above, which are the ones ActionReceiver
        // handles.
        appContext.registerReceiver(receiver, filter);
    }
}
