package app.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evtelin.plugin.PluginTrackingManager;
import com.module.registry.ServiceRegistry;

import app.dialog.PayManager;
import app.sdk.bridge.StartupManager;
import app.module.api.service.contract.provider.PrefsUtils;

/**
 * 把游戏页面的生命周期交给各 SDK 模块 (支付、统计插件、社交登录)
 */
public class ActivityTracker {

    private static Context appContext;

    /** 按请求选项设置 SDK (强制刷新配置等) */
    public static void init(Context context, ReportCallback options) {
        appContext = context.getApplicationContext();
        AdManager.getInstance().setForceRefresh(options.isForceRefresh());
    }

    public static void onCreate(Activity activity) {
        AdManager.getInstance().setActivity(activity);
        PayManager.getInstance().activityOnCreate(activity);
        PluginTrackingManager.getInstance().activityOnCreate(activity);
        PrefsUtils social = ServiceRegistry.get(PrefsUtils.class);
        if (social != null) {
            social.onActivityCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        AdManager.getInstance().setActivity(activity);
        PayManager.getInstance().activityOnResume(activity);
        PluginTrackingManager.getInstance().activityOnResume(activity);
        PrefsUtils social = ServiceRegistry.get(PrefsUtils.class);
        if (social != null) {
            social.onActivityResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        PayManager.getInstance().activityOnPause(activity);
        PluginTrackingManager.getInstance().activityOnPause(activity);
        PrefsUtils social = ServiceRegistry.get(PrefsUtils.class);
        if (social != null) {
            social.onActivityPause(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        PayManager.getInstance().activityOnNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        PluginTrackingManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /** 启动页被带到前台时: 把意图交给已在运行的游戏页面 */
    public static void handleIntent(Activity activity, Intent intent) {
        Activity game = activity != null ? activity : AdManager.getInstance().getActivity();
        Context context = game != null ? game : appContext;
        if (context == null || intent == null) {
            return;
        }
        Intent forward = new Intent(intent);
        forward.setComponent(null);
        forward.setClassName(context, StartupManager.getInstance().getTargetActivity());
        forward.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(forward);
    }
}
