/*
 * Opens the float menu. It clears the manager handler's pending messages and posts message 1000,
 * then prepares the float view. Next it places the content panel using the button position and the
 * screen size, adds the button view and the panel to the manager's container, and marks the
 * manager as showing. Any Exception is caught and printed.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.report.MiFloatDataReport;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/**
 * @Description: 悬浮窗展示相关任务
 */
public class FloatShowTask implements Runnable {

    public final MiFloatManager manager;

    public final MiFloatView view;

    public final View contentView;

    public static ChangeQuickRedirect changeQuickRedirect;

    public FloatShowTask(MiFloatManager manager, MiFloatView view, View contentView) {
        super();
        this.manager = manager;
        this.view = view;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], Void.TYPE);

        if(localPatchProxyResult.isSupported)
            return;

        try {
            MiFloatManager.getHandler(manager).removeMessages(1000);
            MiFloatManager.getHandler(manager).removeMessages(1012);
            MiFloatManager.getHandler(manager).removeMessages(1001);
            // Messages 1000, 1012 and 1001 are removed before 1000 is sent again, so showing the
            // menu repeatedly queues only one fresh 1000.
            MiFloatManager.getHandler(manager).sendEmptyMessage(1000);
            int contentWidth = MenuConfig.getInstance().getWidth();
            int contentHeight = MenuConfig.getInstance().getHeight();
            view.onMenuShow();
            view.prepareMenuShow();
            // 按钮的位置
            int btnX = view.getButtonX();
            int btnY = view.getButtonY();
            int btnW = view.getButtonWidth();
            view.getButtonHeight();
            // 屏幕宽高
            int sWidth = manager.screenRect.width;
            int sHeight = manager.screenRect.height;
            // 以正中间为中心线 btnCenterX处于左边时，浮窗展开显示在按钮的右侧，
            // 否则，浮窗显示在按钮的左侧。
            int left=0;
            int btnCenterX = btnX + btnW / 2;
            // Example: with sWidth 1080, btnX 0 and btnW 120, btnCenterX is 60, which is below
            // 540, so left is 120 and the panel sits right of the button. If the view reports the
            // right side, or btnX is 960 (centre 1020), left becomes 1080 - 120 - contentWidth.
            if (btnCenterX < sWidth / 2 && !view.isRightSide()) {
                left = btnW;// 浮窗紧贴按钮右侧
            } else {
                left = sWidth - btnW - contentWidth;//按钮在屏幕右侧
            }
            int top=btnY;
            // The panel moves up when its bottom would reach or pass the screen height. For
            // example, sHeight 1920, btnY 1700 and contentHeight 400 give top 1520.
            if (sHeight<=top+contentHeight){
                top=sHeight-contentHeight;
            }
            // Detaching contentView first lets the same view be added again on a later show
            // without a parent conflict.
            FloatViewUtils.removeFromParent(contentView);
            FrameLayout.LayoutParams contentLayout = new FrameLayout.LayoutParams(contentWidth, contentHeight);
            contentLayout.leftMargin = left;
            contentLayout.topMargin = top;
            Logger.d(MiFloatManager.getTag(),com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},105) + left +com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},56) + top);
            // 添加
            MiFloatManager.getContainer(manager).addView(MiFloatManager.getFloatButtonView(manager));
            MiFloatManager.getContainer(manager).addView(contentView, contentLayout);
            MiFloatManager.setShowing(manager,true);
            MiFloatManager.mFloatView.onMenuShow();
            //数据采集
            MiFloatDataReport.reportMenuShow();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

}
