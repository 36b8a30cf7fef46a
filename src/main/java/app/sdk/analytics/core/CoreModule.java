package app.sdk.analytics.core;

import android.app.Application;

import analytics.config.AnalyticsLifecycleCallbacks;
import analytics.config.AnalyticsManager;

/**
 * 统计核心模块：把 Activity 生命周期接到 AnalyticsManager（会话时长与暂停时上报）
 */
public class CoreModule {
    private static CoreModule instance;
    private boolean setUp;

    public static synchronized CoreModule getInstance() {
        if (instance == null) {
            instance = new CoreModule();
        }
        return instance;
    }

    public synchronized void setUp() {
        if (setUp) {
            return;
        }
        setUp = true;
        Application application = (Application) AnalyticsManager.getInstance().appContext.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new AnalyticsLifecycleCallbacks());
    }
}
