/*
 * Applies floating-window message events to the float UI. It keeps a paused flag that onPause sets
 * and onResume clears, and onMessage reads that flag to hold back new marquees while paused. A
 * toast request is handed to the main handler as a MarqueeShowTask. Message, resume and pause work
 * runs on the calling thread, and exceptions there are logged. Every non-null message also sets
 * the float point and updates the menu layout config.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuLayoutConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgListener;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;

public class MiFloatEventListener implements MiMsgListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Context context;
    /**
     * Starts false and is true between onPause and the next onResume.
     */
    private boolean paused;

    public MiFloatEventListener(MiCommplatform commplatform, Context context) {
        this.commplatform = commplatform;
        this.context = context;
        this.paused = false;
    }

    @Override
    public void onShowToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 16));
        // The toast is shown later by MarqueeShowTask on the main handler's thread, so this
        // returns right away.
        MiCommplatform.MainHandler.post(new MarqueeShowTask(this));
    }

    @Override
    public void onMessage(MiMsgEntity miMsgEntity) {
        if (PatchProxy.proxy(new Object[]{miMsgEntity}, this, changeQuickRedirect, false, 184, new Class[]{MiMsgEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity is logged before the null check, so a null message is logged and then
        // ignored.
        Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 22) + miMsgEntity);
        if (miMsgEntity == null) {
            return;
        }
        try {
            // No new marquee while paused
            if (miMsgEntity.getMarqueeMsg() != null && !this.paused) {
                MiMsgManager.getInstance().clearMarquee();
                MiMsgManager.getInstance().showMarquee(miMsgEntity.getMarqueeMsg());
            }
            // The point follows every message, even while paused: a message without the flag hides
            // the point.
            if (miMsgEntity.isMifloatPoint()) {
                MiFloatManager.getInstance().showPoint();
            } else {
                MiFloatManager.getInstance().hidePoint();
            }
            // The menu config is updated from every non-null message, with or without a marquee.
            // An exception earlier in the try skips this update.
            MenuLayoutConfig.getInstance().update(miMsgEntity);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 182) + Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 30));
        try {
            // The flag is cleared first, so marquees are allowed again even if showing the window
            // then throws.
            this.paused = false;
            MiFloatManager.getInstance().show();
            // The refresh uses the static application instance, not this listener's context.
            ContextUtils.refresh(MiCommplatform.sApplication);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 252));
        try {
            // The flag is set before the manager calls, so marquees stay blocked even if pause or
            // hide throws.
            this.paused = true;
            MiFloatManager.getInstance().pause();
            MiFloatManager.getInstance().hide();
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
