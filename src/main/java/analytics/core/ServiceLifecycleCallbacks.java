package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.sdk.common.base.service.lifecycle.LifecycleListener;

/**
 * 把 Activity 生命周期交给一个生命周期服务（如 LifecycleService）
 */
public class ServiceLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final LifecycleListener listener;

    public ServiceLifecycleCallbacks(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        listener.onActivityCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        listener.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listener.onActivityPause(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        listener.onActivityDestroy(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
