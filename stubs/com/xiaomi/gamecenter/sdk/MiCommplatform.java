// Stand-in for the game-center SDK's entry point: the service is missing, so logins answer "not logged in" and payments "unpaid".
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

import java.lang.ref.WeakReference;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static boolean IS_LOGGED_IN;
    public static Application sApplication;
    public static Activity sLoginActivity;
    public static OnLoginProcessListener sOnLoginProcessListener;
    public static WeakReference<Activity> foregroundActivity;
    public static SdkInitResult.CrashNotice crashNotice;
    public static final Object serviceLock = new Object();
    public static Handler MainHandler = new Handler(Looper.getMainLooper());
    public static MiAppInfo appInfo = new MiAppInfo();
    private static MiCommplatform instance;
    boolean touch;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    public static boolean isSdkServiceExist(Context context) {
        try {
            context.getPackageManager().getPackageInfo(AppInfoHelper.gamePackageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void access$200(Activity activity, Class<?> target, SdkInitResult.CrashNotice notice) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("notice", notice);
        activity.startActivity(intent);
    }

    public static void access$400(MiCommplatform platform) {
    }

    public static void access$500(Activity activity, SdkInitResult.CrashNotice notice) {
        access$200(activity, ForceInterceptActivity.class, notice);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener, null);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, String extra) {
        sLoginActivity = activity;
        sOnLoginProcessListener = listener;
        IS_LOGGED_IN = false;
        listener.finishLoginProcess(-102, null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(-18003);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void miReportOrder(MiReportOrder order) {
    }

    public void onUserAgreed(Activity activity) {
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public String getVersion() {
        return "";
    }

    public void sendToastMsg() {
    }

    public String getFuidFromService() {
        return null;
    }

    public MiAccountInfo getMiAccountInfo() {
        return appInfo.getAccount();
    }

    public MilinkAccountProps getMilinkAccountProps() {
        return null;
    }

    public boolean checkUserChanged(Activity activity, int code) {
        return false;
    }

    public void sendLogToSDKSerivce(String log) {
    }
}
