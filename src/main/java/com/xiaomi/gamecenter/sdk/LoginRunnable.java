/*
 * Performs one login attempt against the SDK service, blocking the calling thread with sleeps and
 * service calls. It clears the logged-in flag, and on most ROM types it first launches an activity
 * in the game package and pauses. It then makes sure the service is connected and builds a request
 * bundle from the login type and optional extra. It calls miLogin while holding
 * MiCommplatform.serviceLock. The result is turned into tracking events, float-window
 * notifications and a code plus account passed to the listener. If an exception occurs while the
 * service is missing, the thread waits for the activity to regain focus and may hand off to
 * SDKAccountUtil.retryLogin. The touch flag is reset in the finally block on every exit.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.anti.AntiCheatManager;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class LoginRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final OnLoginProcessListener listener;
    public final LoginType loginType;
    public final String extra;

    public LoginRunnable(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        this.activity = activity;
        this.listener = listener;
        this.loginType = loginType;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{0, 116, 21, 103, 19, 51, 95, 48, 87, 62, 80, 112, 18, 107, 75, 56, 93, 47, 89, 48, 83, 54}, 115));
            // Cleared first so a failed or aborted attempt never leaves the flag set from an
            // earlier login; only the success branch below sets it back to true.
            MiCommplatform.IS_LOGGED_IN = false;
            OSUtils.ROM rom = OSUtils.getRomType();
            // Two ROM types skip the activity launch. Any exception from starting the activity or
            // from the sleep is printed and swallowed, so login still continues.
            if (!HexDecryptUtils.decrypt(new byte[0], 218).equalsIgnoreCase(rom.name())
                    && !HexDecryptUtils.decrypt(new byte[0], 169).equalsIgnoreCase(rom.name())) {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(AppInfoHelper.gamePackageName, HexDecryptUtils.decrypt(new byte[0], 63));
                try {
                    intent.setComponent(comp);
                    intent.setAction(Base64DecryptUtils.decrypt(new byte[0], 38));
                    activity.startActivity(intent);
                    // The worker thread pauses 500 ms after starting the activity and before the
                    // connection check.
                    Thread.sleep(500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            MiCommplatform instance = MiCommplatform.getInstance();
            // Any non-zero result from ensureConnected ends the attempt here: event 4010 is
            // tracked and the listener gets -102 with no account, without calling the service.
            if (SDKConnection.ensureConnected() != 0) {
                MiCommplatform.getInstance().setTouch(false);
                OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(4010)
                        .build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
                listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFail();
                return;
            }
            OneTrackNumBean oneTrackNumBean = new OneTrackNumBean.Builder().num(2011).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean);
            Bundle bundle = new Bundle();
            bundle.putString(HexDecryptUtils.decrypt(new byte[0], 88), loginType.toString());
            // The extra is added only when it is neither null nor empty, so the service never
            // receives a blank value under that key.
            if (!TextUtils.isEmpty(extra)) {
                bundle.putString(HexDecryptUtils.decrypt(new byte[0], 185), extra);
            }
            LoginResult loginResult = null;
            MiAccountInfo account = null;
            String string = Base64DecryptUtils.decrypt(new byte[0], 238);
            String str = Base64DecryptUtils.decrypt(new byte[0], 159);
            bundle.putString(string, str);
            // The lock serializes miLogin with other code that locks serviceLock. The account is
            // copied into the app info inside the lock only when the result is non-null, its code
            // is not -116 and it carries an account.
            synchronized (MiCommplatform.serviceLock) {
                String str2 = MiCommplatform.TAG;
                Logger.e(str2, HexDecryptUtils.decrypt(new byte[0], 28));
                loginResult = SDKConnection.getService().miLogin(instance.getVersion(), null, bundle);
                Logger.e(str2, HexDecryptUtils.decrypt(new byte[0], 250));
                // A -116 result leaves the stored app account untouched, and the -116 branch below
                // reports that stored account rather than the result's.
                if (loginResult != null && loginResult.getErrcode() != -116) {
                    account = loginResult.getAccount();
                    if (account != null) {
                        instance.getMiAppInfo().setAccount(account);
                    }
                }
            }

            Logger.d(HexDecryptUtils.decrypt(new byte[0], 168) + loginResult);
            // Stored before the null check, so the float config can receive a null result.
            MiFloatConfig.getInstance().setLoginResult(loginResult);
            OneTrackNumBean oneTrackNumBean2 = new OneTrackNumBean.Builder()
                    .num(2012).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean2);
            instance.setTouch(false);
            // Outcomes are checked in order: a null result gives -102 with event 4012, and -18008
            // shows a toast and gives -102 with event 4011. Every other code, including 0, is
            // passed to the listener as returned.
            if (loginResult == null) {
                OneTrackNumBean oneTrackNumBean3 = new OneTrackNumBean.Builder()
                        .num(4012).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean3);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFail();
                return;
            } else if (loginResult.getErrcode() == -18008) {
                instance.sendToastMsg();
                OneTrackNumBean oneTrackNumBean4 = new OneTrackNumBean.Builder()
                        .num(4011).build();
                DataCollectFactory.getInstance().trackNum(oneTrackNumBean4);
                this.listener.finishLoginProcess(-102, null);
                MiFloatManager.getInstance().onLoginFail();
                return;
            } else {
                // A zero code tracks the account uid under events 20 and 2100. It then fetches the
                // fuid, notifies the anti-cheat manager and updates the statistics fuid.
                if (loginResult.getErrcode() == 0) {
                    OneTrackNumBean oneTrackNumBean4 = new OneTrackNumBean.Builder()
                            .num(20).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean4);
                    OneTrackNumBean oneTrackNumBean5 = new OneTrackNumBean.Builder()
                            .num(2100).step(loginResult.getAccount().getUid()).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean5);

                    String fuid = instance.getFuidFromService();
                    AntiCheatManager.getInstance().onLogin();
                    DataCollectFactory.getInstance().updateFuid(fuid);
                    // The fuid is parsed as a long for GeneralStatInfo. For example, "12345" gives
                    // 12345, while null, empty or non-numeric text such as "abc" gives 0.
                    if (!TextUtils.isEmpty(fuid)) {
                        try {
                            GeneralStatInfo.setFuid(Long.parseLong(fuid));
                        } catch (Exception e2) {
                            GeneralStatInfo.setFuid(0L);
                        }
                    } else {
                        GeneralStatInfo.setFuid(0L);
                    }
                } else {
                    // Every non-zero code reaching here, -116 included, tracks event 4012 and
                    // tells the float manager the login failed before its own branch runs.
                    OneTrackNumBean oneTrackNumBean4 = new OneTrackNumBean.Builder()
                            .num(4012).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean4);
                    MiFloatManager.getInstance().onLoginFail();
                }
                // With -116 the listener receives the account held by MiCommplatform, which may be
                // null, and the success steps below are skipped.
                if (loginResult.getErrcode() == -116) {
                    Logger.e(HexDecryptUtils.decrypt(new byte[0], 45),
                            HexDecryptUtils.decrypt(new byte[0], 71) + loginResult.getErrcode()
                                    + Base64DecryptUtils.decrypt(new byte[0], 233) + (instance.getMiAccountInfo() == null));
                    this.listener.finishLoginProcess(loginResult.getErrcode(), instance.getMiAccountInfo());
                    return;
                }
                // account is the value captured under the lock, so both checks together mean a
                // fresh successful login. Level and VIP info is reset, account props are stored
                // when present, and account work is submitted to the background executor. Only
                // then is the session marked as logged in.
                if (account != null && loginResult.getErrcode() == 0) {
                    MiFloatConfig.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                    MilinkAccountProps milinkAccountProps = instance.getMilinkAccountProps();
                    if (milinkAccountProps != null) {
                        MiFloatConfig.getInstance().setMilinkAccountProps(milinkAccountProps);
                    }
                    HyUtils.getExecutor().submit(new LoginAccountTask(this, account));
                    SDKConnection.getInstance().onLoginSuccess();
                    SDKAccountUtil.markLoggedIn();
                    MiCommplatform.IS_LOGGED_IN = true;
                    MiFloatManager.getInstance().onLoginSuccess();
                }
                Logger.e(Base64DecryptUtils.decrypt(new byte[0], 212), HexDecryptUtils.decrypt(new byte[0], 160)
                        + loginResult.getErrcode() + HexDecryptUtils.decrypt(new byte[0], 242)
                        + (loginResult.getAccount() == null));
                // The listener gets the result's own code and account; for non-zero codes the
                // float manager has already been told of the failure.
                this.listener.finishLoginProcess(loginResult.getErrcode(), loginResult.getAccount());
                return;
            }
        } catch (Exception e3) {
            // Any exception thrown in the try block lands here, including one from the service
            // call or a missing service.
            String exceptionMsg = Logger.getStackTraceString(e3);
            Logger.e(exceptionMsg);
            MiCommplatform.getInstance().setTouch(false);
            // When the service is not present, the thread blocks until the activity regains focus,
            // finishes or is destroyed, then checks for the service again.
            if (!MiCommplatform.isSdkServiceExist(activity)) {
                try {
                    // Wait until the activity regains focus (or is finished) before checking for the service again
                    while (!activity.hasWindowFocus() && !activity.isFinishing() && !activity.isDestroyed()) {
                        try {
                            // The loop polls every 500 ms. An interrupt is printed and polling
                            // continues, so only focus, finishing or destruction ends the wait.
                            Thread.sleep(500L);
                        } catch (InterruptedException e4) {
                            e4.printStackTrace();
                        }
                    }
                    // If the service has appeared, event 2010 is tracked and the same activity,
                    // listener, login type and extra are passed to retryLogin; this runnable does
                    // not call the listener on that path.
                    if (MiCommplatform.isSdkServiceExist(activity)) {
                        OneTrackNumBean oneTrackNumBean6 = new OneTrackNumBean.Builder()
                                .num(2010).build();
                        DataCollectFactory.getInstance().trackNum(oneTrackNumBean6);
                        SDKAccountUtil.retryLogin(activity, listener, loginType, extra);
                        return;
                    }
                    OneTrackNumBean oneTrackNumBean6 = new OneTrackNumBean.Builder()
                            .num(4014).build();
                    DataCollectFactory.getInstance().trackNum(oneTrackNumBean6);
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFail();
                    return;
                } catch (Exception e2) {
                    this.listener.finishLoginProcess(-102, null);
                    MiFloatManager.getInstance().onLoginFail();
                    e2.printStackTrace();
                    return;
                }
            }
            // The service exists, so the exception is reported as event 4013 together with its
            // stack trace text, and the listener gets -102.
            OneTrackNumBean oneTrackNumBean7 = new OneTrackNumBean.Builder().num(4013)
                    .exStack(exceptionMsg).build();
            DataCollectFactory.getInstance().trackNum(oneTrackNumBean7);
            this.listener.finishLoginProcess(-102, null);
            MiFloatManager.getInstance().onLoginFail();
            return;
        } finally {
            // Runs on every exit, including the early returns and the retry hand-off, so the touch
            // flag is always left false.
            MiCommplatform.getInstance().setTouch(false);
        }
    }
}
