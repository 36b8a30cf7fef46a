/*
 * A Runnable that shows the manager's shared float view in the manager's window container, but
 * only when that container's context is allowed to show a floating window, and records a tracking
 * event in both cases. The view is detached from any earlier parent before it is added. When
 * showing is not allowed, only a different event is recorded and nothing is attached.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatDisplayUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class FloatWindowAttachTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatWindowAttachTask(MiFloatManager manager) {
        floatManager = manager;
    }

    @Override
    public void run() {
        // If the redirect check reports that it handled the call, the method returns here and
        // nothing below runs.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1265, new Class[0], Void.TYPE).a) {
            return;
        }
        // The permission check and the add both use the same container's context.
        if (FloatDisplayUtils.canShowFloat(MiFloatManager.getWindowContainer(floatManager).getContext())) {
            // mFloatView is static on MiFloatManager, so it can still belong to another parent;
            // detaching it first means the add below starts from an unattached view.
            FloatViewUtils.detach(MiFloatManager.mFloatView);
            // Extra event when the host is a NativeActivity
            if(MiFloatManager.getWindowContainer(floatManager).getContext() instanceof NativeActivity)
            {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().
                        curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 34)).
                        curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 85)).
                        curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 4)).
                        build());
            }
            // This event is recorded on every successful path. It comes after the host-specific
            // event, if there is one, and before the view is added.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().
                    curpageName(HexDecryptUtils.decrypt(new byte[]{}, 62)).
                    curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 188)).
                    curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 32)).
                    build());
            // The add happens last, after both events are recorded.
            MiFloatManager.getWindowContainer(floatManager).addView(MiFloatManager.mFloatView);
        } else {
            // Only the event is recorded here; the view's current attachment is left untouched.
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().
                    curpageName(Base64DecryptUtils.decrypt(new byte[]{}, 45)).
                    curpageEventName(Base64DecryptUtils.decrypt(new byte[]{}, 88)).
                    curpageEventId(Base64DecryptUtils.decrypt(new byte[]{}, 243)).
                    build());
        }
    }
}
