/*
 * The app's home screen: it starts the effect, selfie and collage camera screens, the cloud album
 * and settings, and shows at most one dialog at a time from push or pull data. On resume it builds
 * a dialog from an external PushBean, asks InnerPushManager for pull data, and shows the outcome
 * in processPull through handlePull and showPullDialog. The flags pullHandled, popupShown and
 * paused decide which dialog may appear. Button icons are downloaded with Volley, and their file
 * names and URLs are kept in the "main_table" preferences under types 0, 1 and 2. Static accessors
 * give the separate listener and task classes access to private state.
 */
package com.renvozo.boxxcam.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.RequestQueue.RequestFilter;
import com.android.volley.toolbox.ImageRequest;
import com.google.gson.Gson;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.IconBean;
import com.renvozo.boxxcam.bean.PullBean;
import com.renvozo.boxxcam.bean.PullContainerBean;
import com.renvozo.boxxcam.bean.PushBean;
import com.renvozo.boxxcam.bean.ValveKeeper;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.library.analytics.MtAnalyticsAgent;
import com.renvozo.template.event.FeedbackReplyEvent;
import com.mt.mtxx.operate.MTOperate;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AdDataHelper;
import unnamed.AdRefreshEvent;
import unnamed.MainActivityDelayedTask;
import unnamed.UrlOpenListener;
import unnamed.WebViewOpenListener;
import unnamed.ViewUrlListener;
import unnamed.CameraLaunchListener;
import unnamed.BitmapSaveCallback;
import unnamed.VolleyErrorListener;
import unnamed.UpdateDialogListener;
import unnamed.FinishActivityListener;
import unnamed.PushDialogListener;
import unnamed.PushOneKeyListener;
import unnamed.PushTwoKeyListener;
import unnamed.ActivityRefreshTask;
import unnamed.MainActivityRetryListener;
import unnamed.WeixinLoginLongClickListener;
import unnamed.PullDataCallback;
import unnamed.NoOpDialogListener;
import unnamed.BannerHelper;
import unnamed.InnerPushManager;
import unnamed.PushMessageHandler;
import unnamed.PushTokenUtil;
import unnamed.IntBoolHolder;
import unnamed.PushUpdateEvent;
import unnamed.WelcomeFragment;
import unnamed.PuzzleBuilder;
import unnamed.AppConfig;
import unnamed.DialogFactory;
import unnamed.LogUtils;
import unnamed.CloudAlbumUtils;
import unnamed.NetworkUtils;
import unnamed.PushRecordUtils;
import unnamed.ReportUtil;
import unnamed.Logger;
import unnamed.BitmapPool;
import unnamed.AppInstallChecker;
import unnamed.PreferenceUtils;
import unnamed.FeedbackPrefs;
import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mirrors AppConfig.debug. It is used only to log background-history entries that fail to
     * parse.
     */
    private static final boolean DEBUG = AppConfig.debug;
    /**
     * setRandomBackground stores positions in this array (0 to 3) in the BG_SHOWED preference, so
     * reordering or removing entries changes which drawable a saved index points to.
     */
    private static final int[] backgroundResIds = new int[]{R.drawable.layout_bg, R.drawable.layout_bg_1,
        R.drawable.layout_bg_2, R.drawable.layout_bg_3};

    /**
     * Shown with empty text when a feedback update exists. Otherwise refreshHint hides it.
     */
    private TextView hintView;
    /**
     * Built and shown only for the legacy version. While it is showing, handlePull defers popups
     * into pendingPull and pendingBean instead of showing them.
     */
    private Dialog startupDialog;
    /**
     * The comment dialog from showCheerDialog. It is kept so a second one is not stacked while the
     * first is still showing.
     */
    private Dialog promoDialog;
    /**
     * Built in onResume from pushBean. Once it is non-null, showPullDialog re-shows it and ignores
     * any PullBean passed in. onDestroy dismisses it and sets it to null.
     */
    private Dialog pullDialog;
    /**
     * The choice dialog created in showPushDialog, dismissed in onDestroy.
     */
    private Dialog pushDialog;
    /**
     * Created lazily, once per instance, by showLoadingDialog.
     */
    private Dialog loadingDialog;

    /**
     * Badge on the settings button. Its visibility follows shouldShowRedDot unless a feedback
     * update takes priority.
     */
    private View redDot;
    private ViewGroup rootLayout;
    private ImageView effectIcon;
    private ImageView selfieIcon;
    private ImageView collageIcon;

    /**
     * True means no in-app pull popup should be shown this session. checkFirstUse sets it on first
     * launch, onNewIntent sets it for a routed external push, onResume sets it for a push dialog,
     * and processPull sets it before it shows a popup.
     */
    private boolean pullHandled = false;
    /**
     * Not assigned in this class. While it is false, pullDataIfNeeded requests data on every call
     * and onResume never reaches showCheerDialog.
     */
    public boolean dataReady = false;
    /**
     * Set once a push or pull dialog has been set up. It suppresses the cheer dialog in
     * processPull and showCheerDialog.
     */
    private boolean popupShown = false;
    /**
     * True while effectIcon holds a remote or cached image. refreshEffectIcon changes the icon
     * only while this is false.
     */
    private boolean effectLoaded = false;
    /**
     * Set by handlePull when a popup arrives while the startup dialog is showing. It is read only
     * through the static accessor isPendingPull.
     */
    private boolean pendingPull;
    /**
     * Set to true in onPause and onRestoreInstanceState and never reset here. Once it is true,
     * processPull skips its popup branch for the rest of this instance's life.
     */
    private boolean paused;

    /**
     * The PullBean deferred by handlePull, which can be null when a push dialog was deferred.
     */
    private PullBean pendingBean;
    /**
     * The latest pull data, assigned only through setPullContainer. processPull does nothing with
     * icons or updates while it is null.
     */
    private PullContainerBean pullContainer;
    /**
     * Parsed from the PUSH_EXTRA extra in onNewIntent. onResume turns it into pullDialog or drops
     * it.
     */
    private PushBean pushBean;

    /**
     * Static, so it survives across instances. onRestart clears it before relaunching, so the new
     * instance does not restart again.
     */
    public static boolean restarting;
    private BannerHelper bannerHelper;
    /**
     * Used as the tag on every icon ImageRequest, so onDestroy can cancel them all at once through
     * BitmapPool.
     */
    private Object lock = new Object();
    /**
     * Requests issued by loadIcon. Entries are only added here, and onDestroy clears the list.
     */
    private List<Request> requests = new ArrayList<Request>();
    /**
     * Posted on rootLayout 500 ms after each supported resume.
     */
    private Runnable startupTask = new MainActivityDelayedTask(this);

    /**
     * These static helpers give code outside this class, such as the listener and task objects
     * built here with a MainActivity reference, access to private fields and methods.
     */
    public static PullContainerBean setPullContainer(MainActivity activity, PullContainerBean container) {
        activity.pullContainer = container;
        return container;
    }

    public static PushBean getPushBean(MainActivity activity) {
        return activity.pushBean;
    }

    public static PushBean setPushBean(MainActivity activity, PushBean bean) {
        activity.pushBean = bean;
        return bean;
    }

    public static void showPullDialogFor(MainActivity activity, PullBean bean) {
        activity.showPullDialog(bean);
    }

    public static boolean isPendingPull(MainActivity activity) {
        return activity.pendingPull;
    }

    public static PullBean getPendingBean(MainActivity activity) {
        return activity.pendingBean;
    }

    public static void updateAlbumEntryFor(MainActivity activity) {
        activity.updateAlbumEntry();
    }

    public static void processPullFor(MainActivity activity) {
        activity.processPull();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // checkFirstUse runs before the manual onNewIntent call, so a routed external push can
        // still force pullHandled to true after the first-use value is loaded. Android does not
        // deliver the launching intent to onNewIntent, so it is passed on here by hand.
        super.onCreate(bundle);
        checkFirstUse();
        onNewIntent(getIntent());
        MobclickAgent.updateOnlineConfig(this);
        BaseCameraActivity.clearPhotoTaken();
        showStartupDialog();
        // initBanner registers this activity with EventBus, and onDestroy unregisters it.
        initBanner();
    }

    /**
     * Guards the welcome fragment so this instance adds it at most once.
     */
    Fragment welcomeFragment;

    @Override
    protected void onResume() {
        super.onResume();
        refreshHint();
        if (this.bannerHelper != null) {
            this.bannerHelper.resume();
        }
        // The welcome screen is shown once per marker value: if the stored WEL_VERSION is not
        // "0000000001", the fragment replaces main_layout and the marker is saved, so changing the
        // constant shows it again. executePendingTransactions commits the replacement
        // synchronously, before the preference write.
        if (!PreferenceUtils.getString("main_table", "WEL_VERSION", "").equals("0000000001")
                && welcomeFragment == null) {
            welcomeFragment = new WelcomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, welcomeFragment).commit();
            getSupportFragmentManager().executePendingTransactions();
            PreferenceUtils.putString("main_table", "WEL_VERSION", "0000000001");
        }
        MobclickAgent.onPageStart("MainActivity");
        ReportUtil.reportStats();

        // If the native check returns false, only the loading dialog is shown, and all push, pull
        // and icon work for this resume is skipped.
        if (!MTOperate.mOptMiddle.getJNI().ismIsSupportWNXJ()) {
            showLoadingDialog();
        } else {

            rootLayout.postDelayed(this.startupTask, 500);
            // The push dialog is built only once per instance, because pullDialog stays non-null
            // afterwards. With getIb() equal to 1 and getB() equal to {"OK"}, the one-button
            // variant with PushOneKeyListener is built. With two or more entries, only getB()[0]
            // and getB()[1] are passed to the two-button variant.
            if (this.pushBean != null && this.pullDialog == null) {
                int ib = this.pushBean.getIb();
                if (ib == 1) {
                    this.pullHandled = true;
                    if (this.pushBean.getB() != null && this.pushBean.getB().length > 0) {
                        PushDialogListener listener = new PushDialogListener(this);
                        if (this.pushBean.getB().length == 1) {
                            this.pullDialog = DialogFactory.buildDialog(this, this.pushBean.getT(),
                                    true, this.pushBean.getC(), false, (String) null, 0, true,
                                    this.pushBean.getB()[0], 0, false, listener);
                            this.pullDialog.setOnKeyListener(new PushOneKeyListener(this));
                        } else {
                            this.pullDialog = DialogFactory.buildDialog(this, this.pushBean.getT(),
                                    true, this.pushBean.getC(), true,
                                    this.pushBean.getB()[0], 0, true,
                                    this.pushBean.getB()[1], 0, false, listener);
                            this.pullDialog.setOnKeyListener(new PushTwoKeyListener(this));
                        }
                    } else {
                        // An empty or missing getB() array leaves nothing to show, so the bean is
                        // dropped.
                        this.pushBean = null;
                    }

                    // Set whenever getIb() is 1, even when no dialog was built, so the cheer
                    // dialog stays suppressed.
                    this.popupShown = true;
                } else if (ib == 2) {
                    this.pushBean = null;
                }

                if (this.pullDialog != null) {
                    // Passing null makes showPullDialog re-show pullDialog, or it is deferred
                    // while the startup dialog is showing.
                    this.handlePull((PullBean) null);
                }
            }

            CloudAlbumUtils.reportCloudAlbumResult();
            this.pullDataIfNeeded();
            // The cheer dialog is considered here only when pulling is disabled or already
            // handled, and only once dataReady is true. Otherwise processPull decides later.
            if (!InnerPushManager.shouldPull() || this.pullHandled) {
                if (this.dataReady) {
                    this.showCheerDialog();
                }
            }

            this.refreshEffectIcon();
            // A second delayed task runs 200 ms after resume, before the 500 ms startupTask.
            this.rootLayout.postDelayed(new ActivityRefreshTask(this), 200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        // Never cleared, so after the first pause processPull no longer shows popups in this
        // instance.
        this.paused = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (restarting) {
            restarting = false;
            // The activity finishes before it starts a fresh copy of itself, so only the new
            // instance stays on the stack.
            this.finish();
            this.startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Open dialogs are dismissed here so they do not outlive the destroyed activity's window.
        if (this.pushDialog != null) {
            this.pushDialog.dismiss();
            this.pushDialog = null;
        }

        if (this.pullDialog != null) {
            this.pullDialog.dismiss();
            this.pullDialog = null;
        }

        // Cancels every icon download tagged with lock, so no callback reaches this destroyed
        // activity's views.
        BitmapPool.getInstance().cancelRequests(this.lock);
        this.requests.clear();
    }

    private void checkFirstUse() {
        // FIRST_USE defaults to true. On the very first launch, pullHandled therefore starts true,
        // the pull popup is skipped, and a desktop shortcut is created.
        this.pullHandled = PreferenceUtils
                .getBoolean("main_table", "FIRST_USE", true);
        // pullHandled为true就表示是FIRST_USE
        if (this.pullHandled) {
            AppInstallChecker.createDeskShortCut(this, BoxxCamStartupActivity.class, R.string.startup_label, R.dimen.startup_compat_text_size);
        }

        // Cleared right away, so later launches begin with pullHandled false.
        PreferenceUtils.putBoolean("main_table", "FIRST_USE", false);
    }

    private void showStartupDialog() {
        // Only the legacy version sees this dialog. Any pull popup that arrives while it is
        // showing is deferred by handlePull.
        if (BoxxCam.getInstance().isLegacyVersion()) {
            this.startupDialog = DialogFactory.buildDialog(this, this.getString(R.string.first_use),
                    true, this.getString(R.string.startup_msg), false, (String) null, 0, true,
                    this.getString(R.string.button_know), 0, true, new MainActivityRetryListener(this));
            this.startupDialog.show();
        }

    }

    @Override
    protected void initView() {
        // The order matters: setRandomBackground needs rootLayout, loadIcons needs the three icon
        // views, and refreshEffectIcon (called from loadIcons) reads the album tip visibility set
        // by updateAlbumEntry.
        this.setContentView(R.layout.layout_main);
        this.updateAlbumEntry();
        this.hintView = (TextView) this.findViewById(R.id.main_hint_text);
        this.findViewById(R.id.main_effect_btn).setOnClickListener(this);
        this.findViewById(R.id.main_selfie_btn).setOnClickListener(this);
        this.findViewById(R.id.main_collage_btn).setOnClickListener(this);
        this.findViewById(R.id.main_cloud_album).setOnClickListener(this);
        this.findViewById(R.id.main_setting_btn).setOnClickListener(this);
        // A long press on the settings button has its own listener, separate from onClick.
        this.findViewById(R.id.main_setting_btn).setOnLongClickListener(new WeixinLoginLongClickListener(this));
        this.rootLayout = (ViewGroup) this.findViewById(R.id.main_layout);
        this.setRandomBackground();
        this.effectIcon = (ImageView) this.findViewById(R.id.main_effect_icon);
        this.selfieIcon = (ImageView) this.findViewById(R.id.main_selfie_icon);
        this.collageIcon = (ImageView) this.findViewById(R.id.main_collage_icon);
        this.redDot = this.findViewById(R.id.main_red_dot);
        this.loadIcons();
    }

    private void refreshHint() {
        // A pending feedback update takes priority: the hint shows and the badge hides. Otherwise
        // the badge follows shouldShowRedDot and the hint stays hidden.
        if (FeedbackPrefs.hasNewFeedbackUpdate()) {
            this.redDot.setVisibility(View.GONE);
            this.hintView.setVisibility(View.VISIBLE);
            this.hintView.setText("");
        } else {
            this.hintView.setVisibility(View.GONE);
            if (shouldShowRedDot()) {
                this.redDot.setVisibility(View.VISIBLE);
                this.hintView.setVisibility(View.GONE);
            } else {
                this.redDot.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the three camera buttons start an activity through this intent. The album and
        // settings open through their own helpers, so startActivity is set to false for them.
        boolean startActivity = true;
        String reportInfo = null;
        switch (view.getId()) {
            case R.id.main_effect_btn:
                intent.setClass(this, EffectCameraActivity.class);
                ReportUtil.recordClick(88801);
                reportInfo = "home_filcam"; // 特效相机
                break;
            case R.id.main_selfie_btn:
                intent.setClass(this, SelfieCameraActivity.class);
                ReportUtil.recordClick(88802);
                reportInfo = "home_selfie"; // 自拍相机
                break;
            case R.id.main_collage_btn:
                // Clears the collage cache before each collage session starts.
                PuzzleBuilder.clearCacheDir();
                intent.setClass(this, CollageCameraActivity.class);
                ReportUtil.recordClick(88803);
                reportInfo = "home_puzzle"; // 拼图相机
                break;
            case R.id.main_cloud_album:
                reportInfo = "home_calbum"; //云相册点击次数
                // Records that the album was opened, so updateAlbumEntry no longer shows the new
                // tip.
                PreferenceUtils.putBoolean("main_set", "ALBUM_SHOW", true);
                findViewById(R.id.main_album_newtip).setVisibility(View.INVISIBLE);
                CloudAlbumUtils.startCloudAlbum(this, true, "首页进入后返回");
                startActivity = false;
                break;
            case R.id.main_setting_btn:
                // Dismissing the badge stores DISMISS_TIME. processPull later uses it to decide
                // when the badge may return.
                if (MainActivity.shouldShowRedDot() && !FeedbackPrefs.hasNewFeedbackUpdate()) {
                    PreferenceUtils.putLong("main_table", "DISMISS_TIME", System.currentTimeMillis());
                    PreferenceUtils.putBoolean("main_table", "main_set_click", true);
                    redDot.setVisibility(View.GONE);
                }
                SettingsActivity.launch(this, null);
                ReportUtil.recordClick(88804);
                reportInfo = "home_setting"; // 设置
                startActivity = false;
                break;
            default:
                startActivity = false;
                break;
        }
        if (!TextUtils.isEmpty(reportInfo)) {
            ReportUtil.logAnalyticsEvent(reportInfo);
        }
        if (startActivity) {
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_in_fast, R.anim.zoom_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to ShareManager so it can finish single sign-on authorization started
        // from this screen.
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Synchronized, so overlapping calls do not both pass the pullHandled check. pullHandled is
     * set before any popup is shown, so a later call skips this branch.
     */
    private synchronized void processPull() {
        if (this.pullContainer != null) {
            boolean handled;
            if (this.pullHandled) {
                handled = true;
            } else {
                handled = false;
            }

            LogUtils.writeLog("processPull 判断是否要弹窗推送" + handled + "," + this.paused, "机内PUSH.txt");
            // Popups need both conditions: not already handled this session, and not paused since
            // creation.
            if (!this.pullHandled && !this.paused) {
                LogUtils.writeLog("processPull 需要处理弹窗", "机内PUSH.txt");
                this.pullHandled = true;
                boolean enabled = InnerPushManager.shouldPull();
                LogUtils.writeLog("processPull PullEngine.isEnable()=" + enabled, "机内PUSH.txt");
                if (InnerPushManager.shouldPull()) {
                    // selectNotifyPull chooses the bean to show, and the pull time is recorded
                    // even when it returns null.
                    PullBean bean = InnerPushManager.selectNotifyPull(this.pullContainer);
                    InnerPushManager.recordPullTime();
                    if (bean != null) {
                        int updateType = bean.getUpdatetype();
                        if (updateType == -1) {
                            this.handlePull(bean);
                            this.popupShown = true;
                        } else {
                            this.handlePull(bean);
                            this.popupShown = true;
                        }
                    }

                    // Example: with getPushInterval() of 86,400,000 ms, halfInterval is 43,200,000
                    // ms. A badge dismissed 13 hours ago (46,800,000 ms) has its click flag reset,
                    // so shouldShowRedDot can show it again.
                    long now = System.currentTimeMillis();
                    long dismissTime = PreferenceUtils.getLong("main_table", "DISMISS_TIME", 0L);
                    long halfInterval = InnerPushManager.getPushInterval() / 2L;
                    if (now - dismissTime > halfInterval) {
                        PreferenceUtils.putBoolean("main_table", "main_set_click", false);
                        if (MainActivity.shouldShowRedDot()) {
                            this.refreshHint();
                        } else {
                            this.redDot.setVisibility(View.GONE);
                        }
                    }

                    // Runs after every enabled pull, whether or not a bean was selected.
                    SettingsActivity.resetStaleUpdateCheck();
                }
            }

            // Icon types map as getTexiao() to 0 (effectIcon), getZipai() to 1 (selfieIcon) and
            // getPintu() to 2 (collageIcon). A missing entry clears that icon's cached
            // preferences.
            if (this.pullContainer.getIcon_list() != null) {
                IconBean icons = this.pullContainer.getIcon_list();
                if (icons.getPintu() != null) {
                    this.loadIcon((byte) 2, icons.getPintu().getUrl());
                } else {
                    this.resetIcon((byte) 2);
                }

                if (icons.getTexiao() != null) {
                    this.loadIcon((byte) 0, icons.getTexiao().getUrl());
                    this.effectLoaded = true;
                } else {
                    // With no remote effect icon, effectLoaded drops to false, so
                    // refreshEffectIcon may show the built-in "new" drawable instead.
                    this.resetIcon((byte) 0);
                    this.effectLoaded = false;
                    this.refreshEffectIcon();
                }

                if (icons.getZipai() != null) {
                    this.loadIcon((byte) 1, icons.getZipai().getUrl());
                } else {
                    this.resetIcon((byte) 1);
                }
            } else {
                this.resetIcon((byte) 0);
                this.resetIcon((byte) 1);
                this.resetIcon((byte) 2);
            }

            // This block runs only when the stored main_set is unset or equal to the current
            // version code.
            if (this.pullContainer.getUpdatedata() != null && !isMainSetOutdated()) {
                int version = this.pullContainer.getUpdatedata().getVersion();
                if (this.pullContainer.getUpdatedata() != null && updateMainSetVersion(version)) {
                    this.refreshHint();
                } else {
                    this.redDot.setVisibility(View.GONE);
                }
            }

            // This runs separately from the previous block. Once half the push interval has passed
            // since DISMISS_TIME, the offered version is checked again, and a new version re-arms
            // the badge.
            if (this.pullContainer.getUpdatedata() != null) {
                long elapsed = System.currentTimeMillis();
                long dismissTime = PreferenceUtils.getLong("main_table", "DISMISS_TIME", 0L);
                long halfInterval = InnerPushManager.getPushInterval() / 2L;
                elapsed -= dismissTime;
                if (elapsed > halfInterval) {
                    int version = this.pullContainer.getUpdatedata().getVersion();
                    if (this.pullContainer.getUpdatedata() != null && updateMainSetVersion(version)) {
                        this.refreshHint();
                    } else {
                        this.redDot.setVisibility(View.GONE);
                    }
                }
            }

            // With no update data, the recorded version and click flag are cleared, so
            // shouldShowRedDot returns false until new data arrives.
            if (this.pullContainer.getUpdatedata() == null) {
                PreferenceUtils.putInt("main_table", "main_set", -1);
                PreferenceUtils.putBoolean("main_table", "main_set_click", false);
                this.redDot.setVisibility(View.GONE);
            }
        }

        // This runs even when pullContainer is null. The cheer dialog appears only if no push or
        // pull popup was set up.
        if (!this.popupShown) {
            this.showCheerDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any pull request still pending, so its result does not arrive while the screen is
        // not visible.
        InnerPushManager.cancelPendingPull();
        BitmapPool.getInstance().addRequestFilter((RequestFilter) null);
    }

    public void pullDataIfNeeded() {
        boolean enabled = InnerPushManager.shouldPull();
        boolean handled = this.pullHandled;
        boolean ready = this.dataReady;
        LogUtils.writeLog("getPull 判断是否需要获取网络数据" + enabled + "," + handled + "," + ready, "机内PUSH.txt");
        // && binds tighter than ||, so this reads (enabled and not handled) or not ready. While
        // dataReady is false, data is requested even when pullHandled is true.
        if (InnerPushManager.shouldPull() && !this.pullHandled || !this.dataReady) {
            LogUtils.writeLog("getPull 需要获取网络数据", "机内PUSH.txt");
            InnerPushManager.requestPullData(new PullDataCallback(this));
        }
    }

    private void updateAlbumEntry() {
        // ValveKeeper decides whether the album entry appears. The new tip stays until ALBUM_SHOW
        // is set by a click.
        if (ValveKeeper.needCloudAlbum()) {
            findViewById(R.id.main_cloud_album).setVisibility(View.VISIBLE);
            if (!PreferenceUtils.getBoolean("main_set", "ALBUM_SHOW", false)) {
                findViewById(R.id.main_album_newtip).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.main_cloud_album).setVisibility(View.GONE);
        }
    }

    public void showPushDialog(PullBean bean) {
        int open_type = bean.getOpen_type();
        String mUrl = bean.getUrl();
        String mTitle = bean.getTitle();
        String mContent = bean.getContent();
        if (!TextUtils.isEmpty(mContent)) {
            // "≈≈≈" in the content stands for a line break and becomes "\r\n".
            mContent = mContent.replace("≈≈≈", "\r\n");
        }
        String[] strings = bean.getButton();

        LogUtils.writeLog("processPushData" + bean.toString(), "机内PUSH.txt");

        // open_type picks the button listener. 0 only closes, 1 opens the URL, 2 opens it in a web
        // view, 3 views the URL, and 8 to 10 launch a camera, with the type passed through. 20
        // shows a web dialog directly.
        switch (open_type) {
            case 0: {
                pushDialog = DialogFactory.showChoiceDialog(this, strings, mTitle, mContent, new NoOpDialogListener(this));
                break;
            }
            case 1: {
                pushDialog = DialogFactory.showChoiceDialog(this, strings, mTitle, mContent, new UrlOpenListener(this, mUrl));
                break;
            }
            case 2: {
                pushDialog = DialogFactory.showChoiceDialog(this, strings, mTitle, mContent, new WebViewOpenListener(this, mUrl));
                break;
            }
            case 3: {
                // Type 3 without a URL returns early and shows nothing.
                if (!TextUtils.isEmpty(mUrl)) {
                    pushDialog = DialogFactory.showChoiceDialog(this, strings, mTitle, mContent, new ViewUrlListener(this, mUrl));
                    break;
                }
                return;
            }
            case 8:
            case 9:
            case 10: {
                pushDialog = DialogFactory.showChoiceDialog(this, strings, mTitle, mContent, new CameraLaunchListener(this, open_type));
                break;
            }
            case 20: {
                DialogFactory.showWebDialog(this, bean.getUrl());
                break;
            }
            default:
                break;
        }
        if (pushDialog != null) {
            pushDialog.show();
        }
    }

    /**
     * Clearing the stored file name and URL makes the next loadIcon for this type download again.
     * Type 0 goes through refreshEffectIcon instead of being hidden, so the built-in "new"
     * drawable can still appear.
     */
    private void resetIcon(byte type) {
        switch (type) {
            case 0:
                PreferenceUtils.putString("main_table", "EFFECT_DIR", "");
                PreferenceUtils.putString("main_table", "EFFECT_URL", "");
                this.effectLoaded = false;
                this.refreshEffectIcon();
                break;
            case 1:
                PreferenceUtils.putString("main_table", "SELF_DIR", "");
                PreferenceUtils.putString("main_table", "SELF_URL", "");
                this.selfieIcon.setVisibility(View.GONE);
                break;
            case 2:
                PreferenceUtils.putString("main_table", "COLLAGE_DIR", "");
                PreferenceUtils.putString("main_table", "COLLAGE_URL", "");
                this.collageIcon.setVisibility(View.GONE);
        }

    }

    private void loadIcon(byte type, String url) {
        ImageView iconView = null;
        String savedDir;
        String urlKey = null;
        String savedUrl = null;
        String dirKey = null;

        // Each type reads its own pair of preference keys and picks its own ImageView. The keys
        // are also kept so the new values can be written back below.
        switch (type) {
            case 0:
                savedDir = PreferenceUtils.getString("main_table", "EFFECT_DIR", "");
                savedUrl = PreferenceUtils.getString("main_table", "EFFECT_URL", "");
                iconView = this.effectIcon;
                dirKey = "EFFECT_DIR";
                urlKey = "EFFECT_URL";
                break;
            case 1:
                savedDir = PreferenceUtils.getString("main_table", "SELF_DIR", "");
                savedUrl = PreferenceUtils.getString("main_table", "SELF_URL", "");
                iconView = this.selfieIcon;
                dirKey = "SELF_DIR";
                urlKey = "SELF_URL";
                break;
            case 2:
                savedDir = PreferenceUtils.getString("main_table", "COLLAGE_DIR", "");
                savedUrl = PreferenceUtils.getString("main_table", "COLLAGE_URL", "");
                iconView = this.collageIcon;
                dirKey = "COLLAGE_DIR";
                urlKey = "COLLAGE_URL";
                break;
            default:
                savedDir = null;
        }

        // A download starts when the saved file name or URL is empty, or the URL has changed.
        // Otherwise the icon cached by loadIconFromCache is kept.
        if (TextUtils.isEmpty(savedDir) || TextUtils.isEmpty(savedUrl) || !url.equals(savedUrl)
                || !(new File(savedUrl)).exists()) {
            // The file name depends only on the type. For example, type 1 always writes
            // "label1.png", so a new download overwrites the previous file.
            String fileName = "label" + type + ".png";
            // The preferences are updated before the download finishes, so loadIconFromCache can
            // still find an old or missing file until BitmapSaveCallback has run.
            PreferenceUtils.putString("main_table", dirKey, fileName);
            PreferenceUtils.putString("main_table", urlKey, url);
            // Volley decodes the image to at most 200 by 200 pixels in ARGB_8888.
            // BitmapSaveCallback receives the target view and file name, and VolleyErrorListener
            // handles failures.
            ImageRequest request = new ImageRequest(url,
                    new BitmapSaveCallback(
                            this, iconView, fileName), 200, 200, Bitmap.Config.ARGB_8888,
                    new VolleyErrorListener(this));
            // The lock tag lets onDestroy cancel these requests together.
            this.requests.add(request.setTag(this.lock));
            BitmapPool.getInstance().addToRequestQueue(request);
        }
    }

    public void handlePull(PullBean p) {
        // While the startup dialog is showing, the popup is stored in pendingPull and pendingBean
        // instead of being shown on top of it.
        if (this.startupDialog != null && this.startupDialog.isShowing()) {
            this.pendingPull = true;
            this.pendingBean = p;
        } else {
            this.showPullDialog(p);
        }

    }

    private void showPullDialog(PullBean p) {
        // An existing push dialog wins over any bean. A null bean with no pullDialog shows
        // nothing.
        if (this.pullDialog != null) {
            this.pullDialog.show();
        } else if (p != null) {
            int updateType = p.getUpdatetype();
            // An updatetype of -1 marks an ordinary push message. Any other value becomes an app
            // update prompt with "update now" and "ignore" buttons, and UpdateDialogListener
            // receives the URL.
            if (updateType == -1) {
                this.showPushDialog(p);
            } else {
                LogUtils.writeLog("processUpdate 需要处理弹窗", "机内PUSH.txt");
                String title = p.getTitle();
                String content = p.getContent();
                String url = p.getUrl();
                String[] buttons = new String[]{this.getString(R.string.button_update_now),
                        this.getString(R.string.button_ignore)};
                DialogFactory.showChoiceDialog(this, buttons, title, content, new UpdateDialogListener(this, url)).show();
            }
        }

    }

    public static boolean shouldShowRedDot() {
        boolean show = false;
        // The badge is never shown while a feedback update is pending. It also needs a recorded
        // main_set (not -1) and main_set_click to be false.
        if (!FeedbackPrefs.hasNewFeedbackUpdate()) {
            int mainSet = PreferenceUtils.getIntWithDefault("main_table", "main_set", -1);
            if (mainSet != -1 && !BoxxCam.getInstance().getVersionName().equals(mainSet) && !PreferenceUtils.getBooleanValue("main_table", "main_set_click", false)) {
                show = true;
            }
        }

        return show;
    }

    public static boolean isMainSetOutdated() {
        boolean outdated = false;
        int mainSet = PreferenceUtils.getIntWithDefault("main_table", "main_set", -1);
        // Example: main_set 120 with version code 118 gives true, so processPull skips its first
        // update block. When no version is recorded (-1), the result is false.
        if (mainSet != -1 && BoxxCam.getInstance().getVersionCode() != mainSet) {
            outdated = true;
        }

        return outdated;
    }

    public static boolean updateMainSetVersion(int version) {
        boolean isNew = true;
        int mainSet = PreferenceUtils.getIntWithDefault("main_table", "main_set", -1);
        // Example: version code 118 offered version 118 returns false. If 120 is offered while
        // main_set is 119, 120 is stored, the click flag is reset, and the method returns true. A
        // later call with 120 returns true until main_set_click becomes true.
        if (BoxxCam.getInstance().getVersionCode() >= version) {
            isNew = false;
        } else {
            boolean clicked = PreferenceUtils.getBooleanValue("main_table", "main_set_click", false);
            if (mainSet != version) {
                PreferenceUtils.putInt("main_table", "main_set", version);
                PreferenceUtils.putBoolean("main_table", "main_set_click", false);
            } else if (clicked) {
                isNew = false;
            }
        }

        return isNew;
    }

    public static int getMainSetVersion() {
        // Falls back to the current version code when no version is stored.
        return PreferenceUtils.getIntWithDefault("main_table", "main_set",
                BoxxCam.getInstance().getVersionCode());
    }

    private void loadIcons() {
        // || short-circuits, so the effect icon is not read from cache when it is already marked
        // loaded.
        this.effectLoaded = this.effectLoaded || this.loadIconFromCache((byte) 0);
        this.loadIconFromCache((byte) 1);
        this.loadIconFromCache((byte) 2);
        this.refreshEffectIcon();
    }

    private void refreshEffectIcon() {
        // The "new" effect drawable appears only when no loaded effect image is present,
        // effect_library_new is set, and the album new tip is not visible, so the two markers are
        // not shown together. With no loaded image in any other case, the icon is made invisible.
        if (!this.effectLoaded && PreferenceUtils
                .getBoolean("main_table", "effect_library_new", false)
                && this.findViewById(R.id.main_album_newtip).getVisibility() != View.VISIBLE) {
            this.effectIcon.setImageResource(R.drawable.ic_main_effect_new);
            this.effectIcon.setVisibility(View.VISIBLE);
        } else if (!this.effectLoaded) {
            this.effectIcon.setVisibility(View.INVISIBLE);
        }

    }

    private boolean loadIconFromCache(byte type) {
        ImageView iconView;
        String savedDir;
        String savedUrl;

        switch (type) {
            case 0:
                savedDir = PreferenceUtils
                        .getString("main_table", "EFFECT_DIR", "");
                savedUrl = PreferenceUtils.getString("main_table", "EFFECT_URL", "");
                iconView = this.effectIcon;
                break;
            case 1:
                savedDir = PreferenceUtils.getString("main_table", "SELF_DIR", "");
                savedUrl = PreferenceUtils.getString("main_table", "SELF_URL", "");
                iconView = this.selfieIcon;
                break;
            case 2:
                savedDir = PreferenceUtils
                        .getString("main_table", "COLLAGE_DIR", "");
                savedUrl = PreferenceUtils.getString("main_table", "COLLAGE_URL", "");
                iconView = this.collageIcon;
                break;
            default:
                iconView = null;
                savedUrl = null;
                savedDir = null;
                break;
        }

        // Each type reads the file named by its DIR key inside getFilesDir(). It returns true only
        // after the view has been made visible and given the decoded bitmap, and any exception
        // returns false.
        if (!TextUtils.isEmpty(savedDir) && !TextUtils.isEmpty(savedUrl) && (new File(this.getFilesDir(), savedDir)).exists()) {
            FileInputStream stream = null;

            try {
                stream = new FileInputStream(new File(this.getFilesDir(), savedDir));
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageBitmap(bitmap);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The stream is closed in finally whichever way the block exits, and a failed
                // close is ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }

            }
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String mRegId = MiPushClient.h(this);
        List<String> mList = MiPushClient.b(this);
        // Token handling needs a non-empty registration ID. An empty or null list from
        // MiPushClient.b(this) takes the branch that passes PushTokenUtil.md5Hex(mRegId);
        // otherwise the ID is uploaded with 1.
        if (!TextUtils.isEmpty(mRegId)) {
            if (mList == null || mList.size() == 0) {
                MiPushClient.b(BoxxCam.getInstance(), PushTokenUtil.md5Hex(mRegId), null);
            } else {
                PushTokenUtil.uploadToken(mRegId, 1);
            }
        }
        String mPushString = intent.getStringExtra("PUSH_EXTRA");
        if (!TextUtils.isEmpty(mPushString)) {
            try {
                Intent mIntent = null;
                Gson mGson = new Gson();
                // pushBean is assigned before any check, so onResume still considers it even when
                // the notification type is not routed below.
                pushBean = mGson.fromJson(mPushString, PushBean.class);
                //外部来源，推送Push打开
                Map<String, String> maps = new HashMap<>();
                maps.put("机外push点击", pushBean.getPc());
                ReportUtil.logAnalyticsEventWithParams("pushclick", maps);
                // Only when cancelNotification accepts getOt() is the push routed. Values 4, 12,
                // 13 and 14 open the web view, effect, selfie and collage screens, and other
                // values only cancel the notification.
                boolean supported = PushMessageHandler.cancelNotification(pushBean.getOt());
                if (supported) {
                    switch (pushBean.getOt()) {
                        case 4:
                            mIntent = new Intent(BoxxCam.getInstance(), WebViewActivity.class);
                            break;
                        case 12:
                            mIntent = new Intent(BoxxCam.getInstance(), EffectCameraActivity.class);
                            break;
                        case 13:
                            mIntent = new Intent(BoxxCam.getInstance(), SelfieCameraActivity.class);
                            break;
                        case 14:
                            mIntent = new Intent(BoxxCam.getInstance(), CollageCameraActivity.class);
                            break;
                    }
                    NotificationManager mNotificationManager = (NotificationManager) BoxxCam.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(pushBean.getOt());
                    if (mIntent != null) {
                        // The raw JSON is forwarded, so the target screen receives the same
                        // PUSH_EXTRA payload.
                        mIntent.putExtra("PUSH_EXTRA", mPushString);
                        startActivity(mIntent);
                    }
                    // A routed external push counts as this session's popup, so processPull shows
                    // no in-app popup afterwards.
                    pullHandled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showCheerDialog() {
        // Every condition must hold. The dialog is skipped for the legacy version, once per
        // version code (for example, the flag "CHEER_VER118" for version code 118), after any push
        // or pull popup, when settings report the dialog already shown, before any photo has been
        // taken, or when offline.
        if ((this.promoDialog == null || !this.promoDialog.isShowing())
                && !BoxxCam.getInstance().isLegacyVersion()
                && !PreferenceUtils.getBoolean("main_table", "CHEER_VER" + BoxxCam.getInstance().getVersionCode(), false)
                && !this.popupShown && !SettingsActivity.isCheerShown()
                && BaseCameraActivity.hasTakenPhoto() && NetworkUtils.isNetworkAvailable()) {
            this.promoDialog = DialogFactory.showCommentDialog(this);
            this.promoDialog.show();
        }

    }

    public void setRandomBackground() {
        // pick a background not shown yet; the history is cleared once only one is left
        String[] shownIndexes = PreferenceUtils.getString("main_table", "BG_SHOWED", "").split("##");
        List<Integer> candidates = new ArrayList<Integer>();
        for (int index = 0; index < backgroundResIds.length; ++index) {
            candidates.add(Integer.valueOf(index));
        }

        for (String shown : shownIndexes) {
            try {
                candidates.remove(Integer.valueOf(Integer.parseInt(shown)));
            } catch (Exception e) {
                if (DEBUG) {
                    Logger.debug("random", "" + shown);
                }
            }
        }

        int picked;
        if (candidates.size() <= 1) {
            picked = 0;
        } else {
            // Example: with history "##2", the candidates are {0, 1, 3}. nextInt(2) yields
            // position 0 or 1, so the background at index 0 or 1 is shown, and "##0" or "##1" is
            // appended to the history.
            picked = (new Random()).nextInt(candidates.size() - 1);
        }

        this.rootLayout.setBackgroundResource(backgroundResIds[candidates.get(picked).intValue()]);
        // Example: with history "##2##1##0", only {3} remains. That background is shown, and the
        // history is reset to an empty string, so the next cycle starts over.
        if (candidates.size() <= 1) {
            PreferenceUtils.putString("main_table", "BG_SHOWED", "");
        } else {
            PreferenceUtils.putString("main_table", "BG_SHOWED",
                    PreferenceUtils.getString("main_table", "BG_SHOWED", "") + "##" + candidates.get(picked));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // A restored instance is treated as paused, so processPull shows no popups after the
        // activity is recreated.
        this.paused = true;
    }

    private void initBanner() {
        this.bannerHelper = new BannerHelper((ViewGroup) this.findViewById(R.id.main_banner_layout));
        // The banner is filled from AdDataHelper.adData now, and again on each AdRefreshEvent.
        this.bannerHelper.setup(AdDataHelper.adData.index, AdDataHelper.adData.recommend);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so they can touch views
     * directly.
     */
    public void onEventMainThread(AdRefreshEvent event) {
        if (this.bannerHelper != null) {
            this.bannerHelper.setup(AdDataHelper.adData.index, AdDataHelper.adData.recommend);
        }

    }

    public void onEventMainThread(IntBoolHolder b) {
        // Refreshes the effect icon only when the event's flag is true.
        if (b.flag) {
            this.refreshEffectIcon();
        }

    }

    private void showLoadingDialog() {
        // Built once and shown only if it is not already showing, so repeated resumes do not stack
        // copies. Its listener is FinishActivityListener.
        if (this.loadingDialog == null) {
            this.loadingDialog = DialogFactory.buildDialog(this,
                    this.getString(R.string.detect_keeper), false, null, false, (String) null, 0, true,
                    this.getString(R.string.button_know), 0, false, new FinishActivityListener(this));
        }

        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.show();
        }

    }

    public void onEventMainThread(FeedbackReplyEvent event) {
        this.refreshHint();
    }

    public void onEventMainThread(PushUpdateEvent event) {
        // Pushes that arrive while the screen is live are passed to PushRecordUtils, which decides
        // whether to show them.
        PushRecordUtils.tryShowPush(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back ends both analytics sessions, finishes the activity and kills the process, so
        // static state such as restarting starts fresh on the next launch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MobclickAgent.onKillProcess(this);
            MtAnalyticsAgent.onKillProcess();
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
