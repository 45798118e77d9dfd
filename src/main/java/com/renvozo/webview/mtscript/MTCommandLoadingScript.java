/*
 * Shows or hides a loading indicator at the page's request by passing the activity and the show
 * flag to the script listener, then posting the default reply.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandLoadingScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public boolean show; // 是否显示菊花
    }

    public MTCommandLoadingScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                Activity activity = getActivity();
                // With no activity the command ends without a reply; with no listener, the reply
                // is still posted.
                if (activity == null) {
                    return;
                }
                
                if (scriptListener != null) {
                    scriptListener.onLoadingStateChanged(activity, model.show);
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
