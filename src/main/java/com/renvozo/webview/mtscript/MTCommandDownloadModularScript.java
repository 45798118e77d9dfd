/*
 * Starts a module resource download requested by the page. CacheUtils.downloadModule receives the
 * activity, module name, URL, web view, script listener and disableRefresh flag. The default reply
 * is posted once that call returns.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.CacheUtils;
import com.renvozo.webview.utils.UnProguard;

public class MTCommandDownloadModularScript extends BaseCommandScript {

    public static class Model implements UnProguard {
        public String module; //模块名称
        public boolean disableRefresh; //是否不刷新主页面
        public String url; //资源下载链接
    }

    public MTCommandDownloadModularScript(final Activity context, final CommonWebView webView, final Uri uri) {
        super(context, webView, uri);

    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                downloadModule(model);
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    protected void downloadModule(Model model) {
        final String url = model.url;
        final String module = model.module;

        // Both url and module must be non-empty; otherwise no download starts, but the page still
        // gets the default reply.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(module)) {
            CacheUtils.downloadModule(getActivity(), module, url, getWebView(),
                    scriptListener, model.disableRefresh);
        }

        doJsPostMessage(getDefaultCmdJsPost());
    }
}
