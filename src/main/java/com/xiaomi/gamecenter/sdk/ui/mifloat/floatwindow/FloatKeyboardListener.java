/*
 * Forwards keyboard show and hide events from AndroidBug54971Workaround to the listener held by
 * the given MiFloatView, after logging the reported height. Each callback reads the listener
 * through MiFloatView.getListener and skips forwarding when it is null, so events that arrive
 * before a listener is set are dropped rather than thrown.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class FloatKeyboardListener implements AndroidBug54971Workaround.KeyboardListener {

	public final MiFloatView view;

	public static ChangeQuickRedirect changeQuickRedirect;

	public FloatKeyboardListener(MiFloatView view) {
		this.view = view;
	}

	@Override
	public void onKeyboardShown(int keyboardHeight) {
		// PatchProxy.proxy is consulted first; when its result has isSupported set, the method
		// returns without logging or forwarding.
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1303, new Class[]{Integer.TYPE}, Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		Logger.d(MiFloatView.TAG,com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},70) + keyboardHeight);
		if (MiFloatView.getListener(view) != null) {
			MiFloatView.getListener(view).onKeyboardShown(keyboardHeight);
		}
	}

	@Override
	public void onKeyboardHidden(int keyboardHeight) {
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Integer(keyboardHeight)}, this, changeQuickRedirect, false, 1304, new Class[]{Integer.TYPE}, Void.TYPE);

		if(localPatchProxyResult.isSupported)
			return;

		Logger.d(MiFloatView.TAG,com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},2) + keyboardHeight);
		if (MiFloatView.getListener(view) != null) {
			MiFloatView.getListener(view).onKeyboardHidden(keyboardHeight);
		}
	}
	
}
