/*
 * Downloads an image named by URL through ApkDownloader. It then reports to the page either code 0
 * with the saved path from FileProviderUtils, or error code 110.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.ApkDownloader;
import com.renvozo.webview.utils.FileProviderUtils;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandDownloadImageScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public String url;
    }

    public MTCommandDownloadImageScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {

        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                downloadImage(model);
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        // Returns true, unlike most of the sibling commands shown here.
        return true;
    }

    protected void downloadImage(Model model) {
        String jsResult;
        if (ApkDownloader.downloadImage(model.url)) {
            String savedPath = FileProviderUtils.getSavedPath(model.url);
            // The path is spliced between single quotes into an object literal, for example
            // {code:0, path:'/x/a.png'}.
            jsResult = JsResultHelper.jsResult(getHandlerCode(), "{code:0, path:'" + savedPath + "'}");
        } else {
            jsResult = JsResultHelper.jsError(getHandlerCode(), 110);
        }
        doJsPostMessage(jsResult);
    }
}
