package com.xiaomi.onetrack.event3;

import android.content.Context;

/**
 * Registers the ActionReceiver off the main thread.
 */
public class ReceiverRegistrarTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverRegistrarTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
