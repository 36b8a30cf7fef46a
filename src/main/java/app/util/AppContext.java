package app.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import app.deviceinfo.DeviceInfoCollector;
import app.launcher.AppContextHolder;

/**
 * 全局 Application 持有者, 应用启动时设置
 */
public final class AppContext {

    public static Application application;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppContext() {
    }

    public static void init(Application app) {
        application = app;
        AppContextHolder.appContext = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context container() {
        return application;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static boolean isDebugOn() {
        return FlagStore.checkFlag();
    }

    public static boolean isDebug() {
        return isDebugOn();
    }

    public static String getAppVersion() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static JSONObject getAppInfo() {
        return DeviceInfoCollector.collectCurrentAppInfo(application);
    }
}
