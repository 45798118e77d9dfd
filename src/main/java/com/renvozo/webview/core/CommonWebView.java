/*
 * A WebView subclass that runs on either the system engine or the X5 engine, told apart by whether
 * getX5WebViewExtension returns null. Each constructor calls init, which extends the user agent,
 * applies settings, and installs a download listener plus a CommonWebViewClient and a
 * CommonWebChromeClient, each bound back to this view. Static fields hold process-wide options
 * meant to be set once from the Application. Instance fields hold listeners exposed through
 * getters. Lifecycle calls update pause state, run a resume script or release helpers, and module
 * unzip results arrive through onModularUncompress, which can reload the stored redirect URL on
 * the UI thread.
 */
package com.renvozo.webview.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.renvozo.webview.R;
import com.renvozo.webview.download.ApkDownloader;
import com.renvozo.webview.download.DownloadApkListener;
import com.renvozo.webview.listener.CommonWebViewListener;
import com.renvozo.webview.listener.MTCommandScriptHandler;
import com.renvozo.webview.listener.MTCommandScriptListener;
import com.renvozo.webview.listener.WebPageLogEventListener;
import com.renvozo.webview.listener.WebPageTimeEventListener;
import com.renvozo.webview.mtscript.JsResultHelper;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.mtscript.SaveImageHelper;
import com.renvozo.webview.mtscript.WebH5Config;
import com.renvozo.webview.utils.CacheUtils;
import com.renvozo.webview.utils.FileProviderUtils;
import com.renvozo.webview.utils.WebUtils;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.NetworkStateUtils;

/**
 * 通用WebView，支持系统内核和 X5 内核。
 */
public class CommonWebView extends com.tencent.smtt.sdk.WebView implements CacheUtils.OnModularUncompressListener {

    /**
     * Process-wide default soft key shared by every instance; getCurrentSoftId falls back to it
     * while no per-instance value is set.
     */
    private static int softId;
    private static boolean writeLog;
    private static boolean isForTest;
    private static boolean isForDeveloper;
    /**
     * Stays null until set or until getWebH5Config first creates a default instance.
     */
    private static WebH5Config webH5Config;
    /**
     * Kept as the caller's list reference and may be null until setExtraHostWhiteList is called.
     */
    private static ArrayList<String> extraHostWhiteList;

    private CommonWebViewListener commonWebViewListener;
    private MTCommandScriptHandler commandScriptHandler;
    private MTCommandScriptListener mtCommandScriptListener;
    private WebPageTimeEventListener webPageTimeEventListener;
    private DownloadApkListener downloadApkListener;
    private WebPageLogEventListener webPageLogEventListener;

    /**
     * Set in init and replaced by setWebViewClient, which always binds the new client to this
     * view.
     */
    private CommonWebViewClient webViewClient;
    private CommonWebChromeClient webChromeClient;
    /**
     * Used only when executeJavascript gets a callback, and released in destroy.
     */
    ScriptExecutor scriptExecutor = new ScriptExecutor();

    private Map<String, String> extraJsInitParams;
    private String extraData;
    private String redirectUrl;

    /**
     * -1 means "not set"; any negative value makes getCurrentSoftId return the static softId
     * instead.
     */
    private int currentSoftId = -1;

