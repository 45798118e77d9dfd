/*
 * Runs the photo editing screen: it loads the image named by the "URL" extra and lets the user
 * open one of four edit modes from the bottom bar (1 cut, 2 rotate, 3 color, 4 effect; 0 means
 * none). Opening a mode hides the top and bottom bars, slides up the matching panel and shrinks
 * and lifts the image. Confirm passes the work to EffectApplyTask; cancel restores the source
 * bitmap and closes the mode. Edit history lives in MTOperate's cosmesis control, and historyCount
 * tracks it to drive the save button and the exit dialog. Loading, saving and mode setup go
 * through helper tasks and runnables built with this activity.
 */
package com.renvozo.boxxcam.album.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.LoadingActivity;
import com.renvozo.boxxcam.album.widget.EditCutView;
import com.renvozo.boxxcam.album.widget.MiddleSeekBar;
import com.renvozo.boxxcam.widget.TouchImageView;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.mt.mtxx.operate.MTOperate;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.EditorInitTask;
import unnamed.ShowBitmapRunnable;
import unnamed.ApplyPendingBitmapRunnable;
import unnamed.SaveImageTask;
import unnamed.CropViewAnimationListener;
import unnamed.StartEffectRunnable;
import unnamed.ShowPreviewAnimationListener;
import unnamed.HideAnimationListener;
import unnamed.EffectApplyTask;
import unnamed.ConfirmExitCallback;
import unnamed.ResetMinZoomRunnable;
import unnamed.CropController;
import unnamed.EffectPanelController;
import unnamed.ColorMixingController;
import unnamed.RotationController;
import unnamed.RotateCropImageView;
import unnamed.DownloadErrorEvent;
import unnamed.DownloadProgressEvent;
import unnamed.DownloadSuccessEvent;
import unnamed.AppConfig;
import unnamed.DialogFactory;
import unnamed.ScreenUtils;
import unnamed.ReportUtil;
import unnamed.Logger;
import unnamed.AppDirs;

/**
 * 编辑页面
 */
public class EditorActivity extends LoadingActivity implements View.OnClickListener {

    /**
     * Read once from AppConfig when the class loads; it only gates the logging in the download
     * event handlers.
     */
    private static final boolean DEBUG = AppConfig.debug;

    /**
     * Original image; restoreImage puts it back on cancel, and releaseResources recycles it.
     */
    public Bitmap sourceBitmap; // original bitmap
    /**
     * Owned by this activity: showResult recycles the previous preview when it installs a new one,
     * and restoreImage recycles it and sets it to null.
     */
    public Bitmap previewBitmap; // cropped/rotated/etc. bitmap

    public RelativeLayout editContainer;
    public TouchImageView imageView; // 图片显示控件
    /**
     * Added to editContainer only for rotate mode; exitMode recycles its bitmap and removes it
     * when leaving mode 2.
     */
    public RotateCropImageView cropImageView; // 旋转模式下添加到editContainer的控件
    public EditCutView cutView; // 裁剪控件

    private Button saveButton; // 完成按钮
    private TextView titleText; // 标题
    private TextView hintView; // 顶部提示文本;
    private ImageButton redoButton; // 重做
    private ImageButton undoButton; // 撤销
    private View topBar;
    private View bottomBar;

    private View undoRedoLayout;

    private ViewGroup panelContainer; // 底部消息栏
    public View cutPanel; // 裁减消息栏
    public View rotatePanel; // 旋转消息栏
    private View colorPanel, effectPanelView; // 调色、特效
    private View overlay; // 蒙层
    private TextView valueView; // 参数
    public ImageButton confirmButton; // 确认按钮

    public EffectPanelController effectPanel; // 特效面板控制器
    public ColorMixingController colorMixingController; // 调色面板控制器

    public String url; // 传入的地址
    private int sourceType;
    private int effectPackId;

    /**
     * 0 means no mode is open; 1 to 4 match the cut, rotate, color and effect cases in enterMode.
     */
    private int mode = 0; // 当前模式
    private int pendingIndex = -1; // 待处理的模式Id
    public int[] pixelValues;
    /**
     * Makes onResume load the image only on the first resume; later resumes refresh the effect
     * panel instead.
     */
    private boolean needsInit = true; // 首次进入的标志
    /**
     * Set in onCreate to 60% of the screen's longer side.
     */
    public int maxSize = 0; // 最大尺寸
    /**
     * Raised by redo and lowered by undo; zero disables the save button and lets confirmExit leave
     * without a dialog.
     */
    public int historyCount = 0; // 当前编辑步数

