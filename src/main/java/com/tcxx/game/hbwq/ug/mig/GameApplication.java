package com.tcxx.game.hbwq.ug.mig;

import android.app.Application;

import com.qq.ads.comm.plugin.util.ActivityStateTracker;
import com.qq.ads.comm.plugin.util.CrashReporter;
import com.qq.e.comm.plugin.core.SdkContext;
import com.xiaomi.ad.common.onetrack.OneTrackManager;

import app.ads.sdk.AdManager;
import app.asset.loader.MmkvStore;
import app.download.core.DownloadManager2;
import app.init.InitializerRegistry;
import app.lifecycle.TemplateBannerLoader;
import app.util.AppContext;

/**
 * 应用入口: 设置全局上下文, 注册生命周期跟踪, 再运行各初始化器
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AdManager.init(this);
        registerActivityLifecycleCallbacks(TemplateBannerLoader.plugins());
        MmkvStore.init(this);
        SdkContext.getInstance().init(this);
        registerActivityLifecycleCallbacks(ActivityStateTracker.getInstance());
        CrashReporter.installCrashHandler();
        InitializerRegistry.initAll(this);
        DownloadManager2.getInstance().addListener(null);
        OneTrackManager.getInstance().init(this);
    }
}
