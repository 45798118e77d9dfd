/*
 * Makes an HTTP GET or POST request for the web page and posts the result back to JavaScript.
 * execute turns the command parameters into a Model. handleString also fills a Model by hand from
 * the raw JSON string. startRequest then reads the protocol uri's host to pick GET or POST and
 * whether the host is a whitelisted proxy host. It builds params, headers and a
 * ProxyRequestConfig, and runs commandListener's request on a new thread. A valid response is
 * cached under cache_key when one is given and sent as MTJs.postMessage. Otherwise error 110 is
 * posted and the failed url may be reported. The requestUrl field is shared by startRequest, the
 * worker thread and showRequestUrl.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.CacheUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import unnamed.NetworkStateUtils;

/**
 * js 调用 Android 本地请求网络
 */
public class MTCommandRequestProxyScript extends BaseCommandScript {
    /**
     * Holds the final url for the current request, including any GET query appended in
     * startRequest, and is reset on every startRequest call.
     */
    private String requestUrl;

    public MTCommandRequestProxyScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * 构建get请求的url.
     *
     * @param extras get请求的额外参数
     * @return url请求的query string
     */
    private String buildQueryString(HashMap<String, String> extras) {
        // Reads requestUrl to pick the separator, so it must run after startRequest assigns
        // requestUrl. Entries with an empty key or value are skipped, and if none remain the
        // result is null.
        if (extras == null) {
            return null;
        }

        String result = null;
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                if (TextUtils.isEmpty(result)) {
                    result = (requestUrl != null && requestUrl.contains("?") ? "&" : "?")
                            + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                } else {
                    result += "&" + Uri.encode(entry.getKey()) + "=" + Uri.encode(entry.getValue());
                }
            }
        }

        return result;
    }

    /**
     * 把JSON字符串转化为简单的HashMap
     */
    private HashMap<String, String> parseJsonToMap(String json) {
        // An empty value is kept here, unlike in parseHeaders. Nested objects and arrays come back
        // as their JSON text through optString. Malformed JSON or an object with no non-empty keys
        // returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        HashMap<String, String> result = null;

        try {
            JSONObject jsonObject = new JSONObject(json);

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                if (!TextUtils.isEmpty(key)) {
                    if (result == null) {
                        result = new HashMap<>();
                    }

                    result.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void dismissLoading() {
        // Called from the request thread, so the loading UI is switched back to the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (commandListener != null) {
                    commandListener.setLoadingVisible(getActivity(), false);
                }
            }
        });
    }

    private boolean startRequest(final Model model) {
        Uri uri = getProtocolUri();
        // Returns without posting any reply, and handleModel ignores this return value.
        if (uri == null) {
            WebUtils.logError("CommonWebView[MTCommandRequestProxyScript]",
                    "uri == null , return");
            return false;
        }

        String host = uri.getHost();
        // postproxy gives POST as a normal request, while mtpostproxy gives POST through the mt
        // proxy. mtgetproxy gives GET through the mt proxy, and any other host gives a normal GET.
        final boolean usePostProxy = host != null
                && (("postproxy".equalsIgnoreCase(host)) || ("mtpostproxy".equalsIgnoreCase(host)));
        final boolean useRequest = host != null
                && (("mtgetproxy".equalsIgnoreCase(host)) || ("mtpostproxy".equalsIgnoreCase(host)));

        // The whitelist applies only to the mt hosts. A rejected page gets no reply and no loading
        // indicator.
        if (useRequest && !(isWhiteListHost())) {
            WebUtils.logError("CommonWebView[MTCommandRequestProxyScript]",
                    "current url is not in WHITE LIST.");
            return true;
        }

        requestUrl = model.url;
        if (TextUtils.isEmpty(requestUrl)) {
            WebUtils.logError("CommonWebView[MTCommandRequestProxyScript]",
                    "mRequestURL isEmpty , return");
            return false;
        }

        final boolean showError = model.show_error;
        final boolean showLoading = model.show_loading;
        final String cacheKey = model.cache_key;

        final ProxyRequestConfig config = new ProxyRequestConfig();
        config.isMtProxy = useRequest;
        config.url = model.url;

        // The loading indicator is turned on before the thread starts, and both result branches
        // turn it off again when showLoading is set.
        if (showLoading && commandListener != null) {
            commandListener.setLoadingVisible(getActivity(), true);
        }

        final HashMap<String, String> params;
        // For POST, the parsed data map is sent as the request params. For GET, the same map is
        // appended to requestUrl as a query and is also passed to config.params.
        if (usePostProxy) {
            final HashMap<String, String> extras = parseJsonToMap(model.data);
            params = extras;
            config.params = extras;
        } else {
            // 拼接sdk需要的query string
            final HashMap<String, String> extras = parseJsonToMap(model.data);
            String query = buildQueryString(extras);
            // 把自带的参数也传给sdk
            config.params = extras;

            if (!TextUtils.isEmpty(query)) {
                requestUrl += query;
            }
            params = null;
        }

        // A timeout of zero or less leaves the config's own timeout unchanged.
        if (model.timeoutInterval > 0) {
            config.timeout = model.timeoutInterval;
        }

        final HashMap<String, String> headers = parseHeaders(model.headers);

        new Thread(new Runnable() {
            @Override
            public void run() {
                WebUtils.logInfo("CommonWebView[MTCommandRequestProxyScript]", "start request");

                String response = null;
                // With no network the response stays null, so the error branch below runs.
                if (NetworkStateUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    if (usePostProxy) {
                        if (commandListener != null) {
                            response = commandListener.doPostRequest(getActivity(), requestUrl, params,
                                    headers, config);
                        }
                    } else {
                        if (commandListener != null) {
                            response = commandListener.doGetRequest(getActivity(), requestUrl, headers,
                                    config);
                        }
                    }
                } else {
                    WebUtils.logWarn("CommonWebView[MTCommandRequestProxyScript]",
                            "NetUtils.canNetworking == false");
                }

                String jsMessage;
                // A null response, caused by no network, a missing listener or a failed request,
                // always takes the error branch.
                if (response != null && CacheUtils.isValidResponse(response)) {
                    WebUtils.logInfo("CommonWebView[MTCommandRequestProxyScript]",
                            "request data is valid");

                    // Caching happens only when both the key and the response are non-empty.
                    if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(response)) {
                        CacheUtils.put(cacheKey, response);
                    }

                    // The response is placed into the script exactly as received, as a JavaScript
                    // expression, so a JSON body arrives in the page as an object.
                    jsMessage = buildJsPostMessage(response);

                    doJsPostMessage(jsMessage);

                    if (showLoading) {
                        dismissLoading();
                    }
                } else {
                    WebUtils.logError("CommonWebView[MTCommandRequestProxyScript]",
                            "request data is not valid");
                    jsMessage = JsResultHelper.jsError(getHandlerCode(), 110);

                    doJsPostMessage(jsMessage);

                    if (showLoading) {
                        dismissLoading();
                    }

                    // showRequestUrl reports requestUrl, which for GET already includes the
                    // appended query.
                    if (showError) {
                        showRequestUrl();
                    }
                }
            }
        }, "CommonWebView-MTCommandRequestProxyScript").start();

        return true;
    }

    private HashMap<String, String> parseHeaders(String headers) {

        // An empty value or "{}" returns null straight away. Pairs with an empty key or value are
        // dropped, and malformed JSON returns null.
        if (!TextUtils.isEmpty(headers) && !"{}".equals(headers)) {
            HashMap<String, String> result = null;

            try {
                JSONObject jsonObject = new JSONObject(headers);

                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        if (result == null) {
                            result = new HashMap<>();
                        }

                        result.put(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
        return null;
    }

    private void showRequestUrl() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (commandListener != null) {
                    commandListener.onRequestError(getActivity(), getWebView(), requestUrl);
                }
            }
        });
    }

    private String buildJsPostMessage(String response) {
        String data = response;

        if (TextUtils.isEmpty(data)) {
            // An empty response becomes the JavaScript empty string, giving "data:  '' ".
            data = " '' ";
        }

        return "javascript:MTJs.postMessage({handler: " + getHandlerCode() + ", data: " + data + "});";
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                WebUtils.logInfo("CommonWebView[MTCommandRequestProxyScript]", "onReceiveValue:" + model);

                startRequest(model);
            }

            @Override
            protected void handleString(String result) {
                // A null result produces no reply to the page at all.
                if (result == null){
                    return;
                }

                // Fields missing from the JSON take the opt defaults: "" for strings, false for
                // booleans and 0 for timeoutInterval. If the JSON is malformed they stay null,
                // false and 0, and startRequest then stops on the empty url. An object under
                // "data" is read as JSON text and parsed again later by parseJsonToMap.
                Model model = new Model();
                try {
                    JSONObject json = new JSONObject(result);
                    model.data = json.optString("data");
                    model.url = json.optString("url");
                    model.cache_key = json.optString("cache_key");
                    model.show_loading = json.optBoolean("show_loading");
                    model.show_error = json.optBoolean("show_error");
                    model.headers = json.optString("headers");
                    model.timeoutInterval = json.optInt("timeoutInterval");

                } catch (Exception ignore) {
                }
                handleModel(model);
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        // Unlike MTCommandOpenWebViewScript, which returns true here, this command returns false.
        return false;
    }

    /**
     * data and headers hold JSON object text, which parseJsonToMap and parseHeaders turn into
     * maps.
     */
    public static class Model implements UnProguard {
        public String data;
        public String url;
        public String cache_key;
        public boolean show_loading;
        public boolean show_error;
        public String headers;
        public int timeoutInterval;

        @Override
        public String toString() {
            return "Model{" +
                    "data='" + data + '\'' +
                    ", url='" + url + '\'' +
                    ", cache_key='" + cache_key + '\'' +
                    ", show_loading=" + show_loading +
                    ", show_error=" + show_error +
                    ", headers='" + headers + '\'' +
                    ", timeoutInterval=" + timeoutInterval +
                    '}';
        }
    }
}
