/*
 * Initializes the AdCacheHolder singleton with the Application; the registry runs this step on the
 * main thread.
 */
package app.init;

import android.app.Application;

import app.adcache.AdCacheHolder;

public class ApplicationInitializer implements Initializer {

    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        AdCacheHolder.getInstance().init(app);
    }
}
