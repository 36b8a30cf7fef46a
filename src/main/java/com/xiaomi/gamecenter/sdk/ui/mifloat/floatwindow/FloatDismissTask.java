/*
 * Takes the float menu down by detaching the button view and the secondary view from their
 * parents, clearing the manager's overlay view and showing flag, and optionally restoring the
 * float view. If the float view is still showing afterwards, it is told the menu was dismissed.
 * Any Exception raised along the way is caught and logged with its stack trace.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class FloatDismissTask implements Runnable {

	public final MiFloatManager manager;
	public final boolean animate;

	public static ChangeQuickRedirect changeQuickRedirect;

	public FloatDismissTask(MiFloatManager manager, boolean animate) {
		super();
		this.manager = manager;
		this.animate = animate;
	}

	@Override
	public void run() {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		try {
			FloatViewUtils.removeFromParent(MiFloatManager.getFloatButtonView(manager));
			FloatViewUtils.removeFromParent(MiFloatManager.getSecondaryView(manager));
			MiFloatManager.setOverlayView(manager,null);
			MiFloatManager.setShowing(manager,false);

			// Only a task built with animate set to true calls restoreFloatView; a plain dismissal
			// leaves the float view as it is.
			if (animate) {
				MiFloatManager.restoreFloatView(manager);
			}

			if (MiFloatManager.isFloatViewShowing(manager))
				MiFloatManager.mFloatView.onMenuDismiss();
		}catch(Exception e){
			Logger.e(MiFloatManager.getTag(), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},82) + Logger.getStackTraceString(e));
		}
	}

}
