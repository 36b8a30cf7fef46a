/*
 * Calls LandingPageSDK.init with the Application on the main thread; it is the last class in the
 * registry's list.
 */
package app.init;

import android.app.Application;

import com.miui.zeus.landingpage.sdk.LandingPageSDK;

public class LandingPageInitializer implements Initializer {
    @Override
    public boolean runsOnMainThread() {
        return true;
    }

    @Override
    public void init(Application app) {
        LandingPageSDK.init(app);
    }
}
