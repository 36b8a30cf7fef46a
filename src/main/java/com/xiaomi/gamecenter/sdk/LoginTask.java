/*
 * Runs one blocking login round. It packs the silent flag and the current account into a
 * DataAction and hands it to the LOGIN action through ActionTransferUtils. It then waits on a
 * private lock until LoginActionCallback marks the round done. The result code and any
 * MiAccountInfo are read back from that same action. They decide, in turn, a restart through
 * MiCommplatform.miLogin, the tracking counters, the global IS_LOGGED_IN flag and the final
 * listener call. run keeps its thread blocked until the callback completes.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.ActionTransferUtils;
import com.xiaomi.gamecenter.sdk.ui.ActionTransfor;
import com.xiaomi.gamecenter.sdk.ui.CallFlagStore;
import com.xiaomi.gamecenter.sdk.ui.MiClassKey;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;

public class LoginTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final boolean silent;
    public final Activity activity;
    public final OnLoginProcessListener listener;

    public LoginTask(boolean z, Activity activity, OnLoginProcessListener onLoginProcessListener) {
        this.silent = z;
        this.activity = activity;
        this.listener = onLoginProcessListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reset before the round starts and set again only at the end from the outcome, so the
        // early retry returns below leave it false.
        MiCommplatform.IS_LOGGED_IN = false;
        // A fresh zero-length array serves only as a monitor shared with the callback, so the
        // waits of separate tasks never share a lock.
        byte[] lock = new byte[0];
        ActionTransfor.DataAction action = new ActionTransfor.DataAction();
        action.data.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 90), this.silent);
        action.data.putString(Base64DecryptUtils.decrypt(new byte[]{}, 212), SDKAccountUtil.currentAccount);
        Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 155));
        // The LOGIN flag is set before the transfer and cleared right after the wait, before any
        // early return, so no path leaves it set.
        CallFlagStore.setFlag(MiClassKey.LOGIN);
        LoginActionCallback callback = new LoginActionCallback(this, action, lock);
        ActionTransferUtils.transfer(this.activity, MiClassKey.LOGIN, action, callback, true);
        // Block until the callback has handed over the login result (it may do so before this wait starts)
        synchronized (lock) {
            try {
                // Looping on done rather than waiting once guards against spurious wakeups. An
                // exception such as an interrupt ends the wait without rechecking done, so the
                // action may then hold no result.
                while (!callback.done) {
                    lock.wait();
                }
            } catch (Exception e) {
            }
        }
        CallFlagStore.clearFlag(MiClassKey.LOGIN);
        MiAccountInfo accountInfo = (MiAccountInfo) action.data.getParcelable(HexDecryptUtils.decrypt(new byte[]{}, 130));
        int step = action.data.getInt(HexDecryptUtils.decrypt(new byte[]{}, 248));
        if (accountInfo == null) {
            int resultCode = action.resultCode;
            // Codes -15, -16 and -17 restart login with the statically stored activity and
            // listener instead of this task's, each with a different third argument (null for
            // -17). They return at once, so this task's listener is never called for them.
            if (resultCode == -15) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, Base64DecryptUtils.decrypt(new byte[]{}, 153));
                return;
            }
            if (resultCode == -16) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, HexDecryptUtils.decrypt(new byte[]{}, 106));
                return;
            }
            if (resultCode == -17) {
                MiCommplatform.getInstance().setTouch(false);
                MiCommplatform.getInstance().miLogin(MiCommplatform.sLoginActivity, MiCommplatform.sOnLoginProcessListener, null);
                return;
            }
            // Any other failure without account info only records counter 2047 and then falls
            // through to the common ending.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2047).build());
        } else {
            int resultCode = action.resultCode;
            // Success needs both account info and result code 0. The log line sits in a try block
            // so that a failure while building it cannot skip storing the account.
            if (resultCode == 0) {
                try {
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                            HexDecryptUtils.decrypt(new byte[]{}, 238)
                                    + this.activity.getPackageName()
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 23)
                                    + action.resultCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(20).step(String.valueOf(step)).build());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2045).build());
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2100).build());
                MiCommplatform.getInstance().getMiAppInfo().setAccount(accountInfo);
                // Cached level and VIP info is reset to null whenever a new account is stored.
                MiFloatConfig.getInstance().setUserLevelAndVipInfo((UserLevelAndVipInfo) null);
                MiCommplatform.IS_LOGGED_IN = true;
                MiFloatManager.getInstance().onLoginSuccess();
            } else {
                OneTrackNumBean.Builder builder;
                // With account info present, code -12 is counted as 10 and any other non-zero code
                // as 2046.
                if (resultCode == -12) {
                    builder = new OneTrackNumBean.Builder().num(10);
                } else {
                    builder = new OneTrackNumBean.Builder().num(2046);
                }
                DataCollectFactory.getInstance().trackNum(builder.build());
            }
        }
        MiCommplatform.getInstance().setTouch(false);
        // The final state is recomputed from both conditions. For example, account info returned
        // with resultCode -12 still ends logged out.
        if (accountInfo == null || action.resultCode != 0) {
            MiCommplatform.IS_LOGGED_IN = false;
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 28));
        } else {
            MiCommplatform.IS_LOGGED_IN = true;
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 53));
        }
        // The listener gets the raw result code and the possibly null account info on every path
        // except the three restarts.
        this.listener.finishLoginProcess(action.resultCode, accountInfo);
    }
}
