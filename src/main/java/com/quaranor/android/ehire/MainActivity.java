/*
 * Shows the app's web content in a single WebView. On creation it sets up the view, builds a start
 * URL carrying the OS version, and loads it only when a network is available, then starts an
 * update check. Links tapped in the page return through the WebViewClient, which sends most web
 * links back through the same connectivity check. The back key reads the current page URL to
 * decide between an exit prompt, the superclass's handling and WebView history.
 */
package com.quaranor.android.ehire;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.quaranor.android.ehire.activity.BasicActivity;
import com.quaranor.android.ehire.api.LocalString;
import com.quaranor.android.ehire.biz.UpdateManager;
import com.quaranor.android.ehire.utils.AppUrlSchemeUtil;

// 隐藏警告
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class MainActivity extends BasicActivity {
	private WebView mWebview;
	private WebSettings mWebSettings;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initView();
		// Must follow initView, because it reads mWebview.
		setWebview();
		// The version is appended with no separator. For example, a level-9 device produces
		// "device=Android2.3".
		checkIsHaveConn(LocalString.WEBSITE + "/index.php?device=Android" + GetOSVersion.getOSMainVersion());
		checkVersion();
	}
	
    private void initView() {
		mWebview = findViewById(R.id.web);
	}
	
	
	private void setWebview() {
		mWebSettings = mWebview.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		// 设置DOM Storage是否生效，默认false
		mWebSettings.setDomStorageEnabled(true);
		String mUserAgent = mWebSettings.getUserAgentString();
		// Every "Safari" token gets the marker and app version after it. For example,
		// "Safari/537.36" becomes "Safari ehireapp_Android_1.2 /537.36", and an agent without
		// "Safari" stays unchanged.
		mUserAgent = mUserAgent.replace("Safari", "Safari ehireapp_Android_"
				+ getAppVersion() + " ");
		mWebSettings.setUserAgentString(mUserAgent);
		mWebview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.setWebViewClient(new HelloWebViewClient());
		mWebview.setDownloadListener(new MyWebViewDownLoadListener());
		// Exposes this object to page scripts under the name ehireFunc.
		mWebview.addJavascriptInterface(new Object(){
			public void init(String token){
			}
		 }, "ehireFunc");
	}
	// Any action on a found update happens inside UpdateManager, and this activity does nothing in
	// either callback.
	public void checkVersion() {   //检测更新
		// 检测新版本
		UpdateManager updateManager = new UpdateManager(MainActivity.this);
		updateManager.checkVersion(new UpdateManager.onCheckListener() {

			@Override
			public void onCheckError() {
				
				
			}

			@Override
			public void goLogoin() {
				
			}
		});

	}

	private void checkIsHaveConn(String url) {
		// A null or empty URL only shows an error toast, and nothing is loaded.
		if (url == null || "".equals(url)) {
			Toast.makeText(MainActivity.this,getString(R.string.app_have_exception),Toast.LENGTH_LONG).show();
			return;
		}

		// 同步Cookie
		syncCookie(this.getApplicationContext(), url);
		if (NetworkManager.networkIsConnected(this)) {// 如果有网络就加载WEBVIEW
			mWebview.loadUrl(url);
		} else {// 如果没有网络就提示页面
			// The dialog's retry button calls this method again with the same URL, so the prompt
			// repeats until a connection exists or the user quits.
			showTip(url);
		}

	}

	private void syncCookie(Context context, String url) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			// Writes the URL's current cookie back onto it before syncing. Any exception is
			// swallowed, so a cookie problem never stops the load.
			cookieManager.setCookie(url, cookieManager.getCookie(url));
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	private void showTip(final String url) {

		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dlg_title))
				.setMessage(getString(R.string.have_no_connection))
				.setPositiveButton(getString(R.string.retry),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								checkIsHaveConn(url);

							}
						})
				.setNegativeButton(getString(R.string.no),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Ends the whole process rather than just finishing this activity.
								System.exit(0);
							}
						}).show();

	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			Uri uri = Uri.parse(url);
			// Downloads are handed to another app through a view intent instead of being handled
			// in the WebView.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
	}

	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 拦截打电话
			if (AppUrlSchemeUtil.isAppNativeURI(url, getApplicationContext())) {
				  // 本地调用
				AppUrlSchemeUtil.parserAppNativeURI(MainActivity.this, url, getApplicationContext());
            } else if(url.startsWith("tel:")) { 
			   Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));  
			   startActivity(intent);  
			} 

			else if (url.startsWith("http:") || url.startsWith("https:")) {
				// Only the site root, exactly and with its trailing slash, opens in an external
				// app. Every other http or https link stays in the WebView.
				if ("http://recruiter.example/".equals(url)||"https://recruiter.example/".equals(url)) {     
					   Uri content_url = Uri.parse(url);  
					   Intent it = new Intent(Intent.ACTION_VIEW, content_url);  
					   MainActivity.this.startActivity(it);  
					   
				}else{
					checkIsHaveConn(url);
				}

			}
			// Always true, so the WebView never loads a link by itself. Web links load only
			// through checkIsHaveConn, and links with other schemes are dropped.
			return true;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String url = mWebview.getUrl();
			
			// A substring match, so "index.php?device=Android2.3" also counts. A null URL or any
			// of these pages is treated as top level, and back asks whether to quit.
			if (url == null || url.contains("login.php")||
					url.contains("Login.php")||
					url.contains("index.php")||
					url.contains("appjoblist.php")||
					url.contains("jobbid.php")||
					url.contains("jobrepost.php")||
					url.contains("menu.php")) {
				new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dlg_title))
				.setMessage(getString(R.string.exit_content_string))
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						})
				.setNegativeButton(getString(R.string.no),null).show();
				return true;
			} 
			else if (url.contains("findpwd.php") || url.contains("register.php")) {
				// These two pages hand the key to the superclass instead of stepping back in
				// history.
				return super.onKeyDown(keyCode, event);
			}else {

				mWebview.goBack();
			}

			return true;

		} 
		// Keys other than back are reported as unhandled without calling the superclass.
		return false;
	}
	
	/**
	 * 获取应用程序的版本号
	 */
	public String getAppVersion() {
		// Used as the version in the user agent whenever the package lookup fails.
		String appVersion = "0";
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			appVersion = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appVersion;
	}
	
}
