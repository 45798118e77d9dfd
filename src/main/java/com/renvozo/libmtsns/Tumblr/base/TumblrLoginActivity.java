/*
 * Hosts a WebView login page for Tumblr. onCreate configures the view, reads the "login_url" extra
 * and loads it only when its scheme is http or https; otherwise it cancels. The WebViewClient
 * intercepts every navigation. A URL containing the configured redirect URL ends the flow: with
 * "oauth_verifier" it completes authorization using the full callback URL, and without it the
 * login is cancelled. Any other http(s) URL is reloaded in the same view. A progress dialog is
 * shown when a page starts and dismissed when it finishes, and load errors produce toasts.
 */
package com.renvozo.libmtsns.Tumblr.base;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.libmtsns.Tumblr.PlatformTumblr;
import com.renvozo.libmtsns.Tumblr.PlatformTumblrConfig;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.widget.SnsProgressDialog;
import com.renvozo.libmtsns.framwork.widget.SnsToast;

import unnamed.R;

/**
 * Tumblr登录页面
 *
 */
public class TumblrLoginActivity extends SnsBaseActivity{
    /**
     * Taken from the Tumblr platform config in onCreate before any page loads; while it is null,
     * isRedirect returns false for every URL.
     */
    private String redirectUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_content);
        WebView webView = (WebView) findViewById(R.id.sns_webview);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        //开启对文件的访问
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true) ;
        webSetting.setAppCacheEnabled(true);
        // Read before the client is attached and the first URL is loaded, so redirect detection
        // works from the very first navigation.
        this.redirectUrl = getRedirectUrl();
        webView.setWebViewClient(webViewClient);
        String loginUrl = getIntent().getStringExtra("login_url");
        // A null login URL, or one with another scheme such as file: or a custom one, ends the
        // flow through cancelLogin and never reaches loadUrl.
        if (!isWebUrl(loginUrl)) {
            cancelLogin();
            return;
        }
        webView.loadUrl(loginUrl);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    private boolean isActive() {
        return !this.isFinishing();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        private ProgressDialog progressDialog;
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Debug.d("onPageStarted " + url);
            if (isActive()) {
                // A new dialog is created only when none is showing, so a chain of page starts
                // does not stack several dialogs.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(TumblrLoginActivity.this);
                    progressDialog.setTitle(getString(R.string.sns_loadWebPage));
                    progressDialog.setMessage(getString(R.string.sns_waitamoment));
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                }
            }
        }
        
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isRedirect(url)) {
                if (hasVerifier(url)) {
                    completeLogin(url);
                } else {
                    cancelLogin();
                }
            } else if (isWebUrl(url)) {
                view.loadUrl(url);
            }
 
            return true;
        }
        
        public void onPageFinished(WebView webView, String url) {
            Debug.d("onPageFinished " + url);
            dismissProgress();
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Debug.d("WebView onReceivedError" + " errorCode is " + errorCode + " failingUrl=" + failingUrl + " description=" + description);
            // Clears what the view shows before a toast reports the failure.
            view.clearView();
            
            if (errorCode == -10) {
                // 不支持的 URL 协议，忽略
            } else if (errorCode == ERROR_CONNECT) {// 无法连接服务器引起的错误
                SnsToast.show(TumblrLoginActivity.this.getString(R.string.sns_loginFailed_checkNetwork));
            } else {
                SnsToast.show(TumblrLoginActivity.this.getString(R.string.sns_loginFailed_tryAgain));
            }
        }
        
        // Guarded by isActive so the dialog is left alone once the activity is finishing.
        private void dismissProgress() {
            if (isActive()) {
                if (progressDialog != null) {
                    if(progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        }
        
    };
    

    private boolean isRedirect(String url) {
        // Substring match, so a redirect URL with query parameters appended still counts as a
        // redirect.
        return url != null && redirectUrl != null && url.contains(redirectUrl);
    }
    
    private boolean hasVerifier(String url) {
        return url != null && url.contains("oauth_verifier");
    }
    
    private String getRedirectUrl() {
        // The cast expects the config registered for PlatformTumblr to be a PlatformTumblrConfig.
        PlatformTumblrConfig config = (PlatformTumblrConfig) ShareManager.getPlatformConfig(this, PlatformTumblr.class);
        return config.getRediretUrl();
    }
    
    /**
     * Passes the full callback URL to the platform inside the dialog's process and then finishes
     * the activity. Nothing happens if the activity is already finishing, and exceptions from
     * building or showing the dialog are only printed.
     */
    private void completeLogin(final String url) {
        if (!this.isFinishing()) {
            try {
                SnsProgressDialog dialog = new SnsProgressDialog(this, false) {
                    @Override
                    public void process() {
                        PlatformTumblr platform = (PlatformTumblr) ShareManager.getPlatform(TumblrLoginActivity.this,
                                PlatformTumblr.class, false);
                        platform.onAuthorizeCallback(Uri.parse(url));
                        TumblrLoginActivity.this.finish();
                    }
                };
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Used both for an invalid login URL and for a redirect without a verifier; the platform is
     * told of the cancellation before the activity finishes.
     */
    private void cancelLogin() {
        PlatformTumblr platform = (PlatformTumblr) ShareManager.getPlatform(this,
                PlatformTumblr.class, false);
        platform.onAuthorizeCancel();
        finish();
    }
    
}
