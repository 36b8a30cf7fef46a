/*
 * Locks the float view for the length of its toggle animation and unlocks it afterwards. On start
 * it sets the animating flag and status DISABLE and turns off enabled and clickable. On end it
 * re-enables the view, clears the flag, sets status NORMAL, notifies the menu and makes the
 * background transparent.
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
public class ToggleAnimationListener implements Animation.AnimationListener {

	public final MiFloatView view;

	public static ChangeQuickRedirect changeQuickRedirect;

	public ToggleAnimationListener(MiFloatView view) {
		super();
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1312, new Class[]{Animation.class}, Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		Logger.i(MiFloatView.TAG,com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},228));
		view.setEnabled(true);
		// Clearing the animating flag lets FloatViewClickListener respond to clicks again. Only
		// enabled is restored here; clickable, which onAnimationStart turned off, is left
		// unchanged.
		MiFloatView.setAnimating(view, false);
		view.status = MiFloatView.STATUS.NORMAL;
		// The view must have a menu by this point, because getMenu is used without the null check
		// that FloatViewClickListener makes.
		MiFloatView.getMenu(view).onToggleAnimationEnd();
		view.setBackgroundColor(0x00000000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1311, new Class[]{Animation.class}, Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		Logger.i(MiFloatView.TAG,com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},73));
		MiFloatView.setAnimating(view, true);
		view.status = MiFloatView.STATUS.DISABLE;
		view.setEnabled(false);
		view.setClickable(false);
	}

}
