/*
 * Opens a page that the web content asks for, then answers the page. execute hands Model.class to
 * a ModelCallback and receives the filled Model in handleModel, which calls openWebViewByType.
 * Type 2 starts a system ACTION_VIEW intent for the url, and every other type goes to
 * commandListener.onOpenWebView together with the header and share-button flags. Once the open has
 * been issued, a reply is posted to JavaScript: error 110 if the url is marked local and FileUtils
 * cannot find it on external storage, and otherwise the default reply.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

import unnamed.FileUtils;

/**
 * js 调用 Android 本地打开WebView<br>
 * type(1): 在应用内打开页面（其他类型也按此处理）<br>
 * type(2): 用系统浏览器打开 url
 */
public class MTCommandOpenWebViewScript extends BaseCommandScript {
    public MTCommandOpenWebViewScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    protected void openWebViewByType(Model model) {
        String url = model.url;
        int type = model.type;
        // Any type other than 1 or 2 is mapped to 1. For example, type 0 or 5 opens the page in
        // the app, so the default branch is never reached.
        switch (type != 1 && type != 2 ? 1 : type) {
            case 1:
                ShareConfig shareConfig = new ShareConfig();
                shareConfig.showShareButton = model.show_shareButton;
                shareConfig.hideHeader = model.hideHeader;
                openWebPage(model.islocal, url, mapToString(model.data), shareConfig);
                break;
            case 2:
                handleOpenBrowser(url);
                break;
            default:
                break;
        }
        String message;
        // This check runs after the open call has already been made, so a missing local file still
        // goes through openWebPage and only changes the reply sent back.
        if (model.islocal && !FileUtils.existsOnExternalStorage(model.url)) {
            message = JsResultHelper.jsError(getHandlerCode(), 110);
        } else {
            message = getDefaultCmdJsPost();
        }
        doJsPostMessage(message);
    }

    private void handleOpenBrowser(String url) {
        Activity activity = getActivity();

        // A null activity or an empty url skips the intent without any error, and the reply below
        // is still posted.
        if (activity != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(it);
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void openWebPage(boolean isLocal, String url, String data, ShareConfig shareConfig) {
        Activity activity = getActivity();
        // Without a listener or a live activity nothing is opened, and nothing reports that.
        if (commandListener != null && activity != null) {
            commandListener.onOpenWebView(activity, isLocal, url, data, shareConfig);
        }
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                openWebViewByType(model);
            }
        });
        // Returns true at once, because the actual work happens later inside the callback.
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }

    public static class Model implements UnProguard {
        public int type;
        public boolean hideHeader;
        public HashMap data;
        public boolean show_shareButton;
        public String url;
        public boolean islocal;
    }
}
