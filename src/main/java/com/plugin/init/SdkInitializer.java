/*
 * Abstract base for SDK setup: subclasses supply a version plus application-create and init hooks,
 * and isInitialized returns the public flag they set.
 */
package com.plugin.init;

import android.app.Application;
import android.content.Context;

public abstract class SdkInitializer {
    public boolean initialized = false;

    public abstract int getSdkVersion();

    public abstract void onApplicationCreate(Application context);

    public abstract void initSdk(Application context, Context currentActivity);

    public final boolean isInitialized() {
        return initialized;
    }
}
