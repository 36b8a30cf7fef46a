package com.tcxx.game.hbwq.ug.mig;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.qq.ads.comm.plugin.util.ActivityStateTracker;
import com.qq.ads.comm.plugin.util.CrashReporter;
import com.qq.e.comm.plugin.core.SdkContext;
import com.evtelin.plugin.PluginTrackingManager;
import com.module.registry.ServiceRegistry;
import com.xiaomi.ad.common.onetrack.OneTrackManager;

import analytics.config.AnalyticsManager;
import analytics.core.ServiceLifecycleCallbacks;
import app.ads.sdk.AdManager;
import app.asset.loader.MmkvStore;
import app.dialog.PayManager;
import app.download.core.DownloadManager2;
import app.init.InitializerRegistry;
import app.lifecycle.TemplateBannerLoader;
import app.module.api.service.contract.provider.PrefsUtils;
import app.sdk.common.base.service.lifecycle.LifecycleListener;
import app.sdk.core.base.service.module.InitModule;
import app.util.AppContext;
import plugin.ext.PluginLifecycleCallbacks;
import plugin.ext.PluginManager;

/**
 * 应用入口: 设置全局上下文, 注册生命周期跟踪, 再运行各初始化器
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ServiceRegistry.get(LifecycleListener.class).attachBaseContext(this, base);
        PluginTrackingManager.getInstance().applicationAttachBaseContext(this, base);
        PayManager.getInstance().applicationAttachBaseContext(this, base);
    }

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
        // @ServiceImpl 服务: 统计生命周期、广告 SDK 初始化、社交登录; 统计插件
        LifecycleListener lifecycle = ServiceRegistry.get(LifecycleListener.class);
        lifecycle.onApplicationCreate(this);
        lifecycle.init(this);
        registerActivityLifecycleCallbacks(new ServiceLifecycleCallbacks(lifecycle));
        InitModule adInit = ServiceRegistry.get(InitModule.class);
        adInit.onAttach(this);
        adInit.initSdk(this);
        ServiceRegistry.get(PrefsUtils.class).init3(this);
        PluginTrackingManager.getInstance().applicationOnCreate(this);
        PluginTrackingManager.getInstance().init(this);
        PayManager.getInstance().applicationOnCreate(this);
    }
}
