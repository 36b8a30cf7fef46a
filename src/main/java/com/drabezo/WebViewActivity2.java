/*
 * Hosts a WebView that loads a URL passed in the launching Intent. It shows a loading view while
 * pages load, and an error layout with a retry button when the main frame fails. PageClient and
 * ChromeClient drive that UI through the shared fields loadingView, errorLayout and errorFlag.
 * JsBridge lets page script set this activity's result code (2 or 3) with an extra, which is
 * delivered when the activity later finishes. File-chooser requests from the page go through
 * fileCallback to openFilePicker and back in onActivityResult, and downloads the page starts are
 * confirmed in a dialog before being queued on TaskScheduler.
 */
package com.drabezo;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tcxx.game.hbwq.ug.mig.R;

import app.launch2.LaunchParams;
import app.asset.loader.DebugLog;
import ad.sdk.manager.core.TaskScheduler;

import java.math.BigDecimal;

public class WebViewActivity2 extends Activity {

	public WebView webView;
	/**
	 * Latest load progress (0 to 100) reported by ChromeClient.onProgressChanged.
	 */
	public int progress;
	public TextView retryButton;
	public View loadingView = null;
	public RelativeLayout errorLayout;
	/**
	 * Set to 1 when a load error is reported and back to 0 on retry or a new navigation.
	 * onPageFinished still fires after a failed load, so it reads this flag to decide whether the
	 * error layout stays visible.
	 */
	public int errorFlag = 0;
	
	/**
	 * Pending WebView file-chooser callback, stored by onShowFileChooser and answered and cleared
	 * in onActivityResult; only one request is held at a time.
	 */
	public ValueCallback<Uri[]> fileCallback;
	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getPackageName();
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		this.setContentView(R.layout.agq);

		// loading
		loadingView = (View)findViewById(R.id.bda);
		errorLayout = (RelativeLayout) findViewById(R.id.y49);
		retryButton = (TextView)this.findViewById(R.id.ic9);
		// The error layout starts hidden; only the error handlers in PageClient make it visible.
		errorLayout.setVisibility(View.GONE);

