/*
 * Base class for platform account and payment SDK adapters. Subclasses must implement SDK
 * start-up, login, logout, exit, permission requests, activity results, the platform id and the
 * pay and user report configurations. Optional features such as account binding, order submission,
 * extra parameters and the Activity lifecycle hooks default to empty no-ops, so a subclass only
 * overrides what its SDK needs. Results go back to callers through DetailCallback.
 */
package com.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import app.core.DetailCallback;
import app.core.ReportConfig;

import java.util.HashMap;

public abstract class PlatformSdkAdapter {
    public PlatformSdkAdapter() {
        super();
    }

    public void bindAccount(HashMap<String, String> params, DetailCallback cb) {
    }

    /**
     * The default reports privacy as not accepted; a subclass must override this for any code that
     * checks it to proceed.
     */
    public Boolean isPrivacyAccepted() {
        return Boolean.valueOf(false);
    }

    public abstract void doLogin(HashMap<String, String> params, DetailCallback callback);

    /**
     * timeoutSec is passed along with the callback so the exit flow has a time limit in seconds.
     */
    public abstract void exit(DetailCallback cb, int timeoutSec);

    public abstract ReportConfig getPayApi();

    public abstract int getPlatformId();

    public abstract ReportConfig getUserApi();

    /**
     * The default ignores the code and never invokes the callback.
     */
    public void handleCode(int code, DetailCallback cb) {
    }

    public abstract void initSdk(DetailCallback callback);

    public abstract boolean isSdkInited();

    public abstract boolean isSupportExit();

    public abstract boolean isSupportPay();

    public abstract void login(DetailCallback callback);

    public abstract void logout();

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onActivityCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onActivityDestroy(Activity activity) {
    }

    public void onActivityDetach(Activity activity) {
    }

    public void onActivityNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityPause(Activity activity) {
    }

    public void onActivityRestart(Activity activity) {
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onActivityResume(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    /**
     * The default ignores loginType and never invokes the callback; only subclasses that support
     * typed login override it.
     */
    public void loginWithType(int loginType, DetailCallback callback) {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onApplicationCreate() {
    }

    public void onBackPressed(Activity activity) {
    }

    public abstract void requestPermission(int requestCode, String[] permissions, String title, String message, DetailCallback callback);

    /**
     * The default never runs the runnable, so callers depending on it need a subclass that
     * overrides this.
     */
    public void runAfterInit(Context context, Runnable runnable) {
    }

    public void setExtraParams(HashMap<String, String> params) {
    }

    public void setUserProperty(String key, String value) {
    }

    public void submitOrder(String params, String orderInfo, DetailCallback cb) {
    }
}
