/*
 * Listener that returns the float view to NORMAL status when its animation starts and only logs
 * when it ends; ShowAnimationListener behaves the same way.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * @Description: 动画监听器
 */
public class ResetAnimationListener implements Animation.AnimationListener {
	public final MiFloatView view;

	public static ChangeQuickRedirect changeQuickRedirect;

	public ResetAnimationListener(MiFloatView view) {
		super();
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1315, new Class[]{Animation.class}, Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		Logger.i(MiFloatView.TAG,com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},9));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Setting NORMAL at start means a view that was in LEFT_HIDE or RIGHT_HIDE counts as
		// normal for the whole animation, not only after it finishes. This callback has no
		// PatchProxy check.
		view.status = MiFloatView.STATUS.NORMAL;
	}

}
