/*
 * Runs a login flow inside a WebView. onCreate loads the platform's authorize URL, and the
 * WebViewClient checks every finished page for an access_token in the URL. When a token appears it
 * is decoded and saved, cookies are cleared, and a user-info action is run; that action's callback
 * calls completeLogin or failLogin on the platform and closes the activity. Denied redirects, load
 * errors and Back with no page history end the flow through failLogin or cancelLogin. The
 * destroyed flag is set in onDestroy and cleared in onResume, and the dialog helpers skip their
 * work while it is set.
 */
package com.renvozo.libmtsns.Renren.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.libmtsns.Renren.PlatformRenren;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.i.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import java.net.URLDecoder;

import unnamed.R;
import unnamed.RenrenTokenKeeper;
import unnamed.RenrenUserInfoShareParams;
import unnamed.UrlUtil;

public class RenrenLoginActivity extends SnsBaseActivity {

	private PlatformRenren platform;
	private WebView webView;
	private boolean destroyed = false;
	private String platformName = "renren";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of it.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.com_renren_activity_login);

		webView = (WebView) findViewById(R.id.sns_renren_web);
		webView.requestFocus();
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		WebSettings messageWebSettings = webView.getSettings();
		messageWebSettings.setJavaScriptEnabled(true);
		String url = getPlatform().buildAuthorizeUrl();
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		destroyed = false;
	}

	WebChromeClient chromeClient = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			// The window progress bar runs from 0 to 10000 while WebView reports 0 to 100, so 50%
			// becomes 5000.
			RenrenLoginActivity.this.setProgress(newProgress * 100);
		}
	};

	WebViewClient webViewClient = new WebViewClient() {
		private ProgressDialog progressDialog;

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			super.onPageStarted(webView, url, favicon);
			Debug.d("WebView onPageStarted->url=" + url.split("#")[0]);

			if (!destroyed) {
				// A new dialog is made only when none exists or the last one was dismissed, so a
				// chain of redirects reuses the dialog that is already showing.
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = new ProgressDialog(RenrenLoginActivity.this);
					progressDialog.setTitle(getString(R.string.renren_share_loadWebPage));
					progressDialog.setMessage(getString(R.string.renren_share_waitamoment));
					progressDialog.setIndeterminate(true);
					progressDialog.show();
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			try {
				Debug.d("WebView onPageFinished url is " + url.split("#")[0]);
				String access_token = UrlUtil.getParameter(url, "#access_token");
				// A missing or empty token means an ordinary page finished, so only the dialog is
				// dismissed; in the token branch the dialog stays up until the user-info callback
				// dismisses it.
				if (access_token == null || access_token.equalsIgnoreCase("")) {
					dismissProgress();
				} else {
					// Undoes percent-escapes in the token, for example %7C becomes |.
					access_token = URLDecoder.decode(access_token);
					RenrenTokenKeeper
							.saveAccessToken(RenrenLoginActivity.this, access_token);
					webView.clearView();
					// Together with onDestroy, this clears web cookies so the session is not
					// carried into a later login.
					clearCookies(RenrenLoginActivity.this);
					doLogin();
				}
				super.onPageFinished(view, url);
			} catch (Exception e) {
				Debug.e(e.getMessage());
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Debug.d("WebView onReceivedError" + " errorCode is " + errorCode + " failingUrl=" + failingUrl +
					" description=" + description);
			webView.clearView();

			if (errorCode == -10) {
				// 不支持的 URL 协议，忽略
			} else if (errorCode == ERROR_CONNECT) {// 无法连接服务器引起的错误
				getPlatform().failLogin(
						getString(R.string.renren_share_loginFailed_checkNetwork));
				RenrenLoginActivity.this.finish();
			} else {
				getPlatform().failLogin(
						getString(R.string.renren_share_loginFailed_tryAgain));

				RenrenLoginActivity.this.finish();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			Debug.e("onReceivedSslError");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result;
			// Returning true stops the WebView from loading the denied URL after failLogin has
			// been reported.
			if (url.contains("#error=login_denied") || url.contains("#error=access_denied")) {
				getPlatform().failLogin(getString(R.string.login_fail));
				RenrenLoginActivity.this.finish();
				result = true;
			} else {
				result = super.shouldOverrideUrlLoading(view, url);
			}
			return result;
		}

		private void dismissProgress() {
			// After onDestroy this does nothing, so late page callbacks leave the dialog alone.
			if (!destroyed) {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}

		private void doLogin() {
			PlatformRenren platform = getPlatform();
			RenrenUserInfoShareParams params = new RenrenUserInfoShareParams();
			params.lPlatformActionListener = new PlatformActionListener() {

				@Override
				public void onStatus(Platform platform, int resultCode, ResultMsg resultMsg, Object... objects) {
					// The switch reads the code inside resultMsg, not the resultCode parameter;
					// code 0 with no objects does nothing and leaves the activity open.
					switch (resultMsg.getResultCode()) {
					case 0:
						if (objects.length > 0) {
							Debug.d(platformName + ": userName" + (String) objects[0]);
							dismissProgress();
							RenrenLoginActivity.this.getPlatform().completeLogin();// 授权成功回调
							RenrenLoginActivity.this.finish();
						}
						break;
					// -1001 is ignored, so the dialog and activity remain.
					case -1001:
						break;
					default:
						dismissProgress();
						// Clears the token that was just saved, so a failed lookup leaves none
						// behind.
						RenrenTokenKeeper.clearAccessToken(RenrenLoginActivity.this);
						RenrenLoginActivity.this.getPlatform().failLogin(resultMsg.getResultStr());
						RenrenLoginActivity.this.finish();
						Debug.d(platformName + ": loginFaild" + resultMsg.getResultStr());
					}

				}
			};

			platform.doAction(params);
		}
	};

	public static void clearCookies(Context context) {
		// The sync manager singleton is created first, as older Android versions require before
		// CookieManager is used.
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves through the WebView history first, and cancels only from the first page;
			// either way the key is consumed.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				getPlatform().cancelLogin();
				RenrenLoginActivity.this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		clearCookies(this);
		super.onDestroy();
	}

	private PlatformRenren getPlatform() {
		// Looked up from ShareManager on first use and cached for the activity's lifetime.
		if (platform == null) {
			platform = (PlatformRenren) ShareManager.getPlatform(this, PlatformRenren.class);
		}
		return platform;
	}
}
