package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.core.ScriptCallback;
import com.renvozo.webview.listener.MTCommandScriptHandler;
import com.renvozo.webview.listener.MTCommandScriptListener;
import com.renvozo.webview.listener.MiniProgramListener;

import org.json.JSONTokener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * H5 通过 mtcommand://命令?handler=编号 调用的本地命令。
 * <p>
 * 命令的参数由 {@link #requestParams(ModelCallback)} 向页面的 MTJs 取得，结果通过
 * {@link #doJsPostMessage(String)} 以 MTJs.postMessage 回传。
 */
public abstract class BaseCommandScript {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final WeakReference<Activity> activityRef;
    private final WeakReference<CommonWebView> webViewRef;
    private final Uri protocolUri;
    private final String localUri;

    protected MTCommandScriptHandler commandListener;
    protected MTCommandScriptListener scriptListener;

    public BaseCommandScript(Activity activity, CommonWebView webView, Uri protocolUri) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.webViewRef = new WeakReference<CommonWebView>(webView);
        this.protocolUri = protocolUri;
        if (webView != null) {
            localUri = webView.getUrl();
            commandListener = webView.getCommandScriptHandler();
            scriptListener = webView.getMTCommandScriptListener();
        } else {
            localUri = null;
        }
    }

    /**
     * 执行命令。
     */
    public abstract boolean execute();

    /**
     * 是否需要与上一个同类命令间隔一段时间才执行（防止重复打开页面、相册等）。
     */
    public abstract boolean isNeedProcessInterval();

    public Activity getActivity() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    public CommonWebView getWebView() {
        return webViewRef.get();
    }

    /**
     * mtcommand 协议本身的 uri。
     */
    public Uri getProtocolUri() {
        return protocolUri;
    }

    /**
     * 发出命令的网页地址。
     */
    public String getLocalUri() {
        return localUri;
    }

    /**
     * 命令的回调编号，回传结果时带给 H5。
     */
    public String getHandlerCode() {
        String handler = protocolUri != null ? protocolUri.getQueryParameter("handler") : null;
        return TextUtils.isEmpty(handler) || !handler.matches("[0-9]+") ? "0" : handler;
    }

    /**
     * 只回传 handler 的默认结果。
     */
    public String getDefaultCmdJsPost() {
        return "javascript:MTJs.postMessage({handler:" + getHandlerCode() + "});";
    }

    /**
     * 在 WebView 中执行回传给 H5 的 JS（可在任意线程调用）。
     */
    public void doJsPostMessage(final String js) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                CommonWebView webView = getWebView();
                if (webView != null && !TextUtils.isEmpty(js)) {
                    webView.loadUrl(js);
                }
            }
        });
    }

    protected void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 向页面取本命令的参数（MTJs.getParams(handler) 返回的 JSON），交给回调解析。
     */
    protected void requestParams(final ModelCallback<?> callback) {
        final CommonWebView webView = getWebView();
        if (webView == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                webView.executeJavascript("MTJs.getParams(" + getHandlerCode() + ")", new ScriptCallback() {
                    @Override
                    public void onReceiveValue(String value) {
                        callback.handleString(unquote(value));
                    }
                });
            }
        });
    }

    /**
     * evaluateJavascript 的结果是 JSON 编码的值：字符串需去掉引号，null 表示没有参数。
     */
    private static String unquote(String value) {
        if (value == null || "null".equals(value) || "undefined".equals(value)) {
            return null;
        }
        if (value.startsWith("\"")) {
            try {
                Object decoded = new JSONTokener(value).nextValue();
                return decoded instanceof String ? (String) decoded : null;
            } catch (Exception e) {
                return null;
            }
        }
        return value;
    }

    /**
     * 发出命令的网页是否在白名单中：本地网页（file）及 {@link CommonWebView#getExtraHostWhiteList()}
     * 中的域名（含其子域名）。默认白名单不在代码里，这里为空。
     */
    protected boolean isWhiteListHost() {
        if (TextUtils.isEmpty(localUri)) {
            return false;
        }
        Uri uri = Uri.parse(localUri);
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        String host = uri.getHost();
        ArrayList<String> whiteList = CommonWebView.getExtraHostWhiteList();
        if (TextUtils.isEmpty(host) || whiteList == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String allowed : whiteList) {
            if (TextUtils.isEmpty(allowed)) {
                continue;
            }
            allowed = allowed.toLowerCase();
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                return true;
            }
        }
        return false;
    }

    protected String mapToString(HashMap map) {
        if (map == null) {
            return null;
        }
        return new Gson().toJson(map);
    }

    protected MiniProgramListener findMiniProgramListener() {
        if (commandListener instanceof MiniProgramListener) {
            return (MiniProgramListener) commandListener;
        }
        if (scriptListener instanceof MiniProgramListener) {
            return (MiniProgramListener) scriptListener;
        }
        return null;
    }
}
