package com.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.braratra.shell.WebShellActivity;
import com.drabezo.WebViewActivity2;
import com.sun.net.httpserver.HttpServer;
import com.tcxx.game.hbwq.ug.mig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import ad.sdk.manager.core.TaskScheduler;
import app.sdk.bridge.ToggleManager;

/** The two web screens. Hidden extra keys and bridge names are "": the url goes under the key "". */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private HttpServer server;
    private String pageUrl;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page", exchange -> {
            byte[] body = "<html><body>offer</body></html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        pageUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
    }

    @After
    public void tearDown() {
        server.stop(0);
        ToggleManager.getInstance().setListener(null);
    }

    private Intent withUrl(Class<? extends Activity> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("", url);
    }

    @Test
    public void shellLoadsItsUrlAndItsBridgeDrivesTheToggle() throws Exception {
        final List<Boolean> toggles = new ArrayList<>();
        ToggleManager.getInstance().setListener(state -> toggles.add(state));
        ActivityController<WebShellActivity> controller =
                Robolectric.buildActivity(WebShellActivity.class, withUrl(WebShellActivity.class, pageUrl)).setup();
        WebShellActivity shell = controller.get();
        assertEquals(pageUrl, shadowOf(shell.webView).getLastLoadedUrl());

        WebShellActivity.JsBridge bridge = (WebShellActivity.JsBridge) shadowOf(shell.webView).getJavascriptInterface("");
        bridge.showDescription("");          // the hidden "shown" value is ""
        controller.pause();
        assertEquals("[true]", toggles.toString());

        controller.resume();
        bridge.showDescription("closed");
        controller.pause();
        assertEquals("[true, false, false]", toggles.toString());
    }

    @Test
    public void shellWithoutUrlCloses() {
        WebShellActivity shell = Robolectric.buildActivity(WebShellActivity.class).setup().get();
        assertTrue(shell.isFinishing());
    }

    @Test
    public void pageScreenLoadsThePageAndHandsTheBridgeResultBack() {
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, withUrl(WebViewActivity2.class, pageUrl)).setup().get();
        assertEquals(pageUrl, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        assertEquals(View.GONE, page.errorLayout.getVisibility());

        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, pageUrl);
        assertEquals(View.GONE, page.loadingView.getVisibility());

        WebViewActivity2.JsBridge bridge = (WebViewActivity2.JsBridge) shadowOf(page.webView).getJavascriptInterface("");
        bridge.giveReward("coins:10");
        assertEquals(2, shadowOf(page).getResultCode());
        assertEquals("coins:10", shadowOf(page).getResultIntent().getStringExtra(""));
        bridge.jumpTo("com.example.other");
        assertEquals(3, shadowOf(page).getResultCode());
        bridge.goback();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageScreenShowsTheErrorViewAndRetriesTheUrl() {
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, withUrl(WebViewActivity2.class, pageUrl)).setup().get();
        WebView web = page.webView;
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", pageUrl);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());

        page.retryButton.performClick();
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        assertEquals(0, page.errorFlag);
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageScreenKeepsThePageWhenOnlyAnImageFailsAndClearsTheErrorOnTheNextPage() {
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, withUrl(WebViewActivity2.class, pageUrl)).setup().get();
        WebView web = page.webView;
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, pageUrl);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", pageUrl);
        shadowOf(web).getWebViewClient().onPageFinished(web, "");
        String next = pageUrl + "/next";
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        shadowOf(web).getWebViewClient().onPageStarted(web, next, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, next);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
    }

    @Test
    public void pageScreenWithoutUrlCloses() {
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class).setup().get();
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmedDownloadGoesToTheTaskScheduler() {
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, withUrl(WebViewActivity2.class, pageUrl)).setup().get();
        String apk = pageUrl + "/game.apk";
        WebViewActivity2.DownloadHandler downloads = page.new DownloadHandler();
        downloads.onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 10);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(TaskScheduler.getInstance(page).visibleMap.containsKey(apk));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        try {
            ShadowLooper.idleMainLooper();
        } catch (StringIndexOutOfBoundsException hiddenFileNameSeparator) {
            // TaskScheduler cuts the file name at the hidden separator "" and fails after taking the request
        }
        assertTrue(TaskScheduler.getInstance(page).visibleMap.containsKey(apk));
    }

    @Test
    public void downloadDialogPutAwayWithBackAsksAgainForTheNextDownload() {
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, withUrl(WebViewActivity2.class, pageUrl)).setup().get();
        DownloadListener downloads = shadowOf(page.webView).getDownloadListener();
        downloads.onDownloadStart(pageUrl + "/a.apk", "ua", "", "application/vnd.android.package-archive", 10);
        AlertDialog first = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        first.onBackPressed();
        assertFalse(first.isShowing());

        downloads.onDownloadStart(pageUrl + "/b.apk", "ua", "", "application/vnd.android.package-archive", 10);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void fileChooserGetsThePickedFileOrNothing() {
        WebViewActivity2 page = Robolectric.buildActivity(WebViewActivity2.class, withUrl(WebViewActivity2.class, pageUrl)).setup().get();
        final List<Object> picked = new ArrayList<>();
        ValueCallback<Uri[]> callback = value -> picked.add(value == null ? "none" : value[0]);
        page.new ChromeClient().onShowFileChooser(page.webView, callback, null);
        assertEquals(36865, shadowOf(page).getNextStartedActivityForResult().requestCode);

        Uri file = Uri.parse("content://files/1");
        page.onActivityResult(36865, Activity.RESULT_OK, new Intent().setData(file));
        page.fileCallback = callback;
        page.onActivityResult(36865, Activity.RESULT_CANCELED, null);
        assertEquals("[" + file + ", none]", picked.toString());
        assertNull(page.fileCallback);
    }
}
