/*
 * Click handler for the float view that forwards each click to the view's menu through
 * onFloatViewClick. Clicks are ignored while the view is animating, when its status is
 * NOTHING_CAN_DO, or when it has no menu.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatViewClickListener implements View.OnClickListener {
	
	public final MiFloatView view;

	public static ChangeQuickRedirect changeQuickRedirect;

	public FloatViewClickListener(MiFloatView view) {
		super();
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1309, new Class[]{View.class}, Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		Logger.d(MiFloatView.TAG,com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},156) + MiFloatView.getMenu(view));
		// ToggleAnimationListener sets the animating flag when its animation starts and clears it
		// when it ends, so clicks made during that animation stop here.
		if (MiFloatView.isAnimating(view)) {//动画进行中不响应点击
			return;
		}
		if (view.status != MiFloatView.STATUS.NOTHING_CAN_DO && MiFloatView.getMenu(view) != null) {
			MiFloatView.getMenu(view).onFloatViewClick();
		}
	}
	
}
