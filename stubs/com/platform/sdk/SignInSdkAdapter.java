// Stand-in for an outside sign-in SDK adapter plug-in (platform 1): ready at once, refuses every sign-in, share and request.
package com.platform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.platform.adapter.PlatformSdkAdapter;

import java.util.HashMap;

import app.core.DetailCallback;
import app.core.ReportConfig;

public class SignInSdkAdapter extends PlatformSdkAdapter {

    public static final int CODE_REFUSED = -1;

    private boolean inited;

    private static ReportConfig refusal() {
        ReportConfig result = new ReportConfig();
        result.count = CODE_REFUSED;
        result.title = "sign-in";
        result.message = "sign-in service unavailable";
        return result;
    }

    @Override
    public void runAfterInit(Context context, Runnable runnable) {
        inited = true;
        runnable.run();
    }

    @Override
    public int getPlatformId() {
        return 1;
    }

    @Override
    public void initSdk(DetailCallback callback) {
        callback.onDetail(refusal());
    }

    @Override
    public void login(DetailCallback callback) {
        callback.onDetail(refusal());
    }

    @Override
    public void loginWithType(int loginType, DetailCallback callback) {
        callback.onDetail(refusal());
    }

    @Override
    public void doLogin(HashMap<String, String> params, DetailCallback callback) {
        callback.onDetail(refusal());
    }

    @Override
    public void exit(DetailCallback cb, int timeoutSec) {
        cb.onDetail(refusal());
    }

    @Override
    public void requestPermission(int requestCode, String[] permissions, String title, String message, DetailCallback callback) {
        callback.onDetail(refusal());
    }

    @Override
    public void submitOrder(String params, String orderInfo, DetailCallback cb) {
        cb.onDetail(refusal());
    }

    @Override
    public ReportConfig getPayApi() {
        return null;
    }

    @Override
    public ReportConfig getUserApi() {
        return null;
    }

    @Override
    public boolean isSdkInited() {
        return inited;
    }

    @Override
    public boolean isSupportExit() {
        return false;
    }

    @Override
    public boolean isSupportPay() {
        return false;
    }

    @Override
    public void logout() {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
