/*
 * Keeps the floating window consistent with configuration and size changes through
 * MiFloatManager's static accessors. onConfigurationChanged refreshes the manager's configuration.
 * If the float is showing, it also clears and posts handler messages, resets the float view,
 * signals its docked side and refreshes its layout, then relayouts when the manager needs it.
 * onFloatSizeChanged sets screenSize.height and onLayoutMeasured sets screenSize.width, both on
 * the manager's shared screenSize object; their int arguments are only logged.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.content.res.Configuration;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatDisplayUtils;

public class FloatLayoutCallback implements ConfigListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Context context;

    public FloatLayoutCallback(MiFloatManager miFloatManager, Context context) {
        this.manager = miFloatManager;
        this.context = context;
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.ConfigListener
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 1260, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs whether or not the float is showing, so the stored configuration follows every
        // change.
        MiFloatManager.updateConfiguration(this.manager, this.context);
        if (MiFloatManager.isFloatShowing(this.manager)) {
            // Pending messages 1000, 1012, 1003 and 1001 are dropped and 1002 is posted around
            // resetState, so nothing queued before the change runs against the reset view.
            MiFloatManager.getHandler(this.manager).removeMessages(1000);
            MiFloatManager.getHandler(this.manager).removeMessages(1012);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1002);
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).removeMessages(1001);
            MiFloatManager.mFloatView.resetState();
            // After the reset, a float docked on the left posts 1009 and one on the right posts
            // 1010; on neither side nothing is posted.
            if (MiFloatManager.mFloatView.isOnLeft()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1009);
            } else if (MiFloatManager.mFloatView.isOnRight()) {
                MiFloatManager.getHandler(this.manager).sendEmptyMessage(1010);
            }
            MiFloatManager.updateFloatLayout(this.manager);
        }
        // Checked independently of the showing state, so a hidden float can still be relaid out.
        if (MiFloatManager.needsRelayout(this.manager)) {
            MiFloatManager.relayout(this.manager);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.ConfigListener
    public void onFloatSizeChanged(int i) {
        Object[] params = {new Integer(i)};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 1261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 87));
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 190) + i);
        int width = MiFloatDisplayUtils.getScreenWidth(this.context);
        int height = MiFloatDisplayUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 73) + width + HexDecryptUtils.decrypt(new byte[]{}, 55) + height);
        MiFloatDisplayUtils.hasCutout(this.context);
        MiFloatDisplayUtils.hasNavigationBar(this.context);
        int navigationBarHeight = MiFloatDisplayUtils.getNavigationBarHeight(this.context);
        // Example: screen height 2400 with a visible 130-pixel navigation bar gives
        // screenSize.height 2270; with the bar hidden the full 2400 is kept. Width is only logged
        // here, and onLayoutMeasured is what sets it.
        if (!MiFloatDisplayUtils.isNavigationBarHidden(this.context)) {
            this.manager.screenSize.height = height - navigationBarHeight;
        } else {
            this.manager.screenSize.height = height;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 141) + this.manager.screenSize);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 156));
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.ConfigListener
    public void onLayoutMeasured(int i) {
        Object[] params = {new Integer(i)};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 1262, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 243));
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 30) + i);
        int width = MiFloatDisplayUtils.getScreenWidth(this.context);
        int height = MiFloatDisplayUtils.getScreenHeight(this.context);
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 27) + width + Base64DecryptUtils.decrypt(new byte[]{}, 154) + height);
        boolean cutout = MiFloatDisplayUtils.hasCutout(this.context);
        boolean navigationBar = MiFloatDisplayUtils.hasNavigationBar(this.context);
        MiFloatDisplayUtils.measureStatusBar(this.context);
        if (cutout || navigationBar) {
            MiFloatDisplayUtils.getNavigationBarHeight(this.context);
        }
        MiFloatDisplayUtils.measureScreen(this.context);
        // The parent layout may be null here; both the logging and the width below guard against
        // that.
        if (MiFloatManager.getParentLayout(this.manager) != null) {
            Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 204) + MiFloatManager.getParentLayout(this.manager).getMeasuredHeight());
            Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 29) + MiFloatManager.getParentLayout(this.manager).getMeasuredWidth());
        }
        // A missing or not-yet-measured parent yields 0, so the screen width is used instead. For
        // example, a parent measuring 0 on a 1080-wide screen gives 1080, while a measured 1000 is
        // kept as is.
        int measuredWidth = MiFloatManager.getParentLayout(this.manager) != null ? MiFloatManager.getParentLayout(this.manager).getMeasuredWidth() : 0;
        if (measuredWidth <= 0) {
            measuredWidth = width;
        }
        this.manager.screenSize.width = measuredWidth;
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 70) + this.manager.screenSize);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 196));
    }
}
