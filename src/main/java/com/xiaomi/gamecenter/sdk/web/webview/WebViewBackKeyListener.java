/*
 * Turns a back-key press on a view hosting an SdkWebView into either exiting the web view or
 * navigating backward. onKey first gives a hot-patch proxy the chance to answer. Otherwise it
 * ignores everything except the down action of the back key. If SdkWebView.isFinished reports
 * false, it calls exit on the web view. Otherwise it tries a URL from the browser's own history,
 * then falls back to the WebView's built-in back stack.
 */
package com.xiaomi.gamecenter.sdk.web.webview;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class WebViewBackKeyListener implements View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkWebView webView;

    public WebViewBackKeyListener(SdkWebView sdkWebView) {
        this.webView = sdkWebView;
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Hot-patch dispatch: a patched implementation takes over when supported
        PatchProxyResult proxyResult = PatchProxy.a(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, 2019, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.a) {
            return (Boolean) proxyResult.b;
        }
        // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK, so the matching up event of the
        // same press cannot trigger a second navigation; returning false leaves those events to
        // other handlers.
        if (event.getAction() != 0 || keyCode != 4) {
            return false;
        }
        if (!SdkWebView.isFinished(this.webView)) {
            Logger.e(HexDecryptUtils.decrypt(new byte[0], 64));
            this.webView.exit(HexDecryptUtils.decrypt(new byte[0], 89));
            return true;
        }
        Logger.e(Base64DecryptUtils.decrypt(new byte[0], 185), Base64DecryptUtils.decrypt(new byte[0], 239));
        Logger.e(HexDecryptUtils.decrypt(new byte[0], 92));
        // A non-empty URL from the browser's history wins over the native WebView history.
        String url = this.webView.browser.gobackHistory();
        Logger.e(Base64DecryptUtils.decrypt(new byte[0], 148) + url);
        if (!TextUtils.isEmpty(url)) {
            this.webView.goBackTo(url);
            return true;
        } else if (!this.webView.getWebView().canGoBack()) {
            return false;
        } else {
            this.webView.getWebView().goBack();
            return true;
        }
    }
}