    // 裁剪控制器
    public CropController cropController;
    // 旋转控制器
    public RotationController rotationController;

    /**
     * Sets the inherited eventBusEnabled flag before onCreate runs, and creates the zoom reset
     * runnable once so that exitMode posts the same instance each time.
     */
    public EditorActivity() {
        this.eventBusEnabled = true;
        this.resetZoomTask = new ResetMinZoomRunnable(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int h = ScreenUtils.getScreenHeight();
        int w = ScreenUtils.getScreenWidth();
        maxSize = h > w ? h : w;
        // For example, on a 1080x1920 screen the longer side is 1920, so maxSize = (int) (1920 *
        // 0.6) = 1152.
        maxSize = (int) (maxSize * 0.6f); // 屏幕长边的60%
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        // 初始化目录
        AppDirs.initDirectories(getApplicationContext());
		// 初始化编辑目录
		AppDirs.ensureDirectory(AppDirs.hiddenTempDir + "/.Edit/");
        // initViews also reads the url from the intent, which loadInitialImage needs on the first
        // onResume.
        initViews();
        initBottomPanels();
        // Caps the shared edit history at 10 stored states, which bounds how far undo can go back.
        MTOperate.getCosmesisControl().setMaxStateCount(10);

        this.interceptBack = true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch with extra_from 2 stores the effect pack id (0 if absent); the next onResume
        // selects it in the effect panel.
        if (intent.getExtras() != null && intent.getExtras().getInt("extra_from") == 2) {
            sourceType = 2;
            effectPackId = intent.getExtras().getInt("extra_effect_pack_id", 0);
        }
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditorActivity"); //统计页面
        // First resume only: load the image passed in the intent.
        if (needsInit) {
            needsInit = false;
            loadInitialImage();

        } else if (effectPanel != null) {
            effectPanel.refreshEffects(false);
            if (sourceType == 2) {
                // Reset to 0 first so the stored pack is selected on this resume only.
                sourceType = 0;
                effectPanel.setSkipNextUpdate(true);
                effectPanel.selectEffect(effectPackId);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditorActivity");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        topBar = findViewById(R.id.ll_top_container);
        bottomBar = findViewById(R.id.ll_bottom_container);
        undoRedoLayout = findViewById(R.id.undo_redo_layout);
        imageView = (TouchImageView) findViewById(R.id.image_view);
        cutView = (EditCutView) findViewById(R.id.edt_cut_view);// 裁剪控件
        redoButton = (ImageButton) findViewById(R.id.redo_btn);
        undoButton = (ImageButton) findViewById(R.id.undo_btn);
        valueView = (TextView) findViewById(R.id.textView);
        hintView = (TextView) findViewById(R.id.hint_view);
        editContainer = (RelativeLayout) findViewById(R.id.edit_container);

        // 最大缩放倍数
        imageView.setMaxZoom(4.0f);
        //注册事件
        findViewById(R.id.iv_cut).setOnClickListener(this);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.iv_color).setOnClickListener(this);
        findViewById(R.id.iv_effect).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);

        // 初始化打开图片的地址
        url = getIntent().getStringExtra("URL");
    }

    /**
     * 载入传入的图片
     */
    private void loadInitialImage() {
        // With a null or empty url no task starts and the image view stays empty.
        if (!TextUtils.isEmpty(url)) {
            new EditorInitTask(this).execute();
        }
    }

    /**
     * 主要包含顶部Bar和底部Bar两部分的点击操作
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // While a mode is open, only the panel's confirm and cancel buttons are handled; clicks on
        // the top and bottom bars are ignored.
        if (mode != 0) {
            // 处于编辑模式
            if (id == R.id.ib_confirm) {
                applyCurrentMode(); // 确定操作， 后台线程， 需要等待

            } else if (id == R.id.ib_cancel) {
                // 取消
                reportModeFinished();
                // reportModeFinished runs first because it branches on mode, and exitMode resets
                // mode to 0.
                exitMode();
            }

        } else {
            if (id == R.id.iv_cut) {
                enterMode(1);

            } else if (id == R.id.iv_rotate) {
                enterMode(2);

            } else if (id == R.id.iv_color) {
                enterMode(3);

            } else if (id == R.id.iv_back) {
                confirmExit();

            } else if (id == R.id.save_btn) {
                ReportUtil.recordClick(888050201);
                // Saves only when the history has something to undo; otherwise the screen just
                // closes.
                if (MTOperate.getCosmesisControl().isCanUndo()) {
                    new SaveImageTask(this).execute();
                } else {
                    finish();
                }

            } else if (id == R.id.close_btn_menu) {
                confirmExit();

            } else if (id == R.id.iv_effect) {
                // 特效
                enterMode(4);
                mode = 4;

            } else if (id == R.id.redo_btn) {
                // 重做
                if (MTOperate.getCosmesisControl().isCanRedo()) {
                    // The counter and the displayed image change only if redo() reports success.
                    if (MTOperate.getCosmesisControl().redo()) {
                        historyCount++;
                        Bitmap bm = MTOperate.getCosmesisControl().getCurrentShowImage();
                        showBitmap(bm);
                        // Keeps the cut view's image size matched to the bitmap now shown, so a
                        // later crop uses the right size.
                        cutView.setImageSize(bm.getWidth(), bm.getHeight());
                    }
                }
                updateUndoRedoButtons();
            } else if (id == R.id.undo_btn) {
                // 回退
                if (MTOperate.getCosmesisControl().isCanUndo()) {
                    historyCount--;
                    if (MTOperate.getCosmesisControl().undo()) {
                        Bitmap bm = MTOperate.getCosmesisControl().getCurrentShowImage();
                        showBitmap(bm);
                        cutView.setImageSize(bm.getWidth(), bm.getHeight());
                    }
                }
                updateUndoRedoButtons();
            }
        }
    }

    /**
     * 进行剪切，旋转等操作
     */
    private void enterMode(int mode) {
        // Set first: the show*Panel methods and getPanelOffset read this.mode.
        this.mode = mode;
        startButtonsAnimation();
        // 隐藏顶部导航栏和底部编辑面板
        Map<String, String> sourceMap = new HashMap<>();
        // An unknown mode shows no panel and logs an empty parameter map.
        switch (mode) {
            // 剪切
            case 1:
                showCutPanel();
                sourceMap.put("编辑页面点击行为", "点击裁剪");
                break;
            // 旋转
            case 2:
                showRotatePanel();
                sourceMap.put("编辑页面点击行为", "点击旋转");
                break;
            // 调色
            case 3:
                showColorPanel();
                sourceMap.put("编辑页面点击行为", "点击增强");
                break;
            // 特效
            case 4:
                showEffectPanel();
                sourceMap.put("编辑页面点击行为", "点击特效");
                break;
        }
        ReportUtil.logAnalyticsEventWithParams("album_editact", sourceMap);

        // 初始化缩放
        float minScale = computeMinZoom(mode == 3 ? 177 : (mode == 4 ? 180 : 145));
        imageView.setMinZoom(minScale);
        imageView.fitImageToView();
        // 上移图片
        imageView.animate().y(0 - getPanelOffset()).start();
        // Touch is off while a mode is open; exitMode turns it back on.
        imageView.setEnabled(false);

        // 友盟统计
        int requestKey = 888050204;
        switch (this.mode) {
            case 3:
                requestKey = 888050203;
                break;
            case 2:
                requestKey = 888050205;
                break;
            case 1:
                requestKey = 888050204;
                break;
            case 4:
                requestKey = 888050202;
                break;

        }
        ReportUtil.recordClick(requestKey);
    }

    /**
     * 显示裁减面板
     */
    private void showCutPanel() {
        // Hides every sub-panel first so only the cut panel shows inside the shared container.
        hideAllPanels();
        cutPanel.setVisibility(View.VISIBLE);
        panelContainer.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        // The listener is told when the slide-in animation starts and ends.
        ani.setAnimationListener(new CropViewAnimationListener(this));
        panelContainer.startAnimation(ani);
        titleText.setText(getString(R.string.cut));
    }

    /**
     * 初始化剪切控件
     */

    public void updateCropRectForCut() {
        // Copies the source into the controller; with no source bitmap the activity finishes
        // instead of setting up a crop.
        cropController.bitmap = sourceBitmap;
        if (cropController.bitmap == null) {
            finish();
            return;
        }
        // 计算裁剪区域
        int bitmapW = cropController.bitmap.getWidth();
        int bitmapH = cropController.bitmap.getHeight();
        cutView.initImage(bitmapW, bitmapH, 1f, imageView);
        cutView.postInvalidate();
        // Runs 100 ms later, after the cut view's redraw has been queued.
        cutView.postDelayed(new StartEffectRunnable(this), 100);
        cropController.onCropModeChanged();
    }

    /**
     * 显示增强面板
     */
    private void showColorPanel() {
        hideAllPanels();
        // Created on first use; on later entries its state is reset. Cancelling releases it in
        // reportModeFinished.
        if (colorMixingController == null) {
            colorMixingController = new ColorMixingController(this, colorPanel, valueView);
        } else {
            colorMixingController.reset();
        }
        colorPanel.setVisibility(View.VISIBLE);
        panelContainer.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        panelContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
        titleText.setText(getString(R.string.color));
    }

    /**
     * 显示特效面板
     */
    private void showEffectPanel() {
        hideAllPanels();
        // Created on first use; re-entry refreshes with true, while onResume refreshes with false.
        if (effectPanel == null) {
            effectPanel = new EffectPanelController(effectPanelView, this, (MiddleSeekBar) findViewById(R.id.middle_seek_bar), valueView);
        } else {
            effectPanel.refreshEffects(true);
        }
        effectPanelView.setVisibility(View.VISIBLE);
        panelContainer.setVisibility(View.VISIBLE);
        panelContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom));
        titleText.setText(getString(R.string.effect));
        overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Same panel sequence as cut mode, but the slide-in listener prepares the rotate preview.
     */
    private void showRotatePanel() {
        hideAllPanels();
        rotatePanel.setVisibility(View.VISIBLE);
        panelContainer.setVisibility(View.VISIBLE);
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        overlay.setVisibility(View.VISIBLE);
        ani.setAnimationListener(new ShowPreviewAnimationListener(this));

        panelContainer.startAnimation(ani);
        titleText.setText(getString(R.string.rotate));

    }

