/*
 * Lets the page set its title: the parsed content is handed to the web view's chrome client
 * through onReceivedTitle, as if the page had reported it, and a default reply is then posted back
 * to JavaScript.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * js 调用 Android 设置网页Title
 */
public class MTCommandSetTitleScript extends BaseCommandScript {

    public MTCommandSetTitleScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                CommonWebView webView = getWebView();
                if (webView != null) {
                    WebChromeClient webChromeClient = webView.getWebChromeClient();
                    if (webChromeClient != null) {
                        String title;
                        // A missing content clears the title to an empty string rather than
                        // passing null.
                        if (model.content == null){
                            title = "";
                        } else {
                            title = model.content;
                        }
                        webChromeClient.onReceivedTitle(webView, title);
                    }
                }
                // Posted even when the web view or its chrome client is null, so the page always
                // gets the reply.
                doJsPostMessage(getDefaultCmdJsPost());
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    public static class Model implements UnProguard {
        public String content;
    }
}
