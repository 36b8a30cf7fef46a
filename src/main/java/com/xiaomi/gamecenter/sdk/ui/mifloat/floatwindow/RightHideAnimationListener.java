/*
 * Listener for the right-hide animation. It sets the view's status to RIGHT_HIDE when the
 * animation starts. When the animation ends, it swaps the icon to another drawable if the icon is
 * visible, then logs.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.view.animation.Animation;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class RightHideAnimationListener implements Animation.AnimationListener {
	public final MiFloatView view;

	public static ChangeQuickRedirect changeQuickRedirect;

	public RightHideAnimationListener(MiFloatView view) {
		super();
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1305, new Class[]{Animation.class}, Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		// An invisible or gone icon keeps its current image; only a VISIBLE icon is updated. The
		// drawable id is looked up again through ResourceUtils from a string key every time the
		// animation ends.
		if (MiFloatView.getIconView(view).getVisibility() == View.VISIBLE) {
			int resourceId = ResourceUtils.getDrawableId(view.getContext(), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 25));
			MiFloatView.getIconView(view).setImageResource(resourceId);
		}
		Logger.d(MiFloatView.TAG,com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 215));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.status = MiFloatView.STATUS.RIGHT_HIDE;
	}

}
