/*
 * Forwards an analytics event from the page when an event id is present. The web view's log-event
 * listener receives the id, attributes and type. Only when that listener is missing does the
 * script listener get the event, and then without the type.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

public class MTCommandCountScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public String eventId;//必须。
        public HashMap<String, String> attributes;//可选
        public String type; // 可选
    }

    public MTCommandCountScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                // An empty or absent event id skips reporting but still posts the default reply,
                // whereas a missing activity returns before the reply is posted.
                if (model != null && !TextUtils.isEmpty(model.eventId)) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    CommonWebView webView = getWebView();
                    if (webView != null && webView.getWebPageLogEventListener() != null) {
                        webView.getWebPageLogEventListener().onEvent(activity, model.eventId, model.attributes, model.type);
                    } else if (scriptListener != null) {
                        scriptListener.onEvent(activity, model.eventId, model.attributes);
                    }
                }
                doJsPostMessage(getDefaultCmdJsPost());
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
