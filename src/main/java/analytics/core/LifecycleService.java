/*
 * Forwards host lifecycle callbacks, through this @ServiceImpl implementation of
 * LifecycleListener, to the matching AnalyticsManager methods.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.common.base.service.lifecycle.LifecycleListener;

@ServiceImpl
public class LifecycleService implements LifecycleListener {
    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onCreate() {
        // Only creates the AnalyticsManager instance early, without loading anything.
        AnalyticsManager.getInstance();
    }

    @Override
    public void attachBaseContext(Application context, Context baseContext) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(context, baseContext);
    }

    @Override
    public void onApplicationCreate(Application context) {
        AnalyticsManager.getInstance().applicationOnCreate(context);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context context) {
        // The context is not passed on. init relies on the Application stored earlier by
        // attachBaseContext or onApplicationCreate.
        AnalyticsManager.getInstance().init();
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }
}
