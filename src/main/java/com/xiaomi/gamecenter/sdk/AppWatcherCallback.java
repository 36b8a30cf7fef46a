/*
 * Reacts to activity lifecycle events for the platform. Each resumed activity gets the floating
 * window and message managers attached and is stored as the current foreground activity. Pausing
 * dismisses the connection timeout dialog, pauses the SDK connection and detaches the float
 * window. Exit releases the shared message, float and menu singletons. Foreground and background
 * events are ignored, and every method with a body first offers the call to the PatchProxy
 * redirect.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuLayoutConfig;

import java.lang.ref.WeakReference;

public class AppWatcherCallback implements ActivityLifecycleWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;

    public AppWatcherCallback(MiCommplatform commPlatform) {
        this.commPlatform = commPlatform;
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher
    public void onForeground(String str) {
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher
    public void onBackground(String str) {
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher
    public void onActivityResumed(Activity activity) {
        // If the PatchProxy redirect reports the call as supported, it has handled it and the
        // local body is skipped. The number passed differs for each method.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 197, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.getInstance().attach(activity);
        MiMsgManager.getInstance().attach(activity);
        // Kept as a weak reference, so this static field does not keep the activity alive after it
        // is destroyed.
        MiCommplatform.foregroundActivity = new WeakReference<>(activity);
        // A pending crash notice forces the intercept screen on every other activity
        if (!activity.getLocalClassName().equals(Base64DecryptUtils.decrypt(new byte[]{}, 143)) && MiCommplatform.crashNotice != null && MiCommplatform.crashNotice.getType() == 1) {
            // The intercept screen is started with the stored notice, but only for a notice of
            // type 1; any other type leaves the resumed activity alone.
            MiCommplatform.access$200(activity, ForceInterceptActivity.class, MiCommplatform.crashNotice);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 198, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // This runs on every pause and undoes the float attach from onActivityResumed, so the
        // window is not left bound to an activity that is no longer in front.
        ConnectionDialogManager.getInstance().dismissTimeoutDialog();
        SDKConnection.getInstance().pause();
        MiFloatManager.getInstance().detach();
    }

    @Override // com.xiaomi.gamecenter.sdk.jar.watcher.ActivityLifecycleWatcher
    public void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the activity held by the anti SDK before the singletons are released.
        MiAntiSDK.setActivity((Activity) null);
        SDKMessageManager.getInstance().release();
        MiFloatManager.getInstance().release();
        MenuLayoutConfig.getInstance().release();
    }
}