    /**
     * Blocks only URLs that WebUtils.isApkUrl reports as APKs; other downloads are unaffected.
     */
    private boolean canDownloadApk = true;
    private boolean canSaveImageOnLongPress = false;
    private boolean paused;
    /**
     * Starts true so the first onResume after construction skips the resume script; every later
     * resume runs it.
     */
    private boolean skipNextResume = true;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Adds one save item to the long-press menu, and only when saving is enabled and the pressed
     * target is an image.
     */
    private void addSaveImageMenu(ContextMenu menu) {
        if (!canSaveImageOnLongPress) {
            return;
        }

        final HitTestResult hitTestResult = getHitTestResult();

        // With a null hit test result nothing is added.
        if (hitTestResult != null) {
            final int type = hitTestResult.getType();
            // Only plain images and images inside links proceed; text, links and other targets get
            // no save item.
            if (type != HitTestResult.IMAGE_TYPE && type != HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return;
            }

            MenuItem.OnMenuItemClickListener clickListener = new MenuItem
                    .OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    try {

                        String imgString = hitTestResult.getExtra();
                        if (!TextUtils.isEmpty(imgString)) {
                            // For a data URI the part after "base64," is saved; a value such as
                            // "data:image/png;base64,abc" splits into exactly two parts and "abc"
                            // is passed on, while any other count saves nothing.
                            if (imgString.startsWith("data:image")) {
                                final String[] split = imgString.split("base64,");
                                if (split.length == 2) {
                                    SaveImageHelper.saveToClientWithToast(split[1]);
                                }
                            } else {
                                // new URL rejects strings that are not valid URLs with an
                                // exception, which the catch below absorbs, so nothing is
                                // downloaded.
                                ApkDownloader.downloadImage(new URL(imgString).toString());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true in every case, so the click counts as handled even when saving
                    // failed.
                    return true;
                }
            };

            String saveStr = getContext().getString(R.string.meitu_webview_pic_save_pop);
            // The item id is this view's id, so it matches whatever getId returns at menu time.
            menu.add(0, getId(), 0, saveStr).setOnMenuItemClickListener(clickListener);
        }

    }

    /**
     * Does nothing when redirectUrl is empty or the hosting Activity is gone, so a late unzip
     * result cannot load into a dead page.
     */
    private void reloadRedirectUrl(boolean isClearCache) {
        if (!TextUtils.isEmpty(redirectUrl) && isActivityAlive()) {

            if (isClearCache) {
                // The false flag asks WebView.clearCache to keep disk files and clear only the
                // in-memory cache.
                clearCache(false);
            }

            loadUrl(redirectUrl);
        }
    }

    /**
     * Webview默认白名单之外，额外的白名单。
     * <p>
     * 详见 {@link #setExtraHostWhiteList(ArrayList)}
     */
    public static ArrayList<String> getExtraHostWhiteList() {
        return extraHostWhiteList;
    }

    /**
     * 是否开发者模式，详见 {@link #setIsForDeveloper(boolean)}
     */
    public static boolean getIsForDeveloper() {
        return isForDeveloper;
    }

    /**
     * 是否测试模式，详见 {@link #setIsForTest(boolean)}
     */
    public static boolean getIsForTest() {
        return isForTest;
    }


    /**
     * 返回Webview的软键
     */
    public static int getSoftId() {
        return softId;
    }

    /**
     * 获取 H5 配置
     */
    public static WebH5Config getWebH5Config() {
        // Creates a default on first use, so callers never get null from this getter.
        if (webH5Config == null) {
            webH5Config = new WebH5Config();
        }
        return webH5Config;
    }

    /**
     * 是否写日志，详见 {@link #setWriteLog(boolean)}
     */
    public static boolean isWriteLog() {
        return writeLog;
    }

    /**
     * Runs from every constructor; settings are applied before the clients are installed.
     */
    private void init() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        // A failure while reading or changing settings is caught here, so the download listener
        // and both clients are still installed.
        try {
            WebSettings settings = getSettings();
            // The user agent is extended before configureSettings, so subclasses overriding either
            // method see that order.
            appendUserAgent(settings);
            configureSettings(settings);
        } catch (Exception e) {
            e.printStackTrace();
        }


        setupDownloadListener();
        setupWebViewClient();
        setupWebChromeClient();

        // Logs through Log.e directly, so this line appears whatever isWriteLog returns.
        Log.e("CommonWebView", "current web core: " + getWebCoreDes());
    }


