/*
 * Passes the Application to AppGlobal.setContext so that other code can reach the application
 * context; the registry runs this step on a background thread.
 */
package app.init;

import android.app.Application;

import com.market.sdk.utils.AppGlobal;

/**
 * 初始化AppContext
 */
public class AppContextInitializer implements Initializer {

    @Override
    public boolean runsOnMainThread() {
        return false;
    }

    @Override
    public void init(Application app) {
        AppGlobal.setContext(app);
    }
}
