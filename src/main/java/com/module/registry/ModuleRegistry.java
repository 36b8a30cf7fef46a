package com.module.registry;

public class ModuleRegistry {

    public ModuleRegistry(){
    }

    public Class[] clzz = new Class[]{
            com.quatetia.panel.DebugConfigActivity.class,
            com.ad.splash.SplashAdapter.class,
            com.evtelin.plugin.PluginTrackingManager.class,
            com.milevio.umeng.UmengAgent.class,
            com.platform.adapter.PlatformSdkAdapter.class,
            com.ixbelia.social.SocialLoginManager.class,
            com.k.s.PayPlugin.class,
            com.ot.ads.AdProvider.class,
            com.sdk.init.SdkInitializer.class,

            com.ui.widget.WidgetComponent.class,
            com.widget.RatioFrameLayout.class,
            com.widget2.RippleButton.class,
            com.ui.view.ViewComponent.class,
            com.ui.layout.LayoutComponent.class,
            com.ui.round.RoundImageView.class,

            com.quanerel.DeeplinkLaunchActivity.class,
            com.web.browser.WebViewActivity2.class,
            com.braratra.WebViewActivity2.class,
            com.rendatix.TipActivity.class,
            com.app.proxy.ProxyActivity.class,
            com.braratra.shell.WebShellActivity.class,
            com.page.account.AccountActivity.class,
            com.realname.RealNameActivity.class,
            com.app.login.LoginActivity.class,
            com.ad.redirect.AdRedirectActivity.class,
            com.game.unitybridge.UnityBridgeActivity.class,

            com.page.host.HostActivity.class,
            com.page.guide.GuideActivity.class,
            com.auth.VivoAuthActivity.class,
            com.belvatro.AgeTipsActivity.class,

            com.sdk.callback.SdkCallback.class,

            com.sdk.listener.SdkListener.class,
            com.sdk.config.SdkConfig.class,
            com.telderel.EventReporter.class,
            com.sdk.setup.SdkInitializer.class,

            com.branefen.GameSdkHelper.class,
            com.game.helper.GameHelper.class,
            com.game.service.GameService.class,
            com.app.registry.secondary.PluginRegistry.class,
            com.plugin.loader.PluginLoader.class,
            com.plugin.manager.PluginManager.class,
            com.plugin.host.PluginHost.class,
            com.app.registry.primary.ServiceRegistry.class,
            com.talmetec.bridge.AnalyticsBridge.class,
            com.talmetec.tracker.AnalyticsTracker.class,
            com.talmetec.session.SessionTracker.class,
            com.service.registry.ServiceRegistry.class,
            com.service.bridge.ServiceBridge.class,
            com.service.facade.ServiceFacade.class,
            com.talmetec.facade.AnalyticsFacade.class,
            com.torletor.facade.SocialFacade.class,
            com.telvirix.account.AccountBridge.class,
            com.telvirix.device.DeviceBridge.class,

            com.evtelin.bridge.NativeBridge.class,
            com.seltevan.EventBridge.class,

            com.game.pvp.PvpManager.class,


            com.talmetec.report.AnalyticsReporter.class,
            com.telvirix.storage.StorageBridge.class,
            com.telvirix.config.ConfigBridge.class,
            com.melvenia.NativeKeys.class,
            com.nativebridge.NativeBridge.class,
            com.telvirix.system.SystemBridge.class,
            com.settings.SettingsStore.class,
            com.reyun.tracking.utils.az.class,
            com.telvirix.report.ReportBridge.class,
            com.pay.report.PayReporter.class,
    };
}
