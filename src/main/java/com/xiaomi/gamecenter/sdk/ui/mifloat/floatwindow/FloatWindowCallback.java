/*
 * Turns float view events into MiFloatManager actions: showing the float, revealing it from a
 * screen edge, toggling the menu on touch, handling the cannot-operate case, scheduling an
 * auto-hide and saving a dragged position. Timed behaviour runs through the manager's handler,
 * whose pending messages each method cancels or posts by code. State is shared through the static
 * MiFloatManager.mFloatView and its status field, which these methods both read and set.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPositionUtils;

public class FloatWindowCallback implements FloatEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;

    public FloatWindowCallback(MiFloatManager miFloatManager) {
        this.manager = miFloatManager;
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatEventListener
    public void showFloat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An open menu is hidden before the float is shown again.
        if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
            this.manager.hideMenu();
        }
        MiFloatManager.prepareShow(this.manager);
        MiFloatManager.updateFloatLayout(this.manager);
        // 0 is View.VISIBLE. Messages 1003 and 1001 are cleared before resetState so neither acts
        // on the freshly shown view.
        MiFloatManager.mFloatView.setVisibility(0);
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        MiFloatManager.mFloatView.resetState();
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatEventListener
    public void onEdgeHideTap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only LEFT_HIDE and RIGHT_HIDE lead to a reveal from that side; any other status just
        // cancels message 1001.
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
            MiFloatManager.mFloatView.resetState();
            MiFloatManager.mFloatView.showFromLeft();
        } else if (MiFloatManager.mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
            MiFloatManager.mFloatView.resetState();
            MiFloatManager.mFloatView.showFromRight();
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatEventListener
    public void onUserTouch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiFloatManager.resetTouchState(this.manager);
        // Any status other than NORMAL or DISABLE, such as an edge-hidden one, cancels 1002, posts
        // 1011 and returns without touching the menu.
        if (MiFloatManager.mFloatView.status != MiFloatView.STATUS.NORMAL && MiFloatManager.mFloatView.status != MiFloatView.STATUS.DISABLE) {
            MiFloatManager.getHandler(this.manager).removeMessages(1002);
            MiFloatManager.getHandler(this.manager).sendEmptyMessage(1011);
            return;
        }
        MiFloatManager.getHandler(this.manager).removeMessages(1003);
        MiFloatManager.getHandler(this.manager).removeMessages(1001);
        // From NORMAL or DISABLE, a touch toggles the menu: it hides the menu when shown,
        // otherwise shows it.
        if (MiFloatManager.getMenuView(this.manager) != null && MiFloatManager.getMenuView(this.manager).isShown()) {
            this.manager.hideMenu();
        } else {
            MiFloatManager.showMenu(this.manager);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatEventListener
    public void onCannotOperate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 180));
        MiFloatManager.updateFloatLayout(this.manager);
        MiFloatManager.resetTouchState(this.manager);
        // When the float is disabled, only the layout update and touch reset happen. Otherwise the
        // float is hidden if hiding is allowed; if not, it stays on screen but becomes
        // unclickable, disabled and NOTHING_CAN_DO, and a tip is shown.
        if (MiFloatManager.isFloatEnabled(this.manager)) {
            if (MiFloatPositionUtils.isHideAllowed(MiFloatManager.getContext(this.manager))) {
                MiFloatManager.hideFloat(this.manager);
                return;
            }
            MiFloatManager.mFloatView.setClickable(false);
            MiFloatManager.mFloatView.setEnabled(false);
            MiFloatManager.mFloatView.status = MiFloatView.STATUS.NOTHING_CAN_DO;
            MiFloatManager.showCannotOperateTip(this.manager);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatEventListener
    public void scheduleHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No hide is scheduled while the menu is shown. Removing 1003 before re-posting it
        // restarts the 3000 ms countdown, so repeated calls leave a single pending hide due 3 s
        // after the last call.
        if (MiFloatManager.getMenuView(this.manager) == null || !MiFloatManager.getMenuView(this.manager).isShown()) {
            MiFloatManager.getHandler(this.manager).removeMessages(1003);
            MiFloatManager.getHandler(this.manager).sendEmptyMessageDelayed(1003, 3000L);
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatEventListener
    public void updatePosition(int x, int y) {
        Object[] params = {new Integer(x), new Integer(y)};
        if (PatchProxy.proxy(params, this, changeQuickRedirect, false, 1257, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiFloatManager.getTag(), HexDecryptUtils.decrypt(new byte[]{}, 185) + x + HexDecryptUtils.decrypt(new byte[]{}, 73) + y);
        // Each call saves a new position object; for example, updatePosition(40, 600) stores x 40
        // and y 600.
        MiFloatPosition miFloatPosition = new MiFloatPosition();
        miFloatPosition.setX(x);
        miFloatPosition.setY(y);
        MiFloatPositionUtils.savePosition(MiFloatManager.getContext(this.manager), miFloatPosition);
    }
}
