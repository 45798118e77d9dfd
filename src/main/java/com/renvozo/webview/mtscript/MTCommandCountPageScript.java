/*
 * Relays page-timing markers to the web view's WebPageTimeEventListener. A type of "start" calls
 * onPageStart; any other type, including a missing one, calls onPageEnd. Both calls carry the page
 * id.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.WebPageTimeEventListener;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandCountPageScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public String page_id;
        public String type;//start 或者 end
    }

    public MTCommandCountPageScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                CommonWebView webView = getWebView();
                // Without a web view nothing is reported and no reply is posted; with one, the
                // default reply is sent even when no timing listener is set.
                if (webView != null) {
                    WebPageTimeEventListener webPageTimeEventListener = webView.getWebPageTimeEventListener();
                    if (webPageTimeEventListener != null) {
                        if ("start".equals(model.type)) {
                            webPageTimeEventListener.onPageStart(model.page_id);
                        } else {
                            webPageTimeEventListener.onPageEnd(model.page_id);
                        }
                    }
                    doJsPostMessage(getDefaultCmdJsPost());
                }
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
