package com.xiaomi.gamecenter.sdk;

import android.os.Bundle;
import android.os.IBinder;

import com.xiaomi.gamecenter.sdk.entry.ErrorInfo;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

/** A game-center service bound in-process for tests: answers what the test sets and records the calls. */
class FakeGameCenterService extends IGameCenterSDK.Stub {
    int connectCode;
    ErrorInfo lastError;
    LoginResult loginResult;
    int payCode;
    IBinder registeredCallback;
    final List<String> calls = new ArrayList<>();

    @Override
    public int ConnServiceNew(MiAppInfo appInfo, String clientInfo) {
        return connectCode;
    }

    @Override
    public void registCallback(IBinder callback, String clientInfo) {
        registeredCallback = callback;
    }

    @Override
    public ErrorInfo getLastConnectError(String appId) {
        return lastError;
    }

    @Override
    public LoginResult miLogin(String version, String account, Bundle extras) {
        return loginResult;
    }

    @Override
    public int miUniPay(MiBuyInfo buyInfo, String version, Bundle extras) {
        return payCode;
    }

    @Override
    public void disableAnti(String packageName, boolean disable) {
        calls.add("disableAnti " + disable);
    }

    @Override
    public void disableHeartBeatReport(String packageName, boolean disable) {
        calls.add("disableHeartBeatReport " + disable);
    }
}
