package com.renvozo.webview.core;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;

import com.renvozo.webview.mtscript.BaseCommandScript;
import com.renvozo.webview.mtscript.MTCommandBouncesEnabledScript;
import com.renvozo.webview.mtscript.MTCommandBroadcastScript;
import com.renvozo.webview.mtscript.MTCommandCheckAppInstalledScript;
import com.renvozo.webview.mtscript.MTCommandCountPageScript;
import com.renvozo.webview.mtscript.MTCommandCountScript;
import com.renvozo.webview.mtscript.MTCommandDownloadImageScript;
import com.renvozo.webview.mtscript.MTCommandDownloadModularScript;
import com.renvozo.webview.mtscript.MTCommandDrawImageScript;
import com.renvozo.webview.mtscript.MTCommandImageBase64GetScript;
import com.renvozo.webview.mtscript.MTCommandLoadingScript;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenAppScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.MTCommandOpenWebViewScript;
import com.renvozo.webview.mtscript.MTCommandRequestProxyScript;
import com.renvozo.webview.mtscript.MTCommandSetTitleScript;
import com.renvozo.webview.mtscript.MTCommandSharePageInfoScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.mtscript.MTCommandStorageScript;
import com.renvozo.webview.utils.WebUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * CommonWebView 的 WebViewClient：把 H5 发出的 mtcommand://命令?handler=编号 交给对应的 MTCommand 脚本执行。
 * 命令名取自各脚本的类名（不区分大小写）。
 */
public class CommonWebViewClient extends WebViewClient {

    public static final String MT_COMMAND_SCHEME = "mtcommand";

    /** 需要间隔执行的命令（打开页面、相册等）两次之间的最短间隔，代码中没有给出，取 500 毫秒。 */
    private static final long PROCESS_INTERVAL_MS = 500;

    protected CommonWebView webView;
    private long lastProcessTime;

    void bindWebView(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url != null ? Uri.parse(url) : null;
        if (uri != null && MT_COMMAND_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            executeCommand(uri);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void executeCommand(Uri uri) {
        Activity activity = webView != null && webView.getContext() instanceof Activity
                ? (Activity) webView.getContext() : null;
        BaseCommandScript script = createScript(activity, uri);
        if (script == null) {
            WebUtils.logWarn("CommonWebView", "unknown MTCommand: " + uri);
            return;
        }
        if (script.isNeedProcessInterval()) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastProcessTime < PROCESS_INTERVAL_MS) {
                WebUtils.logWarn("CommonWebView", "MTCommand ignored, too frequent: " + uri);
                return;
            }
            lastProcessTime = now;
        }
        WebUtils.logInfo("CommonWebView", "execute MTCommand: " + uri);
        script.execute();
    }

    private BaseCommandScript createScript(Activity activity, Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        host = host.toLowerCase();
        if ("openwebview".equals(host)) {
            return new MTCommandOpenWebViewScript(activity, webView, uri);
        } else if ("openalbum".equals(host)) {
            return new MTCommandOpenAlbumScript(activity, webView, uri);
        } else if ("opencamera".equals(host)) {
            return new MTCommandOpenCameraScript(activity, webView, uri);
        } else if ("openapp".equals(host)) {
            return new MTCommandOpenAppScript(activity, webView, uri);
        } else if (MTCommandSharePhotoScript.MT_SCRIPT.equalsIgnoreCase(host)) {
            return new MTCommandSharePhotoScript(activity, webView, uri);
        } else if ("sharepageinfo".equals(host)) {
            return new MTCommandSharePageInfoScript(activity, webView, uri);
        } else if ("settitle".equals(host)) {
            return new MTCommandSetTitleScript(activity, webView, uri);
        } else if ("loading".equals(host)) {
            return new MTCommandLoadingScript(activity, webView, uri);
        } else if ("count".equals(host)) {
            return new MTCommandCountScript(activity, webView, uri);
        } else if ("countpage".equals(host)) {
            return new MTCommandCountPageScript(activity, webView, uri);
        } else if ("checkappinstalled".equals(host)) {
            return new MTCommandCheckAppInstalledScript(activity, webView, uri);
        } else if ("downloadimage".equals(host)) {
            return new MTCommandDownloadImageScript(activity, webView, uri);
        } else if ("downloadmodular".equals(host)) {
            return new MTCommandDownloadModularScript(activity, webView, uri);
        } else if ("drawimage".equals(host)) {
            return new MTCommandDrawImageScript(activity, webView, uri);
        } else if ("imagebase64get".equals(host)) {
            return new MTCommandImageBase64GetScript(activity, webView, uri);
        } else if ("bouncesenabled".equals(host)) {
            return new MTCommandBouncesEnabledScript(activity, webView, uri);
        } else if ("broadcast".equals(host)) {
            return new MTCommandBroadcastScript(activity, webView, uri);
        } else if ("localstorageget".equals(host) || "localstorageset".equals(host)) {
            return new MTCommandStorageScript(activity, webView, uri);
        } else if ("getproxy".equals(host) || "postproxy".equals(host)
                || "mtgetproxy".equals(host) || "mtpostproxy".equals(host)) {
            return new MTCommandRequestProxyScript(activity, webView, uri);
        }
        return null;
    }
}
