/*
 * Initializes the download CacheManager with the Application on the main thread; the class holds
 * no state of its own.
 */
package app.init;

import android.app.Application;

import app.download.cache.CacheManager;

public final class SdkInitializer implements Initializer {

    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        CacheManager.init(app);
    }
}
