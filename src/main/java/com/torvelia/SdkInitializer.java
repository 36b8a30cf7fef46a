/*
 * Runs one-time start-up after launch, either showing the login screen or scheduling an age check.
 * A public static flag makes every call after the first return at once, even on a new instance.
 * Both switches come from AppSettings. When login is required, LoginActivity is started and the
 * age check is not scheduled here. Otherwise the age check is posted one second later through
 * UiHandler, unless ReportClient reports a hooked environment or age checking is disabled.
 */
package com.torvelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.login.LoginActivity;

import app.common.NoticeManager2;
import app.common.ReportClient;
import app.remote.config2.AppSettings;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;

public class SdkInitializer {
    /**
     * Process-wide and public, so any code can read it or reset it to allow another init pass.
     */
    public static boolean inited;
    private static final String TAG;

    static {
        TAG = Base64DecryptUtils.decrypt(new byte[0], 211);
    }

    public SdkInitializer() {
        super();
    }

    public void init(final Context context) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[0], 224), HexDecryptUtils.decrypt(new byte[0], 50) + SdkInitializer.inited);
        if(SdkInitializer.inited) {
            return;
        }

        // Set before any work, so a failed LoginActivity launch is caught and printed but not
        // retried by a later call.
        SdkInitializer.inited = true;
        boolean loginRequired = AppSettings.getInstance().isLoginRequired();
        boolean ageCheckEnabled = AppSettings.getInstance().isAgeCheckEnabled();
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[0], 154), Base64DecryptUtils.decrypt(new byte[0], 53) + ageCheckEnabled + HexDecryptUtils.decrypt(new byte[0], 207) + loginRequired);
        if(loginRequired) {
            try {
                Intent intent = new Intent();
                intent.setClassName(context, LoginActivity.class.getName());
                // From an Activity the launch joins its task, and overridePendingTransition(0, 0)
                // removes the enter and exit animation.
                if(context instanceof Activity) {
                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(0, 0);
                }
                else {
                    // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK
                    intent.setFlags(0x10000000);
                    context.startActivity(intent);
                }
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }
        else if(!ReportClient.isHookedEnvironment() && ageCheckEnabled) {
            // The check runs 1000 ms later; an InterruptedException from scheduleAgeCheck is
            // printed and dropped.
            UiHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    try {
                        NoticeManager2.getInstance().scheduleAgeCheck(context);
                    }
                    catch(InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }, 1000L);
        }
    }
}
