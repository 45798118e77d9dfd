package com.renvozo.webview.listener;

import android.app.Activity;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.share.ShareListener;
import com.renvozo.webview.mtscript.ProxyRequestConfig;
import com.renvozo.webview.mtscript.ShareConfig;

import java.util.HashMap;

/**
 * MTCommand 脚本的处理者：由宿主应用实现，完成 H5 通过 mtcommand 协议请求的本地操作。
 */
public interface MTCommandScriptHandler {

    /**
     * @return true 表示应用已自行打开相册，不再使用默认的系统选择器。
     */
    boolean onOpenAlbum(Activity activity, String data);

    /**
     * @return true 表示应用已自行打开相机，不再使用默认的系统相机。
     */
    boolean onOpenCamera(Activity activity, String data);

    void onOpenWebView(Activity activity, boolean isLocal, String url, String data, ShareConfig shareConfig);

    void setLoadingVisible(Activity activity, boolean visible);

    /**
     * 同步的 GET 请求（在子线程调用），返回响应内容，失败时返回 null。
     */
    String doGetRequest(Activity activity, String url, HashMap<String, String> headers, ProxyRequestConfig config);

    /**
     * 同步的 POST 请求（在子线程调用），返回响应内容，失败时返回 null。
     */
    String doPostRequest(Activity activity, String url, HashMap<String, String> params,
                         HashMap<String, String> headers, ProxyRequestConfig config);

    void onRequestError(Activity activity, CommonWebView webView, String url);

    void onSharePageInfo(Activity activity, String imageUrl, String title, String content, String link,
                         ShareListener listener);

    /**
     * 分享图片，type 为 {@link com.renvozo.webview.mtscript.MTCommandSharePhotoScript#TYPE_HTTP} 或
     * {@link com.renvozo.webview.mtscript.MTCommandSharePhotoScript#TYPE_FILE}。
     */
    void share(Activity activity, String title, String image, int type, ShareListener listener);
}