    private void setupDownloadListener() {
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // Refuses only when APK downloads are disabled and the URL is an APK; every other
                // download goes on.
                boolean canNotDownloadApkNow = !canDownloadApk && WebUtils.isApkUrl(url);
                if (canNotDownloadApkNow) {
                    WebUtils.logError("CommonWebView", "current can not download apk file!");
                    return;
                }

                // The CommonWebViewListener gets first chance; a true return means it took the
                // download.
                final boolean fileAccepted =
                        commonWebViewListener != null && commonWebViewListener.onDownloadFile(
                                url,
                                userAgent,
                                contentDisposition,
                                mimetype,
                                contentLength
                        );

                if (fileAccepted) {
                    return;
                }

                // Reached when no listener is set or it returned false; downloadApkListener is
                // passed as is and may be null.
                ApkDownloader.download(
                        url,
                        downloadApkListener
                );
            }
        });
    }

    private void setupWebViewClient() {
        webViewClient = new CommonWebViewClient();
        // setWebViewClient below binds the client again, so binding happens before and during
        // installation.
        webViewClient.bindWebView(this);
        setWebViewClient(webViewClient);
    }


    private void setupWebChromeClient() {
        webChromeClient = new CommonWebChromeClient();
        webChromeClient.bindWebView(this);
        setWebChromeClient(webChromeClient);
    }

    /**
     * 设置 fileProvider authority String
     */
    public static void setAppProviderAuthority(String authority) {
        // Delegates straight to FileProviderUtils and stores nothing in this class.
        FileProviderUtils.setProviderAuthority(authority);
    }


    /**
     * 设置Webview默认白名单之外的额外白名单。
     * <p>
     * 使用时机：在Application中进行设置
     */
    public static void setExtraHostWhiteList(ArrayList<String> extraHostWhiteList) {
        // Static, so the list applies to every instance created afterwards and to existing ones.
        CommonWebView.extraHostWhiteList = extraHostWhiteList;
    }

    /**
     * 设置是否为开发者模式。
     * <p>
     * 使用时机：在Application中进行设置
     */
    public static void setIsForDeveloper(boolean isForDeveloper) {
        CommonWebView.isForDeveloper = isForDeveloper;
    }

    /**
     * 设置是否为测试模式，默认为false。
     * <p>
     * 使用时机：在Application中进行设置
     */
    public static void setIsForTest(boolean isForTest) {
        CommonWebView.isForTest = isForTest;
    }

    /**
     * 设置Webview的软键
     * <p>
     * 使用时机：在Application中进行设置
     */
    public static void setSoftId(int softId) {
        CommonWebView.softId = softId;
    }

    /**
     * 设置 webView H5配置类
     * <p>
     * 使用时机：在Application中进行设置
     */
    public static void setWebH5Config(WebH5Config config) {
        webH5Config = config;
    }

    /**
     * 设置是否写日志
     * <p>
     * 使用时机：在Application中进行设置
     */
    public static void setWriteLog(boolean writeLog) {
        CommonWebView.writeLog = writeLog;
    }

    @Override
    public void onModularUncompress(final int code, final boolean refresh) {
        // isActivityAlive also confirms the context is an Activity, which makes the cast below
        // valid.
        if (!isActivityAlive()) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    // MODULAR_UNCOMPRESS_ZIPPING
                    case 1003:
                        WebUtils.logInfo("CommonWebView", "MODULAR_UNCOMPRESS_ZIPPING");
                        if (mtCommandScriptListener != null) {
                            mtCommandScriptListener.onLoadingStateChanged(getContext(), true);
                        }
                        break;
                    // MODULAR_UNCOMPRESS_SUCCESS
                    case 1004:
                        WebUtils.logDebug("CommonWebView", "MODULAR_UNCOMPRESS_SUCCESS");
                        // The refresh flag becomes reloadRedirectUrl's isClearCache, so a refresh
                        // clears the memory cache before reloading.
                        reloadRedirectUrl(refresh);

                        // The loading indicator is turned off after the reload has been started.
                        if (mtCommandScriptListener != null) {
                            mtCommandScriptListener.onLoadingStateChanged(getContext(), false);
                        }
                        break;
                    // MODULAR_UNCOMPRESS_FAILED
                    case 1005:
                        WebUtils.logWarn("CommonWebView", "MODULAR_UNCOMPRESS_FAILED");
                        if (mtCommandScriptListener != null) {
                            mtCommandScriptListener.onLoadingStateChanged(getContext(), false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据业务需要，对 webSettings 进行进一步再配置。
     */
    protected void configureSettings(WebSettings settings) {

        // Enabling JavaScript has its own try, so a failure there does not skip the remaining
        // settings.
        try {
            //添加Js
            settings.setJavaScriptEnabled(true);
        } catch (Exception ignore) {
        }

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        //设置内置的缩放控件,若为false,则该WebView不可缩放
        settings.setAllowFileAccess(true);
        //设置可以访问文件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持Js开窗
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        //Location对象的使用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        //设置文字显示为正常尺寸
        settings.setAppCacheEnabled(true);
        //设置是否启动 H5 页面缓存
        if (!NetworkStateUtils.isNetworkAvailable(getContext())) {
            //取本地缓存
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        // Only the system engine on API 21 or above gets the mixed content mode; the X5 engine
        // keeps its own default.
        if (Build.VERSION.SDK_INT >= 21 && isSystemCore()) {
            // 系统内核以兼容模式加载 Https 和 Http 混合内容
            settings.setMixedContentMode(2);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            //允许无需用户操作播放媒体
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        // On API 16 and above, pages loaded from file URLs may not read other files or other
        // origins, even though plain file access is enabled above.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }


    }


    /**
     * 在H5页面执行特定的JS表达式。
     *
     * @param exposeExpr 要执行的表达式。
     */
    public void executeJavascript(final String exposeExpr) {
        // Without a callback the script runs through a javascript: URL and any result is
        // discarded.
        executeJavascript(exposeExpr, null);
    }

    /**
     * 在H5页面执行特定的JS表达式。
     *
     * @param exposeExpr 要执行的表达式。
     * @param callback   执行之后的回调。
     */
    public void executeJavascript(final String exposeExpr, final ScriptCallback callback) {
        // The whole expression is logged before it runs.
        WebUtils.logInfo("CommonWebView", "executeJavascript: " + exposeExpr);

        // With a callback the ScriptExecutor runs the script so the result can be delivered;
        // without one loadUrl is used.
        if (callback != null) {
            scriptExecutor.execute(this, exposeExpr, callback);
        } else {
            loadUrl("javascript:" + exposeExpr);
        }
    }

    /**
     * Builds the agent as the engine's original string, one space, then the suffix from
     * WebUtils.buildUserAgent with the language from getWebLanguage, which subclasses may
     * override.
     */
    protected void appendUserAgent(WebSettings settings) {
        String originalUA = settings.getUserAgentString();
        String appendUserAgent = WebUtils.buildUserAgent(getContext(), getWebLanguage());
        String newUA = originalUA + " " + appendUserAgent;
        settings.setUserAgentString(newUA);
        WebUtils.logDebug("CommonWebView", "current userAgent is:" + newUA);
    }

    @Override
    public void destroy() {
        WebUtils.logInfo("CommonWebView", "destroy");
        // Helpers are released and the view detached before super.destroy tears down the engine.
        MTCommandSharePhotoScript.release();
        releaseSystemCoreLeak();
        scriptExecutor.release();
        super.destroy();
    }

    /**
     * @return {@link #setMTCommandScriptHandler(MTCommandScriptHandler)}
     */
    public MTCommandScriptHandler getCommandScriptHandler() {
        return commandScriptHandler;
    }

    /**
     * @return {@link #setCommonWebViewListener(CommonWebViewListener)}
     */
    public CommonWebViewListener getCommonWebViewListener() {
        return commonWebViewListener;
    }

    /**
     * 获取当前Webview的软键；
     * 默认为 -1，此时返回{@link #softId}；
     * <p>
     * 但是如果自己设置过了{@link #currentSoftId}，那么就会返回{@link #currentSoftId}
     */
    public int getCurrentSoftId() {

        // Example: with softId 5 and no per-instance value this returns 5; after
        // setCurrentSoftId(7) it returns 7, and after setCurrentSoftId(0) it returns 0 because
        // only negatives fall back.
        if (currentSoftId < 0) {
            return softId;
        } else {
            return currentSoftId;
        }
    }

    public DownloadApkListener getDownloadApkListener() {
        return downloadApkListener;
    }

    public String getExtraData() {
        return extraData;
    }

    public Map<String, String> getExtraJsInitParams() {
        return extraJsInitParams;
    }

    /**
     * 获取fileProvider authority String
     */
    public String getFileProviderAuthority() {
        return "";
    }

    public MTCommandScriptListener getMTCommandScriptListener() {
        return mtCommandScriptListener;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getWebCoreDes() {
        // Reports "SYSTEM" for the system engine, otherwise a fixed prefix followed by the
        // installed X5 version from QbSdk.
        if (isSystemCore()) {
            return "SYSTEM";
        } else {
            return "TBS-X5_43606_" + QbSdk.getTbsVersion(getContext());
        }
    }

    public String getWebLanguage() {
        return WebUtils.getDefaultLanguage();
    }

    public WebPageLogEventListener getWebPageLogEventListener() {
        return webPageLogEventListener;
    }

    /**
     * @return {@link #setWebPageTimeEventListener(WebPageTimeEventListener)}
     */
    public WebPageTimeEventListener getWebPageTimeEventListener() {
        return webPageTimeEventListener;
    }

    /**
     * 是否允许下载 apk
     */
    public boolean isCanDownloadApk() {
        return canDownloadApk;
    }

    protected boolean isActivityAlive() {
        // A non-Activity context, such as an application context, always counts as not alive,
        // which turns off redirect reloads and unzip handling.
        if (!(getContext() instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) getContext();

        if (activity.isFinishing()) {
            return false;
        }

        // Before API 17 Activity.isDestroyed does not exist, so there only isFinishing decides.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }

    public boolean isSystemCore() {
        // The X5 extension object is null when the system engine is in use, so this doubles as the
        // engine check throughout the class.
        return getX5WebViewExtension() == null;
    }

    /**
     * Removes child views and detaches this view from its parent; for the system engine it also
     * empties the AccessibilityManager's private state listener collection through reflection.
     */
    protected void releaseSystemCoreLeak() {
        try {
            removeAllViews();
            ViewGroup parent = ((ViewGroup) getParent());
            if (parent != null) {
                parent.removeView(this);
            }

            // The X5 engine stops after detaching; the reflection step applies only to the system
            // engine.
            if (!isSystemCore()) {
                return;
            }

            AccessibilityManager accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            Field mListeners = accessibilityManager.getClass().getDeclaredField("mAccessibilityStateChangeListeners");
            if (mListeners != null) {
                mListeners.setAccessible(true);
                Object instance = mListeners.get(accessibilityManager);
                if (instance != null) {
                    // The field may hold either a List or a Map, and both are cleared; any other
                    // type is left alone.
                    if (instance instanceof List) {
                        ((List) instance).clear();
                    } else if (instance instanceof Map) {
                        ((Map) instance).clear();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing field, is logged and swallowed so destroy
            // continues.
            WebUtils.logError("CommonWebView", "releaseSystemCoreLeak interrupt\n" + e.toString());
        }
    }

    @Override
    public void loadUrl(String url) {
        // Exceptions from the engine are printed and swallowed, so callers, including
        // executeJavascript, never see a load failure.
        try {
            WebUtils.logInfo("CommonWebView", "loadUrl : " + url);
            super.loadUrl(url);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // Same swallowing as the single-argument form; the headers map is logged with the URL.
        try {
            WebUtils.logInfo("CommonWebView", "loadUrl : " + url + "\nheaders : " + headers);
            super.loadUrl(url, headers);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        // The save item is added after the engine's own menu items.
        addSaveImageMenu(menu);
    }

    @Override
    public void onPause() {
        WebUtils.logInfo("CommonWebView", "onPause");
        // Set before super.onPause, while onResume clears it only after super.onResume returns.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        WebUtils.logInfo("CommonWebView", "onResume");
        super.onResume();
        paused = false;
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
        // The script text comes from JsResultHelper; an empty or null script means no call into
        // the page.
        final String jsCallPnResume = JsResultHelper.getResumeScript();
        if (!TextUtils.isEmpty(jsCallPnResume)) {
            executeJavascript(jsCallPnResume);
        }
    }


    @Override
    public void reload() {
        // When the network is unavailable this reload does nothing at all.
        if (NetworkStateUtils.isNetworkAvailable(getContext())) {
            String currentUrl = getUrl();
            // On the system engine a real current URL is loaded again with loadUrl; the X5 engine,
            // an empty URL, or the literal text "null" fall back to super.reload.
            if (isSystemCore() && !TextUtils.isEmpty(currentUrl) && !"null".equals(currentUrl)) {
                loadUrl(currentUrl);
            } else {
                super.reload();
            }
        }
    }

    /**
     * 设置 CommonWebView 的监听器，下载文件时先交由其处理。
     */
    public void setCommonWebViewListener(CommonWebViewListener commonWebViewListener) {
        this.commonWebViewListener = commonWebViewListener;
    }

    /**
     * 设置当前的softId.手动设置的软键的优先级大于{@link #softId}
     */
    public void setCurrentSoftId(int softId) {
        // A negative value returns getCurrentSoftId to the static default.
        this.currentSoftId = softId;
    }

    public void setDownloadApkListener(DownloadApkListener downloadApkListener) {
        this.downloadApkListener = downloadApkListener;
    }

    /**
     * X5内核下忽略开启绘制缓存的调用。
     */
    @Override
    public void setDrawingCacheEnabled(boolean enabled) {
        // Under X5 only enabling is dropped; disabling still reaches the superclass.
        if (!isSystemCore() && enabled) {
            WebUtils.logError("CommonWebView", "X5 CORE can not call webview.setDrawingCacheEnabled(true). Ignore this invoke.");
        } else {
            super.setDrawingCacheEnabled(enabled);
        }
    }


    /**
     * 设置是否支持下载 apk
     * <p>
     * 默认为 true
     */
    public void setIsCanDownloadApk(boolean isCanDownloadApk) {
        this.canDownloadApk = isCanDownloadApk;
    }

    /**
     * 长按图片是否可保存
     */
    public void setIsCanSaveImageOnLongPress(boolean canSaveImageOnLongPress) {
        this.canSaveImageOnLongPress = canSaveImageOnLongPress;
    }

    /**
     * X5内核下忽略 setLayerType() 的调用。
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
        // Under X5 every layer type request is dropped and logged.
        if (isSystemCore()) {
            super.setLayerType(layerType, paint);
        } else {
            WebUtils.logError("CommonWebView", "X5 CORE can not call webview.setLayerType(). Ignore this invoke.");
        }
    }

    /**
     * 设置 MTCommand 脚本解析器
     */
    public void setMTCommandScriptHandler(MTCommandScriptHandler handler) {
        commandScriptHandler = handler;
    }

    public void setMTCommandScriptListener(MTCommandScriptListener mtCommandScriptListener) {
        this.mtCommandScriptListener = mtCommandScriptListener;
    }

    /**
     * @deprecated 已废弃
     */
    @Deprecated
    public void setUseCompatibleMode(boolean enabled) {
        // 兼容模式已废弃
    }

    /**
     * 只接受 CommonWebChromeClient 作为 WebChromeClient。
     *
     * @see CommonWebChromeClient
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // A null client also fails this check, so a null client cannot be set and an
        // IllegalArgumentException is thrown.
        if (!(client instanceof CommonWebChromeClient)) {
            throw new IllegalArgumentException("client must instanceof CommonWebChromeClient");
        }

        // The field is updated and bound before the engine receives the client.
        this.webChromeClient = (CommonWebChromeClient) client;
        webChromeClient.bindWebView(this);
        super.setWebChromeClient(client);
    }

    public void setWebPageLogEventListener(WebPageLogEventListener webPageLogEventListener) {
        this.webPageLogEventListener = webPageLogEventListener;
    }

    /**
     * 设置页面时间事件监听器
     */
    public void setWebPageTimeEventListener(WebPageTimeEventListener webPageTimeEventListener) {
        this.webPageTimeEventListener = webPageTimeEventListener;
    }

    /**
     * 只接受 CommonWebViewClient 作为 WebViewClient。
     *
     * @see CommonWebViewClient
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // As with the chrome client, null or any other client type throws
        // IllegalArgumentException.
        if (!(client instanceof CommonWebViewClient)) {
            throw new IllegalArgumentException("client must instanceof CommonWebViewClient");
        }

        // Keeps the field in step with what the engine holds, and rebinds so the client refers to
        // this view.
        this.webViewClient = (CommonWebViewClient) client;
        webViewClient.bindWebView(this);
        super.setWebViewClient(client);
    }
}
