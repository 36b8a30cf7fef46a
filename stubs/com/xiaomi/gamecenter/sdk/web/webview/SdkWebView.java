// Stand-in for the game-center SDK's web page view: a WebView with a history kept by the page.
package com.xiaomi.gamecenter.sdk.web.webview;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.Deque;

public class SdkWebView extends FrameLayout {
    public final Browser browser = new Browser();
    private final WebView webView;
    boolean finished;
    String exitReason;

    public SdkWebView(Context context) {
        super(context);
        webView = new WebView(context);
        addView(webView);
        setOnKeyListener(new WebViewBackKeyListener(this));
    }

    public static boolean isFinished(SdkWebView view) {
        return view.finished;
    }

    public void exit(String reason) {
        exitReason = reason;
    }

    public void goBackTo(String url) {
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    public static class Browser {
        final Deque<String> history = new ArrayDeque<>();

        public String gobackHistory() {
            return history.pollLast();
        }
    }
}
