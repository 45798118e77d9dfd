/*
 * Opens another app for the page, or sends the user to get it. execute passes the parsed Model to
 * openApp, which first asks isAppMissingOrOutdated whether the target package is absent or older
 * than the requested version. If so, a plain url loads in the web view, an APK url is downloaded
 * when downloads are allowed, and otherwise the app market opens. If not, a scheme is opened as a
 * VIEW intent, or else the installed package is launched; openApp returns true on every path.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.download.ApkDownloader;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

import unnamed.AppInstallChecker;

/**
 * js 调用 Android 本地打开APP
 */
public class MTCommandOpenAppScript extends BaseCommandScript {
    public MTCommandOpenAppScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);

        if (webView != null) {
            useDownloadListener = webView.isCanDownloadApk();
        }
    }

    /**
     * Field initializers run before the constructor body, so this true remains only when the
     * constructor gets a null webView; otherwise isCanDownloadApk decides.
     */
    private boolean useDownloadListener = true;

    /**
     * An empty package name means nothing to check, so false; a missing app gives true; a version
     * of zero or less skips the version test; for example, version 120 with 110 installed gives
     * true, and with 120 installed gives false.
     */
    private boolean isAppMissingOrOutdated(Model model) {
        if (TextUtils.isEmpty(model.packageName)) {
            return false;
        }

        if (!AppInstallChecker.isAppInstalled(model.packageName)) {
            return true;
        }

        if (model.version <= 0) {
            return false;
        }

        int installVersion = WebUtils.getAppVersionCode(model.packageName);
        if (installVersion < model.version) {
            return true;
        }

        return false;
    }

    protected void loadUrlInView(CommonWebView view, String url) {
        if (view != null) {
            view.loadUrl(url);
        }
    }


    protected boolean openApp(Model model) {
        String packageName = model.packageName;
        String scheme = model.scheme;
        String url = model.url;

        Activity activity = getActivity();
        if (isAppMissingOrOutdated(model)) {
            if (!TextUtils.isEmpty(url)) {
                if (!WebUtils.isApkUrl(url)) {
                    loadUrlInView(getWebView(), url);
                    return true;
                } else if (useDownloadListener) {
                    CommonWebView webView = getWebView();
                    ApkDownloader.download(url, webView != null ? webView.getDownloadApkListener() : null);
                    return true;
                }
            }
            // Reached for an empty url, or for an APK url when downloads are off.
            WebUtils.openAppMarket(activity, packageName);
            return true;
        }

        if (activity != null && !TextUtils.isEmpty(scheme)) {
            // A failed start, such as no app handling the scheme, is printed and still counts as
            // handled.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(scheme));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (!TextUtils.isEmpty(packageName) && AppInstallChecker.isAppInstalled(packageName)) {
            AppInstallChecker.launchApp(activity, packageName);
        }
        return true;
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                openApp(model);
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }

    public static class Model implements UnProguard {
        @SerializedName("package")
        public String packageName;
        public String scheme;
        public int version;
        public String url;
        public String push_not_installed;
        public String push_installed;
        public String push_title;
    }
}
