/*
 * Answers a page script command by looking up a picture file and posting a JavaScript result back
 * to the page. execute checks the host whitelist, then parses the request into Model. The callback
 * starts a background thread that resolves the path and posts either an image result or an error.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import unnamed.FileUtils;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.CacheUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

public class MTCommandImageBase64GetScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public String pic;
    }

    public MTCommandImageBase64GetScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {
        // A host that is not whitelisted only gets a log entry, and no reply is posted, yet true
        // is still returned.
        if (!isWhiteListHost()) {
            WebUtils.logError("MTScript", "current url is not in WHITE LIST.");
            return true;
        }

        // The parameters reach handleModel through this callback, so the file lookup may happen
        // after execute has returned.
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                sendImageBase64(model);
            }
        });

        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    private void sendImageBase64(final Model model) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply starts as error 110 and stays that way if pic is empty, no file is
                // found, or an exception is thrown, so exactly one message is always posted.
                String jsResult = JsResultHelper.jsError(getHandlerCode(), 110);
                try {
                    String pic = model.pic;
                    if (!TextUtils.isEmpty(model.pic)) {
                        // 如果文件不存在，直接当作图片名称，在cache目录下寻找
                        if (!FileUtils.existsOnExternalStorage(model.pic)) {
                            // For example, "a.jpg" that is not found as given becomes the result
                            // of CacheUtils.getCacheDir("") plus "/a.jpg", which is checked again
                            // below.
                            pic = CacheUtils.getCacheDir("") + "/" + model.pic;
                        }

                        if (FileUtils.existsOnExternalStorage(pic)) {
                            jsResult = JsResultHelper.jsImageResult(getHandlerCode(), pic);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                doJsPostMessage(jsResult);
            }
        }, "CommonWebView-MTCommandImageBase64GetScript");
        thread.start();
    }
}
