/*
 * Wraps a WebView that renders ad HTML and exposes a JavaScript bridge built around the ad
 * listener. The constructor creates the WebView with JavaScript on, file access and password
 * saving off, a transparent background and full-size layout. loadHtml swaps out three named
 * JavaScript interfaces, registers a fresh JsBridge, and loads the markup. Because the bridge
 * captures the listener when loadHtml runs, setTemplateUIControllerAdListener must be called
 * first. Detaching from the window destroys the WebView and clears the field.
 */
package app.ad.template.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.ad.template.AdRenderer;
import app.ad.template.JsBridge;

public class TemplateWebView extends EventRecordFrameLayout {

    /**
     * Created in the constructor and null after onDetachedFromWindow.
     */
    public WebView webView;
    /**
     * Read only when loadHtml builds a bridge, so later changes reach only bridges built
     * afterwards.
     */
    public AdRenderer.TemplateAdListener adListener;

    public TemplateWebView(Context context) {
        super(context);
        setupWebView(context);
    }

    // 初始化WebView并启用JS
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(Context context) {
        // The application context keeps the WebView from holding a reference to the hosting
        // activity context.
        webView = new WebView(context.getApplicationContext());
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setAllowFileAccess(false);
        // Color 0 is fully transparent, so the page is drawn over whatever lies behind this frame.
        webView.setBackgroundColor(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(webView, params);
    }

    public void loadHtml(String html) {
        // Null or empty markup returns early, leaving the interfaces and the current page
        // unchanged.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 68));
        webView.removeJavascriptInterface(HexDecryptUtils.decrypt(new byte[]{}, 101));
        webView.removeJavascriptInterface(Base64DecryptUtils.decrypt(new byte[]{}, 108));
        // Each load builds a new bridge from whatever listener is set at that moment, which may be
        // null.
        JsBridge bridge = new JsBridge(adListener);
        webView.addJavascriptInterface(bridge, HexDecryptUtils.decrypt(new byte[]{}, 25));
        // With a null base URL the page loads with no origin URL, and the type and encoding come
        // from the decrypted arguments.
        webView.loadDataWithBaseURL(null, html, HexDecryptUtils.decrypt(new byte[]{}, 128), Base64DecryptUtils.decrypt(new byte[]{}, 127), null);
    }

    /**
     * Field initializers run before the constructor body, so setupWebView always sees this client
     * as non-null, and with a client set the WebView handles navigation itself.
     */
    public WebViewClient webViewClient = new WebViewClient() {
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 移除并销毁WebView
        removeAllViews();
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field makes a repeated detach skip the teardown, and loadHtml is only
            // usable before the first detach.
            webView = null;
        }
    }

    public void setTemplateUIControllerAdListener(AdRenderer.TemplateAdListener listener) {
        adListener = listener;
    }
}
