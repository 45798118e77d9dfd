package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 百度OAuth授权（隐式授权，在网页对话框中登录）
 */
public class BaiduAuthClient {
    private static final String AUTHORIZE_URL = "https://openapi.baidu.com/oauth/2.0/authorize";
    /** redirect_uri为oob时授权结果跳转到的页面 */
    private static final String SUCCESS_URL = "http://openapi.baidu.com/oauth/2.0/login_success";

    public void authorize(Context context, String clientId, String[] scopes, final BaiduAuthListener listener) {
        String url = AUTHORIZE_URL + "?response_type=token&display=mobile&redirect_uri=oob&client_id="
                + URLEncoder.encode(clientId) + "&scope=" + URLEncoder.encode(TextUtils.join(" ", scopes));
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            private boolean finished = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isResultUrl(url)) {
                    finish(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isResultUrl(url)) {
                    view.stopLoading();
                    finish(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!finished && !isResultUrl(failingUrl)) {
                    finished = true;
                    dialog.dismiss();
                    listener.onException(description);
                }
            }

            private boolean isResultUrl(String url) {
                return url != null && url.startsWith(SUCCESS_URL);
            }

            private void finish(String url) {
                if (finished) {
                    return;
                }
                finished = true;
                dialog.dismiss();
                String accessToken = UrlUtil.getParameter(url, "access_token");
                if (!TextUtils.isEmpty(accessToken)) {
                    String expiresIn = UrlUtil.getParameter(url, "expires_in");
                    listener.onComplete(URLDecoder.decode(accessToken),
                            TextUtils.isEmpty(expiresIn) ? 0 : Long.parseLong(expiresIn));
                } else if ("access_denied".equals(UrlUtil.getParameter(url, "error"))) {
                    listener.onCancel();
                } else {
                    String description = UrlUtil.getParameter(url, "error_description");
                    listener.onException(description != null ? URLDecoder.decode(description)
                            : UrlUtil.getParameter(url, "error"));
                }
            }
        });
        dialog.setContentView(webView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                listener.onCancel();
            }
        });
        dialog.show();
        webView.loadUrl(url);
    }
}
