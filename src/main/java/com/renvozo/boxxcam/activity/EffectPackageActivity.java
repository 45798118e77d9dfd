/*
 * Shows one cloud effect package and lets the user fetch, unlock, download and then use it. The
 * package id comes from the launching intent; `loadPackage` looks up the package and its effects,
 * `setupPager` builds a pager with a custom tab strip, and `refreshState` picks one of four button
 * states (1 to download, 2 pay or share, 3 downloading, 4 downloaded). Event bus handlers for the
 * package result, progress, success and error events keep that state current. Because registration
 * is sticky, cached events may arrive on launch, so each handler first compares ids. In state 4
 * the button opens the editor or the effect camera, depending on where the page was opened from.
 */
package com.renvozo.boxxcam.activity;

import android.widget.Toast;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.utils.SlidingTabLayout;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.PullResultListener;
import unnamed.OpenCallback;
import unnamed.CancelCallback;
import unnamed.ErrorDialogCallback;
import unnamed.EffectPagerAdapter;
import unnamed.InnerPushManager;
import unnamed.DownloadErrorEvent;
import unnamed.DownloadProgressEvent;
import unnamed.DownloadSuccessEvent;
import unnamed.IntBoolPairHolder;
import unnamed.Effect;
import unnamed.EffectPackage;
import unnamed.AppConfig;
import unnamed.DialogFactory;
import unnamed.EffectCloudManager;
import unnamed.NetworkUtils;
import unnamed.ReportUtil;
import unnamed.TabViewProvider;
import unnamed.ToastUtil;
import unnamed.Logger;
import unnamed.EffectTabView;

/**
 * Acts as its own click listener, tab view provider for the sliding tab strip, and page change
 * listener for the pager.
 */
public class EffectPackageActivity extends LoadingActivity implements View.OnClickListener, TabViewProvider, ViewPager.OnPageChangeListener {
    /**
     * Read once from `AppConfig.debug` when the class loads; it gates every `Logger` call here and
     * is exposed through `isDebug`.
     */
    private static boolean debugLog = AppConfig.debug;

    /**
     * True until the first `onResume`, so the initial page is chosen only once; later resumes
     * clear `launching` instead.
     */
    private boolean firstResume = true;
    /**
     * 特效组ID
     */
    private int packageId;
    /**
     * 当前下载状态：1 待下载，2 付费或分享，3 下载中，4 已下载
     */
    private int displayState;
    /**
     * Set when a state-4 click starts another activity; it blocks repeated taps until the next
     * `onResume` clears it.
     */
    private boolean launching;

    private TextView titleView;
    private View backButton;
    private View downloadButton;
    private View progressBar;
    private View errorPanel;
    private View retryButton;
    private TextView statusText;
    private ImageView statusIcon;
    private SlidingTabLayout tabLayout;
    private LinearLayout tabInnerLayout;
    private ViewPager effectPager;
    /**
     * -1 means no tab is expanded yet; `chooseEffect` collapses the tab at this index before it
     * records the new one.
     */
    private int selectedIndex = -1;

    // ////////////
    // 始终监控该下载包的下载状态，当发生变化时自动处理这些变动
    // ////////////
    private EffectPackage effectPackage;
    private List<Effect> effects;
    /**
     * Makes `reportPackageShown` record at most once per activity instance, even if `refreshState`
     * runs again after a reload.
     */
    private boolean shouldReport = true;

    /**
     * Enables event bus registration in sticky mode, so events posted before this page existed can
     * still be delivered; this is why every handler filters by id.
     */
    public EffectPackageActivity() {
        eventBusEnabled = true;
        stickyRegister = true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.effect_package);

