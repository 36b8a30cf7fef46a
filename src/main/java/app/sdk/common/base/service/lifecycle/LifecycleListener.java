package app.sdk.common.base.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * 生命周期服务：应用与 Activity 的生命周期回调
 */
public interface LifecycleListener {
    void attachBaseContext(Application application, Context baseContext);

    void onApplicationCreate(Application application);

    void onCreate();

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
