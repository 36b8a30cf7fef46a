package com.tcxx.game.hbwq.ug.mig;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.qq.ads.comm.plugin.util.ActivityStateTracker;
import com.qq.ads.comm.plugin.util.CrashReporter;
import com.qq.e.comm.plugin.core.SdkContext;
import com.xiaomi.ad.common.onetrack.OneTrackManager;

import analytics.config.AnalyticsManager;
import app.ads.sdk.AdManager;
import app.asset.loader.MmkvStore;
import app.download.core.DownloadManager2;
import app.init.InitializerRegistry;
import app.lifecycle.TemplateBannerLoader;
import app.util.AppContext;
import plugin.ext.PluginLifecycleCallbacks;
import plugin.ext.PluginManager;

/**
 * 应用入口: 设置全局上下文, 注册生命周期跟踪, 再运行各初始化器
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AdManager.init(this);
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // WorkManager keeps one instance per process
        }
        registerActivityLifecycleCallbacks(TemplateBannerLoader.plugins());
        MmkvStore.init(this);
        SdkContext.getInstance().init(this);
        registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        CrashReporter.installCrashHandler();
        InitializerRegistry.initAll(this);
        DownloadManager2.getInstance().addListener(null);
        OneTrackManager.getInstance().init(this);
        PluginManager.getInstance().applicationAttachBaseContext(this);
        PluginManager.getInstance().applicationOnCreate(this);
        PluginManager.getInstance().init();
        registerActivityLifecycleCallbacks(new PluginLifecycleCallbacks());
        AnalyticsManager.getInstance().init(this);
    }
}
