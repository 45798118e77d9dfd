/*
 * Handles a page command that switches the web view's bounce setting on or off: execute asks the
 * base class for the command parameters, which are parsed into Model and passed to handleModel.
 * handleModel forwards the flag to the script listener, then posts the default reply to the page.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandBouncesEnabledScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        boolean value;

    }

    public MTCommandBouncesEnabledScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                Activity activity = getActivity();
                // The listener call is skipped when either the listener or the activity is
                // missing, but the reply below is still posted, so the page callback fires either
                // way.
                if (scriptListener != null && activity != null) {
                    scriptListener.setBouncesEnabled(activity, model.value);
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
