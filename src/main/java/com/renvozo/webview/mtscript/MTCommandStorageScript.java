/*
 * Handles a web page's storage command: when the page's host is on the allow list, it reads a key
 * and value from the request body. It then either reads the key from CacheUtils or writes the
 * pair, on a new background thread. The answer goes back to the page as JavaScript through
 * doJsPostMessage, not through any return value; handleRequest picks read or write from the
 * protocol URI's host.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.CacheUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

import org.json.JSONObject;

public class MTCommandStorageScript extends BaseCommandScript {
    public MTCommandStorageScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        // When the host is not allowed, nothing is read or posted back, yet execute still returns
        // true.
        if (isWhiteListHost()) {
            requestParams(new ModelCallback<Model>(Model.class) {
                @Override
                public void handleModel(Model model) {
                    handleRequest(model);
                }

                @Override
                protected void handleString(String text) {
                    // A null body ends here without calling handleModel, so no thread starts and
                    // the page gets no reply.
                    if (text == null) {
                        return;
                    }

                    Model model = new Model();
                    // optString gives an empty string for a missing name; if the text is not valid
                    // JSON the exception is swallowed and the model goes on with null key and
                    // value.
                    try {
                        JSONObject root = new JSONObject(text);
                        model.key = root.optString("key");
                        model.value = root.optString("value");
                    } catch (Exception e) {
                    }

                    handleModel(model);
                }
            });
        } else {
            WebUtils.logError("MTScript", "current url is not in WHITE LIST.");
        }

        return true;
    }

    protected boolean handleRequest(final Model model) {
        Uri protocolUri = getProtocolUri();
        if (protocolUri == null) {
            return false;
        }

        Thread t;

        String host = protocolUri.getHost();
        // Only a host of exactly localstorageget reads; every other host, including a null one,
        // takes the write branch.
        boolean handleGet = host != null && "localstorageget".equals(host);

        if (handleGet) {
            t = new Thread(new Runnable() {
                @Override
                public void run() {
                    String value = CacheUtils.get(model.key);
                    if (TextUtils.isEmpty(value)) {
                        // An empty or missing stored value is replaced by this fixed reply, so a
                        // read still posts a result to the page.
                        value = " {'code':110} ";  // No Data
                                                   // Found
                    }

                    doJsPostMessage(JsResultHelper.jsResult(getHandlerCode(), value));
                }
            }, "CommonWebView-" + MTCommandStorageScript.class.getSimpleName() + "-get");
        } else {
            t = new Thread(new Runnable() {
                @Override
                public void run() {
                    CacheUtils.put(model.key, model.value);
                    doJsPostMessage(getDefaultCmdJsPost());
                }
            }, "CommonWebView-" + MTCommandStorageScript.class.getSimpleName() + "-set");
        }

        t.start();
        return true;
    }

    /**
     * The Class Model.
     */
    public static class Model implements UnProguard {
        /**
         * key
         */
        public String key;

        /**
         * Value
         */
        public String value;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
