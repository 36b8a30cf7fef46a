/*
 * Holds a fixed array of class literals drawn from across the program, built when a ModuleRegistry
 * is constructed. Because each entry is a class literal, every listed class must exist at compile
 * time, and building the array loads each class.
 */
package com.module.registry;

public class ModuleRegistry {

    /**
     * Does nothing itself; the field initializer below builds the array during construction.
     */
    public ModuleRegistry(){
    }

    /**
     * An instance field, so each new ModuleRegistry builds its own array. WebViewActivity2 is
     * listed twice, so the length exceeds the number of distinct classes and anything looping over
     * it meets that class twice.
     */
    public Class[] clzz = new Class[]{
            com.quatetia.panel.DebugConfigActivity.class,
            com.ad.splash.SplashAdapter.class,
            com.evtelin.plugin.PluginTrackingManager.class,
            com.milevio.umeng.UmengAgent.class,
            com.platform.adapter.PlatformSdkAdapter.class,
            com.ixbelia.social.SocialLoginManager.class,
            com.k.s.PayPlugin.class,
            com.ot.ads.AdProvider.class,
            com.plugin.init.SdkInitializer.class,

            com.widget.RatioFrameLayout.class,
            com.widget2.RippleButton.class,

            com.quanerel.DeeplinkLaunchActivity.class,
            com.drabezo.WebViewActivity2.class,
            com.drabezo.WebViewActivity2.class,
            com.rendatix.TipActivity.class,
            com.braratra.shell.WebShellActivity.class,
            com.app.login.LoginActivity.class,

            com.auth.VivoAuthActivity.class,
            com.belvatro.AgeTipsActivity.class,


            analytics.prefs.SdkConfig.class,
            com.telderel.EventReporter.class,
            com.torvelia.SdkInitializer.class,

            com.branefen.GameSdkHelper.class,
            plugin.ext.PluginManager.class,
            com.talmetec.bridge.AnalyticsBridge.class,
            com.talmetec.facade.AnalyticsFacade.class,
            com.torletor.facade.SocialFacade.class,

            com.seltevan.EventBridge.class,



            com.talmetec.AnalyticsReporter.class,
            com.melvenia.NativeKeys.class,
            com.telvirix.NativeBridge.class,
            com.settings.SettingsStore.class,
            com.reyun.tracking.utils.az.class,
            com.report.PayReporter.class,
    };
}
