/*
 * Answers the page's question of which apps are installed. handleModel checks each package name
 * with AppInstallChecker, then posts a script back through MTJs.postMessage carrying the handler
 * code and an array of 1/0 flags in request order.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppInstallChecker;

public class MTCommandCheckAppInstalledScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public List<String> packages;
        public List<String> schemes;
    }

    public MTCommandCheckAppInstalledScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);
    }

    /**
     * Builds a call like
     * javascript:MTJs.postMessage({handler:7,result:{platform:'android',apps:[1, 0]}}); the
     * handler is inserted without quotes, so it must already be a valid JavaScript literal.
     */
    final String buildResultScript(String handler, ArrayList<Integer> result) {
        StringBuilder jsBuilder = new StringBuilder();
        jsBuilder.append("javascript:MTJs.postMessage({")
                .append("handler:")
                .append(handler)
                .append(",")
                .append("result:")
                .append("{")
                .append("platform:'android',")
                .append("apps:")
                .append(Arrays.toString(result.toArray()))
                .append("}")
                .append("});");
        return jsBuilder.toString();
    }

    /**
     * Produces one entry per input package, in order, so a duplicate name is checked and reported
     * twice; for ["a","b"] with only b installed, the result is [0, 1].
     */
    private ArrayList<Integer> checkAppsInstalled(List<String> packages) {

        ArrayList<Integer> result = new ArrayList<Integer>();

        for (String packageName : packages) {
            boolean result_bool = AppInstallChecker.isAppInstalled(packageName);
            result.add((result_bool) ? 1 : 0);
        }

        return result;
    }

    @Override
    public boolean execute() {

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                // An absent or empty package list ends the command without any reply to the page.
                if (model.packages == null || model.packages.size() <= 0) {
                    return;
                }

                ArrayList<Integer> apps = checkAppsInstalled(model.packages);
                doJsPostMessage(buildResultScript(getHandlerCode(), apps));
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }
}
