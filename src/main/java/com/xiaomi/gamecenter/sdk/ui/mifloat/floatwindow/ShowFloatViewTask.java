/*
 * Runnable that puts the shared float view into the manager's parent layout at a given position.
 * It detaches the view from any earlier parent, clears pending messages 1003, 1001 and 1012,
 * resets the view and makes it visible, then records page-view events. After that it adds and
 * places the view, refreshes the layout, marks the manager as showing and reports the show.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.NativeActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;

public class ShowFloatViewTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final MiFloatPosition position;

    public ShowFloatViewTask(MiFloatManager miFloatManager, MiFloatPosition miFloatPosition) {
        this.manager = miFloatManager;
        this.position = miFloatPosition;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Detaching first avoids the IllegalStateException that addView throws when a view still
        // has a parent.
        com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils.removeFromParent(MiFloatManager.mFloatView);
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.getHandler(this.manager).removeMessages(1012);
        MiFloatManager.mFloatView.resetState();
        // 0 is View.VISIBLE; clearAnimation drops any animation left from an earlier hide or show.
        MiFloatManager.mFloatView.setVisibility(0);
        MiFloatManager.mFloatView.clearAnimation();
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 62)).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 44)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 235)).build());
        // A second page-view event is recorded only when the parent layout's context is a
        // NativeActivity. The parent layout must be non-null here, since it is used without a
        // check.
        if (MiFloatManager.getParentLayout(this.manager).getContext() instanceof NativeActivity) {
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(HexDecryptUtils.decrypt(new byte[]{}, 193)).curpageEventName(HexDecryptUtils.decrypt(new byte[]{}, 77)).curpageEventId(HexDecryptUtils.decrypt(new byte[]{}, 250)).build());
        }
        MiFloatManager.getParentLayout(this.manager).addView(MiFloatManager.mFloatView);
        // The view is added before moveTo, so the stored position applies to the attached view.
        MiFloatManager.mFloatView.moveTo(this.position.getX(), this.position.getY());
        MiFloatManager.updateFloatLayout(this.manager);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 213) + this.position);
        // The showing flag is set only after the view is attached and placed.
        MiFloatManager.setShowing(this.manager, true);
        MiFloatDataReport.reportShow();
    }
}
