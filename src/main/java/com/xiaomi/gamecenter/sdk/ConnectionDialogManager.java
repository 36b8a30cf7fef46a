/*
 * Pushes anti-addiction and heartbeat settings to the game service once it connects, and shows
 * dialogs when the connection times out or fails. setContext must be called before
 * applyAntiSettings runs, because that method reads the package name and the version from the
 * stored context. The timeout dialog is kept and reused while MiAntiSDK returns the same activity.
 * Every failure dialog is built fresh.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiConstants;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ConnectionDialogManager implements SDKConnection.Callback {
    /**
     * Created eagerly, so every caller shares one stored context and one cached timeout dialog
     * through this instance.
     */
    private static final ConnectionDialogManager instance = new ConnectionDialogManager();

    private ConnectionDialogManager() {}

    public static ConnectionDialogManager getInstance(){
        return instance;
    }

    /**
     * Holds the application context rather than an activity, so the singleton does not keep an
     * activity alive. It stays null until setContext is called.
     */
    private Context context;
    
    public void setContext(Context context){
        this.context = context.getApplicationContext();
    }
    
    /**
     * Does nothing when sdk is null. A RemoteException from any service call is logged, and the
     * calls after it in that run are skipped.
     */
    public void applyAntiSettings(IGameCenterSDK sdk){
        try {
            if(null != sdk){
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 231) + MiAntiConstants.antiEnabled);
                // A version of zero or less means it has not been read yet. It is then read once
                // from the context and reused on later calls.
                if (MiAppInfo.sServiceVerCode <= 0) {
                    MiAppInfo.sServiceVerCode = AppInfoHelper.getGameVersionCode(context);
                }
                String packageName = context.getPackageName();
                // 按服务版本同步防沉迷与心跳上报开关
                if (MiAppInfo.sServiceVerCode > 6010100) {
                    sdk.disableAnti(packageName, !MiAntiConstants.antiEnabled);
                    if (MiAppInfo.sServiceVerCode >= 7000500) { 
                        if (!MiAntiConstants.antiEnabled) {
                            HeartBeatTimeReporter.enabled = false;
                        }
                        sdk.disableHeartBeatReport(packageName,
                                MiAntiConstants.antiEnabled ? false : true);
                    }
                } else {
                    // At 6010100 or below, only an enabled setting is sent to the service. When it
                    // is disabled, only the local heartbeat reporter is switched off.
                    if (MiAntiConstants.antiEnabled) {
                        sdk.disableAnti(packageName, false);
                        if (MiAppInfo.sServiceVerCode >= 7000500) {
                            sdk.disableHeartBeatReport(packageName, false);
                        }
                    } else {
                        HeartBeatTimeReporter.enabled = false;
                    }
                }   
            }
        } catch (RemoteException e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        }
    }

    /**
     * Cached timeout dialog, so repeated timeouts reshow it instead of stacking new ones. Its
     * owner activity decides whether it can be reused.
     */
    private AlertDialog dialog;
    @Override
    public void connected(IGameCenterSDK sdk) {
        applyAntiSettings(sdk);
    }

    @Override
    public void onTimeout() {
        showTimeoutDialog();
    }

    @Override
    public void onTimeoutCanceled() {
        dismissTimeoutDialog();
    }

    private void showTimeoutDialog(){
        // Touch is turned off before any check, so it is off even when no activity exists and
        // nothing is shown.
        MiCommplatform.getInstance().setTouch(false);
        // Rebuilds the dialog when none exists yet or the current activity has changed, since a
        // dialog owned by an earlier activity is tied to that activity's window.
        if (dialog == null || dialog.getOwnerActivity() != MiAntiSDK.getActivity()) {
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 208));
            if (null == MiAntiSDK.getActivity()) {
                return; 
            } 
            Activity activity = MiAntiSDK.getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
            final View mDialogView = mLayoutInflater.inflate(
                    ResourceUtils.getLayoutId(activity,
                            Base64DecryptUtils.decrypt(new byte[]{}, 28)),
                    null);
            Button firstButton = (Button) mDialogView
                    .findViewById(ResourceUtils.getId(activity,
                            HexDecryptUtils.decrypt(new byte[]{}, 51)));
            Button secondButton = (Button) mDialogView
                    .findViewById(ResourceUtils.getId(activity,
                            Base64DecryptUtils.decrypt(new byte[]{}, 109)));
            Button thirdButton = (Button) mDialogView
                    .findViewById(ResourceUtils.getId(activity,
                    Base64DecryptUtils.decrypt(new byte[]{}, 181)));
            dialog = builder.create();
            dialog.setOwnerActivity(activity);
            // The dialog is shown before its content view is set on its window. After that, the
            // buttons are wired to listeners that hold this manager and either the dialog or the
            // activity.
            dialog.show();
            dialog.getWindow().setContentView(mDialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Neither back nor an outside touch closes the dialog, so the user has to press one of
            // its buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            firstButton.setOnClickListener(new TimeoutDialogFirstButtonListener(this, dialog));
            secondButton.setOnClickListener(new TimeoutDialogSecondButtonListener(this, dialog));
            thirdButton.setOnClickListener(new OpenHyPageListener(this, activity));
        } else {
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }

    /**
     * Does nothing when no timeout dialog exists or it is already hidden. The failure dialog is
     * not stored, so it is never closed here.
     */
    public void dismissTimeoutDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns without showing anything when no activity is available. Each call inflates a new
     * dialog that only its button listener holds.
     */
    public void showConnectFailedDialog() {
        if(null == MiAntiSDK.getActivity()){
            return;
        }
        Activity activity = MiAntiSDK.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater mLayoutInflater = LayoutInflater.from(activity);
        final View mDialogView = mLayoutInflater.inflate(
                ResourceUtils.getLayoutId(activity,
                        HexDecryptUtils.decrypt(new byte[]{}, 12)), null);
        Button firstButton = (Button) mDialogView
                .findViewById(ResourceUtils.getId(activity,
                        Base64DecryptUtils.decrypt(new byte[]{}, 137)));
        Button secondButton = (Button) mDialogView
                .findViewById(ResourceUtils.getId(activity,
                        HexDecryptUtils.decrypt(new byte[]{}, 50)));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(mDialogView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        firstButton.setOnClickListener(new ConnectFailedDialogButtonListener(this, activity, dialog));
        secondButton.setOnClickListener(new OpenHyPageFallbackListener(this, activity));
    }
    
    
    @Override
    public void onConnectFailed() {
        showConnectFailedDialog();
    }
}