		TextView textView = (TextView) findViewById(R.id.yvg);
		if (textView != null)
		{
			String langString = getResources().getConfiguration().locale.getLanguage();
			// When the device language does not match a decrypted value, the text view gets a
			// decrypted replacement string; otherwise it keeps the layout's text.
			if (!langString.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 147)))
			{
				String myPlayStr = Base64DecryptUtils.decrypt(new byte[]{}, 192);
				textView.setText(myPlayStr);
			}
		}
		
		webView = (WebView) this.findViewById(R.id.fp3);

		final WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowContentAccess(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setAllowFileAccessFromFileURLs(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setDisplayZoomControls(false);
		// Mixed-content mode exists only from API 21, so the call is guarded.
		if (Build.VERSION.SDK_INT >= 21) {
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// setSafeBrowsingEnabled was added in API 26.
		if (Build.VERSION.SDK_INT >= 26) {
			webSetting.setSafeBrowsingEnabled(true);
		}

		final Intent intent = getIntent();
		// Three extras are read: the page URL, a jump value that controls removal of the close
		// button, and a title used for zoom, text size and the title bar.
		final String url = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 181));
		String jumpString = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 165));
		final String titleString = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 217));

		// The isEmpty check keeps a null title away from equals; built-in zoom is enabled only
		// when the title matches one of two decrypted values.
		if(!TextUtils.isEmpty(titleString) && (titleString.equals(Base64DecryptUtils.decrypt(new byte[]{}, 252)) || titleString.equals(Base64DecryptUtils.decrypt(new byte[]{}, 234)))) {
			webSetting.setBuiltInZoomControls(true);
		} else {
			webSetting.setBuiltInZoomControls(false);
		}

		int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {      //横屏
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			//竖屏
			if(!TextUtils.isEmpty(titleString) && titleString.equals(Base64DecryptUtils.decrypt(new byte[]{}, 134))) {
				// In portrait with a matching title, text zoom scales with the screen width, which
				// is stored in display_height, relative to 860 px. For example, 1080 px gives
				// 1080/860 = 1.2558, rounded half-up to 1.26, times 250 = 315, so the text zoom is
				// set to 315 percent.
				DisplayMetrics dm = getResources().getDisplayMetrics();
				float display_height = dm.widthPixels;
				BigDecimal a = new BigDecimal(display_height /860);
				double scale = a.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				double cacl = scale * 250.0;
				webSetting.setTextZoom((int)cacl);
			}
		}

		// finish() does not end onCreate, so with a null url the setup below still runs and the
		// log line below gets "null" appended.
		if (url != null)
		{
			webView.loadUrl(url);
		}
		else
		{
			String languageStr = getResources().getConfiguration().locale.getLanguage();
			// Default toast text, replaced by another decrypted string when the device language
			// matches.
			String tipString = Base64DecryptUtils.decrypt(new byte[]{}, 15);
			if (languageStr.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 47)))
			{
				tipString = HexDecryptUtils.decrypt(new byte[]{}, 196);
			}
			Toast.makeText(this, tipString, Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
		String info = Base64DecryptUtils.decrypt(new byte[]{}, 56)+url;
		DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 86), info);

		// Retry fades the button in over 300 ms and hides the error layout. When url is non-empty,
		// it also shows the loading view, resets errorFlag and reloads the original URL; an empty
		// url leaves the page as it is.
		retryButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				ObjectAnimator animator = null;
				animator = ObjectAnimator.ofFloat(v, View.ALPHA,
						new float[] { 0.0f, 1.0f });
				animator.setDuration(300);
				animator.start();
				if (webView != null) {
					errorLayout.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(url)) {
						if(loadingView != null){
							loadingView.setVisibility(View.VISIBLE);
						}
						errorFlag = 0;
						webView.loadUrl(url);
					}
				}
			}
		});


		webView.setWebViewClient(new PageClient());
		webView.setWebChromeClient(new ChromeClient());
		webView.setDownloadListener(new DownloadHandler());
		// Exposes JsBridge to page script under a decrypted name; only its @JavascriptInterface
		// methods are callable from the page.
		webView.addJavascriptInterface(new JsBridge(), Base64DecryptUtils.decrypt(new byte[]{}, 147));

		if(titleString!=null)
		{
			TextView titleView=(TextView)findViewById(R.id.mg5);
			titleView.setText(titleString);
		}

		// With a jump extra, the close button is detached from its parent. The WebView is then
		// re-laid out to fill the space below R.id.owc with zero margins. This happens only when
		// the close button is found.
		if(jumpString != null)
		{
			ImageButton closeButton=(ImageButton)findViewById(R.id.k7x);
			if(closeButton != null) 
			{
				RelativeLayout.LayoutParams params=null;
				ViewGroup gparent=(ViewGroup)closeButton.getParent();
				if(gparent!=null)
					gparent.removeView(closeButton);
				
				params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				params.addRule(RelativeLayout.BELOW, R.id.owc);
				params.setMargins(0, 0, 0, 0); 
				webView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Launches a chooser for an intent built from a decrypted action, category and MIME type.
	 * Request code 36865 is the value onActivityResult matches before answering fileCallback.
	 */
	public final void openFilePicker() {
		Intent i = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 23));
		i.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 189));
		i.setType(HexDecryptUtils.decrypt(new byte[]{}, 217));
		startActivityForResult(Intent.createChooser(i,Base64DecryptUtils.decrypt(new byte[]{}, 59)), 36865);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String msgString=HexDecryptUtils.decrypt(new byte[]{}, 161)+requestCode+Base64DecryptUtils.decrypt(new byte[]{}, 246);
		
		Log.d(HexDecryptUtils.decrypt(new byte[]{}, 165), msgString);
		
		// On RESULT_OK for request 36865, a one-element array is passed, holding the returned Uri
		// or null when no data came back. On RESULT_CANCELED, null is passed, which WebView takes
		// as no file chosen. Any other combination returns early and leaves fileCallback in place.
		if(resultCode == Activity.RESULT_OK)
		{
            if(requestCode != 36865 || fileCallback == null) {
                return;
            }
            final Uri[] uris = new Uri[1];
            uris[0] = data == null ? null : data.getData();
            fileCallback.onReceiveValue(uris);
		}
		else
		{
            if(resultCode != Activity.RESULT_CANCELED || fileCallback == null) {
                return;
            }
            fileCallback.onReceiveValue(null);
		}
		// Cleared after answering, because a WebView file-chooser callback must be answered only
		// once.
		fileCallback = null;
	}
	
	/** on back pressed */
	@Override
	public void onBackPressed()
	{
		// Back finishes the activity outright rather than stepping back through WebView history.
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key is consumed here so it always goes through onBackPressed; other keys fall
		// through to the default handling.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				onBackPressed();
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Page script calls these methods on a WebView background thread, not the UI thread.
	 * giveReward and jumpTo only set a result and do not finish, so the last result set is the one
	 * delivered when the activity closes.
	 */
	public final class JsBridge
	{
		@JavascriptInterface
		public void giveReward(String custom){
			Intent intent = new Intent();
			intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 154), custom);
			WebViewActivity2.this.setResult(2, intent);
		}
		@JavascriptInterface
		public void goback(){
			WebViewActivity2.this.onBackPressed();
		}
		@JavascriptInterface
		public void jumpTo(String packagename){
			Intent intent = new Intent();
			intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 64), packagename);
			WebViewActivity2.this.setResult(3,intent);
		}
	}

	/**
	 * Sets result 2 without an extra, unlike giveReward, and closes the activity immediately.
	 */
	public void onFreegetButtonClick(View v)
	{
		this.setResult(2);
		this.finish();
	}
	
	public void onCloseButtonClick(View view)
	{
		onBackPressed();
	}
	
	/** web page client */
	public class PageClient extends WebViewClient 
	{
		/** on page finished */
		@Override
		public void onPageFinished(WebView view, String url)
		{	
			Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 226));
			// Runs after every load, including failed ones. The loading view is hidden here, and
			// the error layout is restored because onPageStarted hid it.
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
			//加载网页失败提示错误页面
			if (errorFlag == 1 && errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}
		}
		
		/** on page started */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 149));
			// Each new page start hides the error layout; errorFlag decides whether onPageFinished
			// shows it again.
			errorLayout.setVisibility(View.GONE);
			if(loadingView != null){
				loadingView.setVisibility(View.VISIBLE);
			}
		}
		
		/** receive error notification */
		@Override
		@SuppressWarnings("deprecation")
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{					
			String errmsg=Base64DecryptUtils.decrypt(new byte[]{}, 196)+description;
						
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 221), errmsg);
			
			// Marks the failure so onPageFinished keeps the error UI. It then loads a decrypted
			// URL into the failing view, and a URL joined from two decrypted strings into webView,
			// before showing the error layout.
			errorFlag = 1;
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			if (view != null)
			{
				view.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 233));
				webView.loadUrl(HexDecryptUtils.decrypt(new byte[]{}, 116)+HexDecryptUtils.decrypt(new byte[]{}, 205));
			}

			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}

		}
		
		/** receive error notification (API 23+) */
		@TargetApi(Build.VERSION_CODES.M)
		@Override
	    public void onReceivedError(WebView view, WebResourceRequest request,WebResourceError error)
	    {
	        String errmsg=Base64DecryptUtils.decrypt(new byte[]{}, 165)+error;
						
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 227), errmsg);
	        
			// Errors on subresources are only logged; only main-frame failures switch to the error
			// UI.
			if (!request.isForMainFrame()) {
				return;
			}
			errorFlag = 1;
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}

			if (view != null)
			{
				view.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 6));
				webView.loadUrl(Base64DecryptUtils.decrypt(new byte[]{}, 136)+HexDecryptUtils.decrypt(new byte[]{}, 255));
			}

			if (errorLayout != null) {
				errorLayout.setVisibility(View.VISIBLE);
			}

	    }
		
		/** receive notification about url loading request */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 28));
			// Any navigation clears the error state first.
			errorLayout.setVisibility(View.GONE);
			errorFlag = 0;
			// URLs starting with either decrypted prefix stay in the WebView (false). Any other
			// URL is handed to an external activity via an intent with a decrypted action. If
			// parsing or startActivity throws, false lets the WebView try to load the URL itself.
			if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 19)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 124)))
			{
				return false;
			}
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 44), uri);
				startActivity(intent);
			}catch (Exception e){
				return false;
			}
			return true;
		}
	}
	
	/** web chrome client */
	public class ChromeClient extends WebChromeClient 
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result)
		{			
			final String msgString=HexDecryptUtils.decrypt(new byte[]{}, 71)+message;
						
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 184), msgString);
			
			// Consumes every key, so together with setCancelable(false) the dialog can be closed
			// only by its positive button.
			final DialogInterface.OnKeyListener keyListener=new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event)
				{
					String string=HexDecryptUtils.decrypt(new byte[]{}, 61)+keyCode+Base64DecryptUtils.decrypt(new byte[]{}, 202)+event;
					Log.v(HexDecryptUtils.decrypt(new byte[]{}, 114), string);
					return true;
				}
			};
			
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
			
			String titleString= Base64DecryptUtils.decrypt(new byte[]{}, 186);
			String okString=Base64DecryptUtils.decrypt(new byte[]{}, 208);
			String languageStr = getResources().getConfiguration().locale.getLanguage();
			// The default title and OK text are replaced by other decrypted strings unless the
			// device language matches.
			if (!languageStr.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 29)))
			{
				titleString = HexDecryptUtils.decrypt(new byte[]{}, 27);
				okString=Base64DecryptUtils.decrypt(new byte[]{}, 180);
			}
			
			localBuilder.setTitle(titleString).setMessage(message).setPositiveButton(okString,null);
			localBuilder.setOnKeyListener(keyListener);
			localBuilder.setCancelable(false);
			AlertDialog dialog=localBuilder.create();			
			dialog.show();
			
			// The alert is confirmed right away, so page script resumes without waiting for the
			// user to close the dialog.
			result.confirm();
			
			return true;
		}
		
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
			String string=HexDecryptUtils.decrypt(new byte[]{}, 108)+newProgress;
						
			Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 178), string);
			
			progress=newProgress;		
		}
		
		@Override
		public boolean onShowFileChooser(
			WebView webView, ValueCallback<Uri[]> callback,
			FileChooserParams fileChooserParams) {

			Log.d(
				Base64DecryptUtils.decrypt(new byte[]{}, 79),
				Base64DecryptUtils.decrypt(new byte[]{}, 134));

			// A later chooser request replaces the stored callback. Returning true tells WebView
			// that this activity will answer the callback.
			fileCallback = callback;
			openFilePicker();

			return true;
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			String string=Base64DecryptUtils.decrypt(new byte[]{}, 233)+title;
						
			Log.d(HexDecryptUtils.decrypt(new byte[]{}, 160), string);
		
			// use local title
			Intent intent = getIntent();
			// The title bar shows the page title only when the Intent carries no non-empty title
			// under this decrypted key.
			String pageTitle=intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 89));
			if(pageTitle==null || pageTitle.length() == 0)
			{
				pageTitle=title;
				TextView titleView=(TextView)findViewById(R.id.mg5);
				titleView.setText(pageTitle);
			}
			
		}
	}
	
	public class DownloadHandler implements DownloadListener
	{
		/**
		 * The dialog currently shown, reset to null by either button. url is overwritten by each
		 * new download, so OK always downloads the most recent URL.
		 */
		public Dialog dialog;
		public String url;

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength)
		{
			showDownloadDialog(url);
		}

		/** show download dialog */
		public final void showDownloadDialog(String url)
		{
			this.url = url;

			// A new dialog is built only when none is showing, so repeated download requests while
			// it is open just update url.
			if (this.dialog == null || !this.dialog.isShowing())
			{
				String msg=HexDecryptUtils.decrypt(new byte[]{}, 187);
				String okBtn=HexDecryptUtils.decrypt(new byte[]{}, 63);
				String cancelBtn=HexDecryptUtils.decrypt(new byte[]{}, 31);
				String title=HexDecryptUtils.decrypt(new byte[]{}, 70);
				String languageStr = getResources().getConfiguration().locale.getLanguage();
				if (!languageStr.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 216)))
				{
					msg = Base64DecryptUtils.decrypt(new byte[]{}, 153);
					okBtn=Base64DecryptUtils.decrypt(new byte[]{}, 88);
					cancelBtn=HexDecryptUtils.decrypt(new byte[]{}, 109);
					title=HexDecryptUtils.decrypt(new byte[]{}, 207);
				}
				
				this.dialog = new AlertDialog.Builder(WebViewActivity2.this)
										.setTitle(title)
										.setMessage(msg)
										.setPositiveButton(okBtn,new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) 
											{
												startDownload(DownloadHandler.this.url);
												
												DownloadHandler.this.dialog = null;
											}

											
										})
										.setNegativeButton(cancelBtn,new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which)
											{
												DownloadHandler.this.dialog = null;
											}
											
										}).show();
				
				// Touching outside does not dismiss the dialog, so only its two buttons close it
				// and reset the field.
				this.dialog.setCanceledOnTouchOutside(false);
			}
		}
		
		/** start download */
		public final void startDownload(final String url)
		{		
			LaunchParams params = new LaunchParams();
			params.type = 0;
			params.flags = 0;
			params.mode = 1;
			// The task title is one of two decrypted strings, chosen by whether the device
			// language matches a third.
			params.title = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 36)) ? Base64DecryptUtils.decrypt(new byte[]{}, 41) : Base64DecryptUtils.decrypt(new byte[]{}, 217);
			params.url = url;
			params.priority = 0;

			TaskScheduler scheduler = TaskScheduler.getInstance(WebViewActivity2.this);
			final TaskScheduler.TaskRequest request = new TaskScheduler.TaskRequest(params.url);
			request.setTitle(params.title);
			// The current time in milliseconds is appended to the extra, so two requests for the
			// same URL still carry different extras.
			request.setExtra(Base64DecryptUtils.decrypt(new byte[]{}, 201) + System.currentTimeMillis());
			scheduler.addTask(request);
		}
	}

}
