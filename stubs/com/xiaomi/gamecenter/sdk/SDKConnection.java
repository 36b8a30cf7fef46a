// Stand-in for the game-center SDK's service connection: the service is missing, so it is connected only once a binding hands it a service.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.concurrent.CountDownLatch;

public class SDKConnection {
    public interface Callback {
        void connected(IGameCenterSDK sdk);

        void onTimeout();

        void onTimeoutCanceled();

        void onConnectFailed();
    }

    private static SDKConnection instance;
    final Context context;
    final MiAppInfo appInfo;
    final IBinder callback = new Binder();
    final CountDownLatch connectLatch = new CountDownLatch(1);
    IGameCenterSDK service;
    boolean denied;
    boolean failed;
    ErrorInfo error;

    public SDKConnection(Context context, MiAppInfo appInfo) {
        this.context = context;
        this.appInfo = appInfo;
    }

    public static synchronized SDKConnection getInstance() {
        if (instance == null) {
            instance = new SDKConnection(MiCommplatform.sApplication, MiCommplatform.appInfo);
        }
        return instance;
    }

    public static int ensureConnected() {
        return getConnectState();
    }

    public static int getConnectState() {
        return getInstance().service != null ? 0 : -1;
    }

    public static IGameCenterSDK getService() {
        return getInstance().service;
    }

    public static IGameCenterSDK getSdk() {
        return getService();
    }

    public static void setService(SDKConnection connection, IGameCenterSDK sdk) {
        connection.service = sdk;
    }

    public static int getServiceVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static Context getContext(SDKConnection connection) {
        return connection.context;
    }

    public static MiAppInfo getAppInfo(SDKConnection connection) {
        return connection.appInfo;
    }

    public static String getClientInfo(SDKConnection connection) {
        return connection.context == null ? null : connection.context.getPackageName();
    }

    public static IBinder getCallback(SDKConnection connection) {
        return connection.callback;
    }

    public static CountDownLatch getConnectLatch(SDKConnection connection) {
        return connection.connectLatch;
    }

    public static void handleFailedConnection(SDKConnection connection) {
        connection.service = null;
    }

    public void disconnect() {
        service = null;
    }

    public void pause() {
    }

    public void onLoginSuccess() {
    }

    public void onConnectionChanged() {
    }

    public void onConnectDenied() {
        denied = true;
    }

    public void onConnectError(ErrorInfo errorInfo) {
        error = errorInfo;
    }

    public void onConnectFailed() {
        failed = true;
    }
}