        backButton = findViewById(R.id.back_button);
        downloadButton = findViewById(R.id.download_button);
        statusText = (TextView) findViewById(R.id.txt_download_status);
        statusIcon = (ImageView) findViewById(R.id.icon_download);
        progressBar = findViewById(R.id.progress);
        tabInnerLayout = (LinearLayout) findViewById(R.id.tab_inner_layout);
        retryButton = findViewById(R.id.retry_button);
        errorPanel = findViewById(R.id.error_panel);
        titleView = (TextView) findViewById(R.id.title);
        effectPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);

        // Only the retry button gets its listener here; back and download get theirs in
        // `setupPager`, so they ignore clicks until the pager is built.
        retryButton.setOnClickListener(this);

        retryButton.setVisibility(View.GONE);
        errorPanel.setVisibility(View.GONE);

        // `loadPackage` returns true only for a nonempty effect list. If it called `finish()`,
        // `effectPackage` may be null and neither branch runs. If the package was found but has no
        // effects, the package data is fetched instead.
        boolean loadSuccess = loadPackage();
        if (loadSuccess) {
            setupPager();
            refreshState();
        } else if (effectPackage != null) {
            // Offline: show the error panel with its retry button and the network settings dialog.
            // Online: start fetching the package; its result comes back as an `IntBoolPairHolder`
            // event.
            if (!NetworkUtils.isNetworkAvailable()) {
                retryButton.setVisibility(View.VISIBLE);
                errorPanel.setVisibility(View.VISIBLE);
                NetworkUtils.showNetworkSettingsDialog(this);
            } else {
                startDownload();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EffectPackageActivity");
        // The pager exists by now whenever `initView` built it; `selectInitialPage` does nothing
        // while `effects` is null or empty.
        if (firstResume) {
            firstResume = false;
            selectInitialPage();
        } else {
            launching = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EffectPackageActivity");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity among the three views that use this listener.
        if (v == backButton) {
            onBackPressed();
        } else if (v == downloadButton) {
            onActionClick();
        } else if (v == retryButton) {
            startDownload();
        }
    }

    @Override
    public View getTabView(int index) {
        // Builds a new tab per index, bound to the effect at the same position, so the index must
        // be within `effects`.
        EffectTabView itemView = new EffectTabView(this);
        itemView.bindEffect(effects.get(index));
        return itemView;
    }

    @Override
    public void onPageScrolled(int index, float v, int i1) {

    }

    @Override
    public void onPageSelected(int index) {
        // The selected page's tab is expanded and the previous one collapsed.
        chooseEffect(index, false);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 启动页面时，EventBus 可能会从缓存中发送一个事件到该页上来（使用 sticky 注册的都有可能），因此需要判断 requestId
     * 是否和下载包的 id 匹配。
     *
     * @param event DownloadSuccessEvent
     */
    public void onEventMainThread(final DownloadSuccessEvent event) {
        if (effectPackage.id != event.value) {
            return;
        }

        // Skips the redraw when the button already shows the downloaded state.
        if (debugLog) Logger.debug("onEvent", "云端特效包下载成功（id=" + event.value + "）");
        if (displayState != 4) {
            setStatus(4);
        }
    }

    /**
     * Result of a package data request: `value` carries the package id and `flag` tells success.
     * Loading is hidden either way. On success, the package and effects are re-read and the pager
     * and button state are built; on failure, the error panel and the network settings dialog are
     * shown.
     */
    public void onEventMainThread(IntBoolPairHolder result) {
        if (result.value != effectPackage.id) {
            return;
        }
        hideLoading();
        if (result.flag) {
            retryButton.setVisibility(View.GONE);
            errorPanel.setVisibility(View.GONE);
            loadPackage();
            setupPager();
            refreshState();
        } else {
            retryButton.setVisibility(View.VISIBLE);
            errorPanel.setVisibility(View.VISIBLE);
            NetworkUtils.showNetworkSettingsDialog(this);
        }
    }

    public void onEventMainThread(DownloadErrorEvent event) {
        // Matches against `packageId` from the intent. Once the button is in state 4, a late error
        // no longer shows a dialog.
        if (packageId != event.id) {
            return;
        }
        if (displayState != 4) {
            if (debugLog) Logger.debug("onEvent", "云端特效包下载失败 (errorCode=" + event.errorCode + ", errorMessage=" + event.errorMessage + ")");
            DialogFactory.showErrorDialog(EffectPackageActivity.this, event.errorCode, new ErrorDialogCallback(this));
        }
    }

    /**
     * 收到此事件，主要用来刷新进度条，展示进度。注意这里需要判断 downloadId 是否匹配，不匹配直接忽略！
     *
     * @param event DownloadProgressEvent
     */
    public void onEventMainThread(DownloadProgressEvent event) {
        if (packageId != event.id) {
            return;
        }

        if (debugLog) Logger.debug("onEvent", "云端特效包下载进度更新，id=" + event.id + "（" + event.progress + "%)");

        // Events with `totalBytes` of -1 are skipped, so the width ratio in `setStatus` is never
        // computed against -1.
        if (displayState != 4 && event.totalBytes != -1) {
            setStatus(3, event.downloadedBytes, event.totalBytes);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to `ShareManager` so an authorization flow it started can
        // complete.
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
    }

    /**
     * Static entry that lets code outside this class reach the private `clearCache`.
     */
    public static void resetCache(EffectPackageActivity effectPackageActivity) {
        effectPackageActivity.clearCache();
    }

    private void clearCache() {
        // Calls the manager's unlock for type 0 (passing true), then returns the button to state 1
        // so the user can download.
        EffectCloudManager.unlockByType(0, true);
        setStatus(1);
    }

    /**
     * Static entry that lets code outside this class reach the private `showLoadError`.
     */
    public static void reportLoadError(EffectPackageActivity effectPackageActivity) {
        effectPackageActivity.showLoadError();
    }

    private void showLoadError() {
        // Puts the button back to state 1, then shows a short toast from a resource id.
        setStatus(1);
        ToastUtil.makeToast(this, 2131100035, Toast.LENGTH_SHORT).show();
    }

    /**
     * Missing extras, an id of 0 or an unknown package each call `finish()` and return false. A
     * known package with a null or empty effect list also returns false, but leaves
     * `effectPackage` set for `initView` to fetch.
     */
    private boolean loadPackage() {
        Intent intent = getIntent();
        if (intent.getExtras() == null) {
            finish();
        } else {
            packageId = intent.getExtras().getInt("KEY_PACKAGE_ID");
            if (packageId == 0) {
                finish();
            } else {
                this.effects = EffectCloudManager.getInstance().getEffects(packageId);
                this.effectPackage = EffectCloudManager.getInstance().findPackage(packageId);
                if (effectPackage == null) {
                    finish();
                } else {
                    // A package marked new and not yet unlocked loses its new mark once it has
                    // been opened here.
                    if (effectPackage.isNew() && !effectPackage.unlocked) {
                        effectPackage.setNew(false);
                    }

                    return effects != null && effects.size() != 0;
                }
            }
        }

        return false;
    }

    private void refreshState() {
        boolean isDownloaded = EffectCloudManager.getInstance().isDownloaded(effectPackage.id);
        // Locked and not downloaded gives state 2. Not downloaded otherwise gives state 1.
        // Downloaded gives state 4 whatever the lock. Only the first two count as a shown package.
        if (effectPackage.isLocked() && !isDownloaded) {
            // 收费包，而且没下载过
            reportPackageShown();
            setStatus(2);
        } else {
            // 免费包，或者下载狗了
            if (!isDownloaded) {
                // 免费包，但是没下载过
                reportPackageShown();
                setStatus(1);
            } else {
                // 下载狗了
                setStatus(4);
            }
        }
    }

    private void startDownload() {
        retryButton.setVisibility(View.VISIBLE);
        errorPanel.setVisibility(View.GONE);
        showLoading();
        // Loading stays visible until the matching `IntBoolPairHolder` event hides it.
        EffectCloudManager.getInstance().loadPackage(effectPackage, effectPackage.id);
    }

    private void selectInitialPage() {
        // With more than one effect the pager opens on index 1, otherwise on index 0; for example,
        // 3 effects open page 1 and 1 effect opens page 0.
        if (effects != null && effects.size() > 0) {
            if (effects.size() > 1) {
                effectPager.setCurrentItem(1, false);
            } else {
                effectPager.setCurrentItem(0, false);
            }
        }
    }

    private void setupPager() {
        downloadButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        effectPager.setAdapter(new EffectPagerAdapter(this));
        // 12 dp converted with the system density; at density 2.0 the margin is 24 px.
        int pageMargin = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
        effectPager.setPageMargin(pageMargin);

        tabLayout.setCustomTabView(this);
        tabLayout.setInnerLayout(tabInnerLayout);
        tabLayout.setViewPager(effectPager);
        tabLayout.setOnPageChangeListener(this);

        // The title is the first element of the localized text pair for this package.
        String category = EffectCloudManager.getLocalized(effectPackage.localizedTexts).first;
        titleView.setText(category);
    }

    private void reportPackageShown() {
        if (shouldReport) {
            shouldReport = false;
            ReportUtil.recordEffectPackShow(effectPackage.id);
        }
    }

    /**
     * 切换底部按钮的状态，并且相应调整进度条。
     *
     * @param status   下载状态
     * @param progress 只有当 status == 3（下载中）时需要传这两个值，其它时候一概不要传
     */
    private void setStatus(int status, long... progress) {
        //------------------------------
        // 文本、图标、背景颜色及点击行为
        //------------------------------
        this.displayState = status;
        // These stay 0 unless status is 1 to 4.
        int textRes = 0;
        int bgColorRes = 0;
        int icon = 0;
        switch (displayState) {
            case 1:
                // 免费，但是没下载，显示下载
                textRes = R.string.effect_download_free;
                bgColorRes = R.color.effect_download_button_download_bg_color;
                icon = R.drawable.effect_download_item_detail_download_btn_bg;
                break;
            case 2:
                // 付费，但是没下载，显示西信或者拍照分享
                textRes = R.string.effect_download_share;
                bgColorRes = R.color.effect_download_button_pay_share_bg_color;
                icon = R.drawable.effect_download_item_detail_share_btn_bg;
                break;
            // Downloading reuses the download colors and icon, but the icon is hidden below.
            case 3:
                textRes = R.string.effect_downloading;
                bgColorRes = R.color.effect_download_button_download_bg_color;
                icon = R.drawable.effect_download_item_detail_download_btn_bg;
                break;
            case 4:
                // 免费，而且下载过，显示开始拍
                textRes = R.string.effect_use;
                bgColorRes = R.color.effect_download_button_shoot_bg_color;
                icon = R.drawable.effect_download_item_detail_camera_btn_bg;
                break;
        }

        statusIcon.setImageResource(icon);
        downloadButton.setBackgroundColor(this.getResources().getColor(bgColorRes));
        statusText.setText(textRes);

        // While downloading, the icon is hidden and the button disabled. The bar width is the
        // button width scaled by downloaded over total bytes: a 600 px button with 30 of 120 bytes
        // gives 150 px.
        if (displayState == 3) {
            statusIcon.setVisibility(View.GONE);
            downloadButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            if (progress != null && progress.length == 2) {
                int p = (int) (downloadButton.getWidth() * 1.0f * progress[0] / progress[1]);
                // The bar only grows, so an out-of-order progress event never shrinks it.
                if (progressBar.getWidth() < p) {
                    progressBar.getLayoutParams().width = p;
                }
            } else {
                // Called without byte counts, as when a download has just started, the bar starts
                // empty.
                progressBar.getLayoutParams().width = 0;
            }
            // Needed because the layout params were changed in place and the view would not
            // otherwise re-measure.
            progressBar.requestLayout();
        } else {
            statusIcon.setVisibility(View.VISIBLE);
            downloadButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void onActionClick() {
        // State 3 has no case, matching the button being disabled while downloading.
        switch (displayState) {
            case 1:
                // If `canDownload` holds, a positive id from the manager means the download
                // started. Otherwise -1 shows the already-downloaded dialog, and any other value
                // shows the network settings dialog. If it does not hold, package data is
                // requested through `downloadPackage`.
                if (canDownload()) {
                    long downloadId = EffectCloudManager.getInstance().downloadPackage(effectPackage);
                    if (downloadId > 0) {
                        if (debugLog) Logger.debug(EffectPackageActivity.class.getSimpleName(), "开始下载");
                        setStatus(3);
                    } else {
                        // 错误排查
                        if (debugLog) Logger.debug(EffectPackageActivity.class.getSimpleName(), "开始下载失败");
                        switch ((int) downloadId) {
                            case -1:
                                // 已经下载
                                DialogFactory.showErrorMessageDialog(EffectPackageActivity.this, R.string.effect_has_downloaded, null);
                                break;
                            default:
                                // 无网络
                                NetworkUtils.showNetworkSettingsDialog(this);
                                break;
                        }
                    }
                } else {
                    downloadPackage();
                }
                break;
            case 2:
                shareOrOpen();
                break;
            case 4:
                // Guards against a double tap starting two activities before `onResume` resets the
                // flag.
                if (!launching) {
                    launching = true;


                    Intent intent;
                    // Opened with `extra_from` 1, the package goes to the editor; otherwise it
                    // goes to the effect camera. Both receive `extra_from` 2 and the package id,
                    // and `CLEAR_TOP` reuses an existing instance in the back stack.
                    if (getIntent().getExtras() != null && getIntent().getExtras().getInt("extra_from") == 1) {
                        intent = new Intent(EffectPackageActivity.this, EditorActivity.class);
                        intent.putExtra("extra_from", 2);
                        intent.putExtra("extra_effect_pack_id", packageId);
                    } else {
                        intent = new Intent(EffectPackageActivity.this, EffectCameraActivity.class);
                        intent.putExtra("extra_from", 2);
                        intent.putExtra("extra_effect_pack_id", packageId);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    private void downloadPackage() {

        // Online, it shows loading and requests pull data with a listener bound to this activity;
        // offline, it shows the network settings dialog.
        if (NetworkUtils.isNetworkAvailable()) {
            showLoading();
            InnerPushManager.requestPullData(new PullResultListener(this));
        } else {
            NetworkUtils.showNetworkSettingsDialog(this);
        }
    }

    private boolean canDownload() {
        int minVersion = effectPackage.minVersion;
        int maxVersion = effectPackage.maxVersion;
        int version = BoxxCam.getInstance().getVersionCode();
        // True when the app version code is 0, or strictly between `minVersion` and `maxVersion`.
        // With 100 and 200: 150 passes, while 100 and 200 both fail.
        return version == 0 || version > minVersion && version < maxVersion;
    }

    private void shareOrOpen() {

        // `lockType` 0 shows the share dialog with open and cancel callbacks bound to this
        // activity; 1 shows the update dialog; any other value does nothing.
        if (effectPackage.lockType == 0) {
            DialogFactory.showShareDialog(EffectPackageActivity.this, false, new OpenCallback(this), new CancelCallback(this));
        } else if (effectPackage.lockType == 1) {
            DialogFactory.showUpdateDialog(EffectPackageActivity.this);
        }
    }

    /**
     * With `unselect`, only the tab at `index` is reset. Otherwise it expands, and the previously
     * selected tab collapses if a child exists there. `getChildAt` returns null for -1, covering
     * the first selection.
     */
    private void chooseEffect(final int index, boolean unselect) {
        if (debugLog) Logger.debug(EffectPackageActivity.class.getSimpleName(), "chooseEffect(): position=" + index);

        if (unselect) {
            ((EffectTabView) tabInnerLayout.getChildAt(index)).resetSizes();
        } else {
            ((EffectTabView) tabInnerLayout.getChildAt(index)).animateExpand(true, false);
            if (tabInnerLayout.getChildAt(selectedIndex) != null) {
                ((EffectTabView) tabInnerLayout.getChildAt(selectedIndex)).animateExpand(false, false);
            }
        }
        selectedIndex = index;
    }

    /**
     * Static accessor for the debug flag, readable from outside this class.
     */
    public static boolean isDebug() {
        return debugLog;
    }

    /**
     * Static accessor for an instance's effect list, which may be null before `loadPackage` runs.
     */
    public static List<Effect> getEffects(EffectPackageActivity effectPackageActivity) {
        return effectPackageActivity.effects;
    }
}
