/*
 * Hosts a WebView that loads a URL passed in the launching Intent and lets page script report,
 * through a JavaScript bridge, whether a description is shown, which in turn drives ToggleManager.
 * onCreate binds the view, reads the URL extra, then configures and loads the WebView; without a
 * URL it shows a toast chosen by device language and finishes. The descriptionShown flag is shared
 * between the bridge callback and onPause, which switches the toggle off on leaving unless the
 * page last reported the matching value.
 */
package com.braratra.shell;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import java.util.Locale;

import app.asset.loader.DebugLog;
import app.sdk.bridge.ToggleManager;

public class WebShellActivity extends AppCompatActivity {
    public String url;
    public WebView webView;
    public String logTag= Base64DecryptUtils.decrypt(new byte[]{},208);
    public boolean descriptionShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById looks the WebView up in
        // it; otherwise webView stays null and setupWebView throws.
        setContentView(R.layout.gv5);

        bindViews();

        // The URL is read before setupWebView, which loads it or finishes the activity;
        // getStringExtra returns null when the extra is absent.
        url = getIntent().getStringExtra(HexDecryptUtils.decrypt(new byte[]{},204));
        setupWebView();

        // Resets the flag so a fresh activity starts in the state where onPause dispatches false.
        descriptionShown = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen turns the toggle off only when the page has not reported the matching
        // description value; otherwise the toggle stays as the bridge last set it.
        if (!descriptionShown) {
            ToggleManager.getInstance().dispatchToggle(false);
        }
    }

    public final void bindViews() {
        webView = findViewById(R.id.e4z);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // Exposes JsBridge to page script under the decrypted name; script can reach only its
        // @JavascriptInterface methods.
        webView.addJavascriptInterface(new JsBridge(), HexDecryptUtils.decrypt(new byte[]{},10));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();

        /* 设置webview可以自适应屏幕 */
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load insecure subresources; the setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            WebSettings settings = webView.getSettings();
            settings.setSafeBrowsingEnabled(true);
        }
        // finish() does not return early, so the WebViewClient below is still installed even when
        // no URL was given.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();

            // The language code is compared case-insensitively to pick which of the two toast
            // messages is shown.
            if (language.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},44))) {
                Toast.makeText(this,HexDecryptUtils.decrypt(new byte[]{},85), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,HexDecryptUtils.decrypt(new byte[]{},189), Toast.LENGTH_SHORT).show();
            }

            finish();
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, so the decrypted URL is loaded again after each
                // navigation, including those routed through shouldOverrideUrlLoading.
                view.loadUrl(HexDecryptUtils.decrypt(new byte[]{},141));
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                return super.shouldInterceptRequest(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadurl) {
                // Loading the link here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(loadurl);
                return true;
            }
        });
    }


    /**
     * Its methods are called by page script on a WebView background thread, not the UI thread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void showDescription(String params) {
            DebugLog.debugNote(logTag,Base64DecryptUtils.decrypt(new byte[]{},234)+url+Base64DecryptUtils.decrypt(new byte[]{},150)+params);
            // Only an exact match with one decrypted value sets the flag and turns the toggle on;
            // any other value clears the flag and turns it off.
            if (params.equals(Base64DecryptUtils.decrypt(new byte[]{},176))) {
                descriptionShown = true;
                ToggleManager.getInstance().dispatchToggle(true);
            } else  {
                descriptionShown = false;
                ToggleManager.getInstance().dispatchToggle(false);
            }
        }
    }
}
