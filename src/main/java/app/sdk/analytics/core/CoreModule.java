package app.sdk.analytics.core;

import android.app.Application;

import analytics.config.AnalyticsLifecycleCallbacks;
import analytics.config.AnalyticsManager;

/**
 * 统计核心模块：把 Activity 生命周期接到 AnalyticsManager（会话时长与暂停时上报）
 */
public class CoreModule {
    private static CoreModule instance;
    private Application application;

    public static synchronized CoreModule getInstance() {
        if (instance == null) {
            instance = new CoreModule();
        }
        return instance;
    }

    public synchronized void setUp() {
        Application app = (Application) AnalyticsManager.getInstance().appContext.getApplicationContext();
        if (app == application) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new AnalyticsLifecycleCallbacks());
    }
}
