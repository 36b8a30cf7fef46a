/*
 * Mutable holder for a screen rectangle's left, top, width and height. FloatShowTask reads width
 * and height from the manager's instance to position the menu panel.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

/**
 * 用于描述屏幕宽高等矩形信息。
 */
public class ScreenRect {
	//左上角
	public int left;
	public int top;
	//宽度
	public int width;
	//高度
	public int height;

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String toString() {
		// Joins width, height, left and top with fixed separator strings and a closing brace. When
		// the PatchProxy result is supported, that result is cast to String and returned instead.
		PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);

		if(localPatchProxyResult.isSupported)
			return (String)localPatchProxyResult.result;
		else
			return "" + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},119) + width + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},230) +
					height + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},20) + left + com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},228) + top + "}";
	}
}