    //	移动编辑控件动画
    private void startButtonsAnimation() {
        topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top));
        bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_bar_out));
    }

    public void exitMode() {
        // Mode-specific cleanup must come before mode is reset to 0 below.
        switch (mode) {
            case 1:
                cutView.setVisibility(View.GONE);
                break;
            case 2:
                // The rotate view's bitmap is recycled only if the view exists; the view is then
                // taken out of editContainer.
                if (cropImageView != null)
                    cropImageView.recycleBitmap();
                editContainer.removeView(cropImageView);
                break;
        }
        mode = 0;

        imageView.setEnabled(true);
        imageView.setVisibility(View.VISIBLE);
        imageView.animate().y(0f).start();
        // Zoom returns to 1 at once, and the shared reset runnable runs 500 ms later, after the
        // bars have started to slide back.
        imageView.setZoom(1f);
        imageView.postDelayed(resetZoomTask, 500);


        topBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top));
        bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_bar_in));

        // 隐藏底部
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        // The listener is told when the panel's slide-out animation starts and ends.
        ani.setAnimationListener(new HideAnimationListener(this));
        panelContainer.startAnimation(ani);

        if (pendingIndex > 0) {
        }
	}

    // 更新按钮的样式
    public void updateUndoRedoButtons() {
        // 更新完成按钮的样式
        if (historyCount == 0) {
            saveButton.setTextColor(getResources().getColor(R.color.classify_item_title_color));
            saveButton.setEnabled(false);
        } else {
            saveButton.setTextColor(getResources().getColor(R.color.camera_icon_other_color_enable));
            saveButton.setEnabled(true);
        }
        // 撤销重做按钮的样式
        if (MTOperate.getCosmesisControl().isCanUndo()) {
            undoButton.setImageResource(R.drawable.selector_undo_btn_long);
        } else {
            undoButton.setImageResource(R.drawable.ic_undo);
        }

        if (MTOperate.getCosmesisControl().isCanRedo()) {
            redoButton.setImageResource(R.drawable.selector_redo_btn_long);
        } else {
            redoButton.setImageResource(R.drawable.ic_redo);
        }

        // The undo/redo row replaces the hint once either action is possible; this method never
        // hides it again.
        if (MTOperate.getCosmesisControl().isCanUndo() || MTOperate.getCosmesisControl().isCanRedo()) {
            undoRedoLayout.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the bitmaps and the shared history before the base class tears down.
        releaseResources();
        super.onDestroy();
    }

    /**
     * Recycles both bitmaps and the rotate view's bitmap, clears the shared edit history memory,
     * and logs out of Facebook and WeChat sharing.
     */
    private void releaseResources() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        if (cropImageView != null) {
            cropImageView.recycleBitmap();
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
        }
        MTOperate.getCosmesisControl().clearMemory();
        MTOperate.getCosmesisControl().clearToolMYXJCamera();
        // 退出微信和facebook登录
        ShareManager.getPlatform(this, PlatformFacebookSSOShare.class).logout();
        ShareManager.getPlatform(this, PlatformWeixin.class).logout();
    }

    // region 云端特效包下载消息的处理

    /**
     * 云端特效包下载成功；
     * ！注意：实现处于Android的主线程，不能进行耗时操作！
     */
    public void onEventMainThread(DownloadSuccessEvent e) {
        if (DEBUG) Logger.debug("onEvent", "云端特效包下载成功（id=" + e.value + "）");
        // Events that arrive before the effect panel exists are only logged.
        if (effectPanel != null) {
            effectPanel.downloadCategory(e.value);
        }
    }

    /**
     * 云端特效包下载中，下载存在进度更新时；
     * ！注意：实现处于Android的主线程，不能进行耗时操作！
     */
    public void onEventMainThread(DownloadProgressEvent e) {
        if (DEBUG) {
            Logger.debug("onEvent", "云端特效包下载进度更新，id=" + e.id + "（" + e.progress + "%)");
        }
        if (effectPanel != null) {
            effectPanel.onDownloadProgress(e);
        }
    }

    /**
     * 云端特效包下载失败；
     * ！注意：实现处于Android的主线程，不能进行耗时操作！
     */
    public void onEventMainThread(DownloadErrorEvent e) {
        if (DEBUG) Logger.debug("onEvent", "云端特效包云端特效包下载失败（errorCode=" + e.errorCode + ", errorMessage=" + e.errorMessage);
        if (effectPanel != null) {
            effectPanel.confirmDownload(e.id, e.errorCode);
        }
    }

    // endregion

    /**
     * 初始化底部面板
     */
    private void initBottomPanels() {
        // Panel views are looked up inside panelContainer, which starts hidden until a mode opens.
        titleText = (TextView) findViewById(R.id.panel_title);
        panelContainer = (ViewGroup) findViewById(R.id.panel_container);

        cutPanel = panelContainer.findViewById(R.id.cut_panel);
        rotatePanel = panelContainer.findViewById(R.id.rotate_panel);
        colorPanel = panelContainer.findViewById(R.id.color_panel);
        effectPanelView = panelContainer.findViewById(R.id.effect_panel_view);
        overlay = panelContainer.findViewById(R.id.panel_overlay);
        panelContainer.findViewById(R.id.ib_cancel).setOnClickListener(this);
        // Kept as a field so reportModeFinished can re-enable it and reset its icon.
        confirmButton = (ImageButton) panelContainer.findViewById(R.id.ib_confirm);
        confirmButton.setOnClickListener(this);

        panelContainer.setVisibility(View.GONE);
    }

    public void hideAllPanels() {
        cutPanel.setVisibility(View.GONE);
        rotatePanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        effectPanelView.setVisibility(View.GONE);
        overlay.setVisibility(View.GONE);
    }

    /**
     * 确定操作
     */
    private void applyCurrentMode() {
        // Passes the mode current at click time to the background task.
        int mode = this.mode;
        // 处理逻辑
        new EffectApplyTask(this, mode).execute();
    }

    private void reportModeFinished() {
        // Shows the source bitmap again and drops any preview made in this mode.
        restoreImage();
        // 重置图标
        confirmButton.setEnabled(true);
        confirmButton.setImageResource(R.drawable.ic_confirm_edit);
        // 友盟统计关闭模块
        int requestKey = 5020201;
        String sourceKey = null;
        Map<String, String> sourceMap = new HashMap<>();
        // Reads this.mode, so it must run before exitMode. Cancelling effect mode keeps the
        // default key 5020201.
        switch (this.mode) {
            case 3:
                sourceKey = "album_enhance";
                sourceMap.put("特效编辑页面", "×");
                requestKey = 5020301;
                // Cancelling color mode releases the controller, and the next showColorPanel
                // resets it.
                colorMixingController.release();
                break;
            case 2:
                sourceKey = "album_rotate";
                sourceMap.put("相册旋转", "×");
                requestKey = 5020501;
                break;
            case 1:
                sourceKey = "album_cut";
                sourceMap.put("裁剪尺寸", "×");
                requestKey = 5020401;
                break;
            case 4:
                sourceKey = "album_editfil";
                sourceMap.put("增强功能", "×");
                effectPanel.cancelEffect();
                break;
        }
        ReportUtil.logAnalyticsEventWithParams(sourceKey, sourceMap);
        ReportUtil.recordClick(requestKey);

    }

    /**
     * 退出确认，有修改时弹出提示
     */
    public void confirmExit() {
        // With unsaved steps, a dialog that outside touches cannot dismiss asks first; otherwise
        // the base finish runs directly.
        if (historyCount > 0) {
            Dialog dialog = DialogFactory.showMessageDialog(
                    this, getString(R.string.exit_tip), true, new ConfirmExitCallback(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 根据各个模式进行处理
        if (mode == 0) {
            confirmExit();

        } else if (mode == 4 && effectPanel.isReady()) {
            effectPanel.backToCategories();

        } else {
            reportModeFinished();
            exitMode();
        }
    }

    /**
     * Created in the constructor and posted by exitMode.
     */
    private Runnable resetZoomTask;

    // 计算缩放级别
    private float computeMinZoom(int bottomPanelHeight) {
        // 缩放1屏幕/图片大小,步骤：获取缩放比例， 计算缩放大小
        int imgHeight = imageView.getDrawable().getIntrinsicHeight();
        int imgWidth = imageView.getDrawable().getIntrinsicWidth();

        int sh = ScreenUtils.getScreenHeight();
        int sw = ScreenUtils.getScreenWidth();

        float scale = Math.min(sh * 1f / imgHeight, sw * 1f / imgWidth);

        int h = (int) (imgHeight * scale);
        int w = (int) (imgWidth * scale);

        float leftScale = (sh - ScreenUtils.dpToPx(bottomPanelHeight) - ScreenUtils.dpToPx(36f)) * 1f / h;
        float rightScale = (sw - ScreenUtils.dpToPx(36f)) * 1f / w;

        return Math.min(leftScale, rightScale);
    }

    // 获取底部面板的偏移量
    private int getPanelOffset() {
        // Half the panel height in pixels, using 177 dp only for color mode; at density 3, 145 dp
        // = 435 px and 435 / 2 = 217 by integer division.
        return ScreenUtils.dpToPx(3 == mode ? 177 : 145) / 2;
    }

    /**
     * 启动编辑页面
     */
    public static void start(Activity activity, String url) {
        // The url goes in the "URL" extra that initViews reads, and the editor is started with
        // request code 0.
        Intent intent = new Intent(activity, EditorActivity.class);
        intent.putExtra("URL", url);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 还原图像
     */
    private void restoreImage() {
        // A recycled source is not put back, so the view keeps its current image.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            imageView.setImageBitmap(sourceBitmap);
        }
        // Recycled after the source is back in the view, so the view does not keep showing the
        // recycled preview.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    /**
     * 任意线程显示图像
     *
     * @param bm 待显示图像
     */
    public void showBitmap(final Bitmap bm) {
        // Can be called from any thread; display is handed to the UI thread.
        runOnUiThread(new ShowBitmapRunnable(this, bm));
    }

    /**
     * 显示计算后的图像并回收上一张预览图
     */
    public void showResult(Bitmap bm) {
        // The new bitmap is set before the old preview is recycled, so the view never holds a
        // recycled bitmap; call this on the UI thread because it touches the view.
        final Bitmap old = previewBitmap;
        imageView.setImageBitmap(bm);
        if (old != null) old.recycle();
        previewBitmap = bm;
    }

    /**
     * 将处理后的图像更新到视图用来显示
     */
    public void applyPendingBitmap() {
        // Can be called from a worker thread; the update itself runs on the UI thread.
        runOnUiThread(new ApplyPendingBitmapRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ShareManager so single sign-on logins started from this screen
        // can finish.
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
    }


    /**
     * Returns 0 when no mode is open, otherwise 1 to 4.
     */
    public int getMode() {
        return this.mode;
    }
}
