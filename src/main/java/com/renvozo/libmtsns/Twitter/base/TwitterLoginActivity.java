package com.renvozo.libmtsns.Twitter.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvozo.libmtsns.Twitter.PlatformTwitter;
import com.renvozo.libmtsns.Twitter.PlatformTwitterConfig;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.widget.SnsProgressDialog;
import com.renvozo.libmtsns.framwork.widget.SnsToast;

import unnamed.R;

public class TwitterLoginActivity extends SnsBaseActivity {
    private String redirectUrl;
    private WebView webView;
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            TwitterLoginActivity.this.setTitle("Loading...");
            TwitterLoginActivity.this.setProgress(newProgress * 100);
            if(newProgress == 100) {
                TwitterLoginActivity.this.setTitle("LibSns");
            }

        }
    };
    private WebViewClient webViewClient = new WebViewClient() {
        private ProgressDialog progressDialog;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (isActivityAlive() && (progressDialog==null || !progressDialog.isShowing())){
                progressDialog = new ProgressDialog(TwitterLoginActivity.this);
                progressDialog.setTitle(getString(R.string.sns_loadWebPage));
                progressDialog.setMessage(getString(R.string.sns_waitamoment));
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(isRedirectUrl(url)) {
                handleCallbackUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Debug.d("twitter:" + url);
            dismissProgress();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Debug.d("WebView onReceivedError errorCode is " + errorCode + " failingUrl=" + failingUrl + " description=" + description);
            webView.clearView();
            if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
                //不支持的scheme，不弹出toast
            } else if(errorCode == ERROR_CONNECT){
                SnsToast.show(getString(R.string.sns_loginFailed_checkNetwork));
            }else {
                SnsToast.show(getString(R.string.sns_loginFailed_tryAgain));
            }
        }

        private void dismissProgress(){
            if (isActivityAlive() && progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.webview_content);
        webView = (WebView) findViewById(R.id.sns_webview);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        String url = getIntent().getStringExtra("oauth_url");
        redirectUrl = getRedirectUrl();

        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isActivityAlive(){
        return !isFinishing();
    }

    private String getRedirectUrl() {
        PlatformTwitterConfig config = (PlatformTwitterConfig)ShareManager.getPlatformConfig(this, PlatformTwitter.class);

        return config.getRediretUrl();
    }

    private void handleCallbackUrl(final String callbackUrl) {
        if(!isFinishing()) {
            try {
                new SnsProgressDialog(this, false) {
                    @Override
                    public void process() {
                        ((PlatformTwitter) ShareManager.getPlatform(TwitterLoginActivity.this, PlatformTwitter.class, false)).handleAuthCallback(Uri.parse(callbackUrl));
                        TwitterLoginActivity.this.finish();
                    }
                }.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isRedirectUrl(String url) {

        return (url != null && redirectUrl != null && url.startsWith(redirectUrl));
    }

}
