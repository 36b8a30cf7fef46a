/*
 * On the main thread, gets the PopupManager instance and asks it to clear its queue
 * asynchronously; the class holds no state.
 */
package app.init;

import android.app.Application;

import app.ads.install.PopupManager;

public class ServiceInitializer implements Initializer {

    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        PopupManager.obtainInstance().clearQueueAsync();
    }
}
