/*
 * Restarts the float window by re-initialising the MiFloatManager singleton with the context of
 * the manager this task holds, then showing it. Any Throwable, errors included, is caught and
 * logged with its stack trace, so run never throws back to its caller.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class FloatRestartTask implements Runnable {

	public final MiFloatManager manager;
	public static ChangeQuickRedirect changeQuickRedirect;

	public FloatRestartTask(MiFloatManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1249, new Class[0], Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		try {
			MiFloatManager.getInstance().init(MiFloatManager.getContext(manager));
			MiFloatManager.getInstance().show();
		} catch (Throwable e) {
			Logger.e(MiFloatManager.getTag(),com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},49) + Logger.getStackTraceString(e));
		}
	}

}
