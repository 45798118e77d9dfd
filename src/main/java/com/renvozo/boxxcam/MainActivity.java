/*
 * Hosts the camera screen: it builds and swaps the camera, capture-control, result and
 * beauty/filter panel fragments, and it reacts to events that other parts of the app post to the
 * "FUNCTION_IN_MAIN_ACTIVITY" channel, which onCreate registers. Until permissions are granted
 * only a permission fragment is shown. Once "EMPEROR_PERMISSION_PASS" arrives, analytics starts,
 * the main fragments are built and an update/push pull runs. Capture requests come from on-screen
 * events or hardware keys and pass through captureFrame, which can run a countdown before posting
 * "CAPTURE_FRAME" to the camera fragment. Result events then hide the capture controls and show
 * the picture or video result fragment, and "METHODNAME_HIDE_RESULT" brings the controls back.
 */
package com.renvozo.boxxcam;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renvozo.boxxcam.analytics.AnalyticsTracker;
import com.renvozo.boxxcam.bean.PictureResult;
import com.renvozo.boxxcam.bean.PictureResultAdapter;
import com.renvozo.boxxcam.bean.VideoResult;
import com.renvozo.boxxcam.event.CameraEventListener;
import com.renvozo.boxxcam.event.EventCenter;
import com.renvozo.boxxcam.event.parser.EventArgsParser;
import com.renvozo.boxxcam.helper.ActivityResultHelper;
import com.renvozo.boxxcam.effect.datasource.EffectDataSource;
import com.renvozo.boxxcam.pull.CheckUpdateProcessor;
import com.renvozo.boxxcam.pull.DataProcessorTypeEnum;
import com.renvozo.boxxcam.pull.InnerPushProcessor;
import com.renvozo.boxxcam.pull.PullDataSourceFactory;
import com.renvozo.boxxcam.pull.PullEngine;
import com.renvozo.boxxcam.pull.PullUpdateCallback;
import com.renvozo.boxxcam.utils.DeviceUtils;
import com.renvozo.boxxcam.utils.PreviewRatioParser;
import com.renvozo.boxxcam.utils.ThreadUtil;
import com.renvozo.boxxcam.utils.WindowUtils;
import com.renvozo.boxxcam.utils.countdown.CountDownAnimator;
import com.renvozo.boxxcam.utils.countdown.CountDownHelper;
import com.renvozo.boxxcam.widget.BaseActivity;
import com.renvozo.boxxcam.widget.BeautyPanelFragment;
import com.renvozo.boxxcam.widget.CameraFragment;
import com.renvozo.boxxcam.widget.CaptureBottomFragment;
import com.renvozo.boxxcam.widget.CaptureTopFragment;
import com.renvozo.boxxcam.widget.FilterPanelFragment;
import com.renvozo.boxxcam.widget.PermissionFragment;
import com.renvozo.boxxcam.widget.PictureResultFragment;
import com.renvozo.boxxcam.widget.VideoResultFragment;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.library.analytics.MtAnalyticsAgent;
import com.renvozo.library.camera.MTCamera;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.BitmapSaver;
import unnamed.ChannelUtil;
import unnamed.ClickThrottle;
import unnamed.Logger;
import unnamed.ScreenUtils;
import unnamed.AppToastUtil;

public class MainActivity extends BaseActivity implements CameraEventListener {

    private CameraFragment cameraFragment;
    private PermissionFragment permissionFragment;
    private CaptureTopFragment captureTopFragment;
    private CaptureBottomFragment captureBottomFragment;
    private PictureResultFragment pictureResultFragment;
    private VideoResultFragment videoResultFragment;
    private BeautyPanelFragment beautyPanelFragment;
    private FilterPanelFragment filterPanelFragment;
    /**
     * Set while a capture request is in progress, including its countdown, so repeated triggers
     * during that time are ignored; it is cleared when the frame is requested or when the activity
     * stops.
     */
    private AtomicBoolean captureBusy = new AtomicBoolean(false);

    /**
     * Mirrors onWindowFocusChanged; hardware capture keys only post a capture while the window has
     * focus.
     */
    private boolean windowFocused;
    /**
     * Both preview sizes start at the full screen size and are replaced by the real preview
     * rectangle when "METHODNAME_CAMERA_LAYOUT_RECT" arrives; layoutCountDownText uses them to
     * place the countdown image.
     */
    private int previewWidth = ScreenUtils.getScreenWidth();
    private int previewHeight = ScreenUtils.getScreenHeight();
    private FrameLayout countDownLayout;
    private ImageView countDownText;
    private CountDownHelper countDownHelper;
    /**
     * Time of the last back press that showed the exit toast; at 0 the first press is always more
     * than 2000 ms later, so it only shows the toast.
     */
    private long lastBackPressTime = 0L;

    private void showPermissionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Reuses a permission fragment the manager already holds under its tag, such as one
        // restored after recreation, so a second copy is not stacked on top.
        Fragment fragment = fragmentManager.findFragmentByTag(PermissionFragment.TAG);
        if (!(fragment instanceof PermissionFragment)) {
            permissionFragment = new PermissionFragment();
            transaction.replace(R.id.fr_emperor_permission, permissionFragment,
                    PermissionFragment.TAG);
        } else {
            permissionFragment = (PermissionFragment) fragment;
        }
        // commitAllowingStateLoss lets this run even after the instance state has been saved, at
        // the cost of the change not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    private void setCountDownVisibility(final int visibility) {
        if (countDownLayout != null) {
            // Visibility changes are posted to the main thread so the event can come from any
            // thread.
            ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    countDownLayout.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Needs pictureResultFragment to exist already; callers run showPictureResult first, which
     * creates it when it is null.
     */
    private void setCapturedBitmap(Bitmap bitmap) {
        if (pictureResultFragment != null) {
            pictureResultFragment.showCapturedBitmap(bitmap);
        } else {
            Logger.warn("MainActivity",
                    "Wanna set a bitmap to result fragment," +
                            "but fragment not exists");
        }
    }

    private void showPictureResult(PictureResult result) {
        // A finishing or destroyed activity must not start fragment transactions, so the result
        // page is simply dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_bundle_capture_result", result);
        // The first result creates the fragment and puts it in place; later results reuse the same
        // instance and only show it again with new arguments.
        if (pictureResultFragment == null) {
            pictureResultFragment = new PictureResultFragment();
            // Clears any bitmap from an earlier capture, so the page waits for the one that
            // "METHODNAME_PICTURE_CAPTURED" delivers later.
            pictureResultFragment.setBitmap(null);
            pictureResultFragment.setArguments(bundle);
            transaction.replace(R.id.fr_result_pic, pictureResultFragment,
                    PictureResultFragment.TAG);
        } else {
            // Fragment.setArguments throws once the fragment's state is saved, so in that case the
            // page is not shown and the camera fragment is told to reset its confirm-page state
            // instead.
            if (pictureResultFragment.isStateSaved()) {
                EventCenter.getInstance().post("FUNCTION_IN_CAMERA_FRAGMENT",
                        "RESET_IS_ON_CONFIRM_PAGE");
                return;
            }
            pictureResultFragment.setBitmap(null);
            pictureResultFragment.setArguments(bundle);
            transaction.show(pictureResultFragment);
        }

        // The capture controls and any open panel are hidden in the same transaction that shows
        // the result, so they change together; "METHODNAME_HIDE_RESULT" later shows the two
        // capture fragments again.
        if (captureTopFragment != null) {
            transaction.hide(captureTopFragment);
        }

        if (captureBottomFragment != null) {
            transaction.hide(captureBottomFragment);
        }

        if (beautyPanelFragment != null) {
            transaction.hide(beautyPanelFragment);
        }

        if (filterPanelFragment != null) {
            transaction.hide(filterPanelFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Works like showPictureResult for recorded video, with its own container, argument key and
     * fragment; there is no bitmap step.
     */
    private void showVideoResult(VideoResult result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_bundle_video_result", result);
        if (videoResultFragment == null) {
            videoResultFragment = new VideoResultFragment();
            videoResultFragment.setArguments(bundle);
            transaction.replace(R.id.fr_result_video, videoResultFragment,
                    VideoResultFragment.TAG);
        } else {
            // Same saved-state guard as the picture path, because setArguments on a saved fragment
            // throws.
            if (videoResultFragment.isStateSaved()) {
                EventCenter.getInstance().post("FUNCTION_IN_CAMERA_FRAGMENT",
                        "RESET_IS_ON_CONFIRM_PAGE");
                return;
            }
            videoResultFragment.setArguments(bundle);
            transaction.show(videoResultFragment);
        }

        if (captureTopFragment != null) {
            transaction.hide(captureTopFragment);
        }

        if (captureBottomFragment != null) {
            transaction.hide(captureBottomFragment);
        }

        if (beautyPanelFragment != null) {
            transaction.hide(beautyPanelFragment);
        }

        if (filterPanelFragment != null) {
            transaction.hide(filterPanelFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sets the countdown image's bottom margin from the preview size so the image stays above the
     * bottom edge of the visible preview.
     */
    private void layoutCountDownText(MTCamera.PreviewRatio ratio) {
        if (countDownLayout == null || countDownText == null) {
            return;
        }
        int bottomMargin;
        // Square preview: the space below it is the full height minus the square side minus the
        // top panel, for example 1920 - 1080 - 150 = 690 px when the top panel is 150 px.
        if (ratio == MTCamera.PreviewRatioType.RATIO_SQUARE) {
            int topPanelHeight = getResources().getDimensionPixelOffset(R.dimen.topPanelHeight);
            bottomMargin = previewHeight - previewWidth - topPanelHeight;
        } else {
            int height;
            // Other ratios are treated as a frame previewWidth / 0.75 tall; for a 1080 x 1920
            // preview that is 1440 px tall, which leaves 1920 - 1440 = 480 px below it.
            height = (int) (previewHeight - previewWidth / 0.75f);
            bottomMargin = height;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) countDownText.getLayoutParams();
        // A fixed 22 dp gap is added on top of the computed space, converted to pixels for the
        // current screen density.
        bottomMargin += ScreenUtils.dpToPx(22f);
        params.bottomMargin = bottomMargin;
        countDownText.setLayoutParams(params);
    }

    /**
     * Creates the beauty panel lazily on first use. It then swaps the panel with the bottom
     * capture controls, so only one of them is visible at a time.
     */
    private void toggleBeautyPanel(boolean show) {
        if (beautyPanelFragment == null) {
            beautyPanelFragment = new BeautyPanelFragment();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, 0)
                    .add(R.id.fr_pannel_beauty, beautyPanelFragment, BeautyPanelFragment.TAG)
                    .commitAllowingStateLoss();
        }

        if (show) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_bottom_out, 0);
            // The hide and the show are committed as two transactions, so each one carries its own
            // custom animation setting.
            transaction.hide(captureBottomFragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, 0)
                    .show(beautyPanelFragment).commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_bottom_out, 0);
            transaction.hide(beautyPanelFragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, 0)
                    .show(captureBottomFragment).commitAllowingStateLoss();
        }
    }

    private void initCountDown() {
        countDownLayout = findViewById(R.id.fl_count_down);
        countDownText = findViewById(R.id.count_down_text);
        // The helper is created here, after setContentView, because the animator needs the
        // countdown views from the layout; captureFrame later sets its delay and listener for each
        // capture.
        countDownHelper = new CountDownHelper();
        CountDownAnimator animator = new CountDownAnimator(
                countDownLayout,
                countDownText);
        // The alpha fade from 1 to 0 over 1000 ms repeats, which matches the 1000 ms tick interval
        // that captureFrame sets, so each second of the countdown gets one fade.
        animator.setLoop(true);
        animator.addPropertyAnimator("alpha",
                1000L, 1f, 0f);
        countDownHelper.addAnimator(animator);
    }

    /**
     * Mirrors toggleBeautyPanel for the filter panel, with its own container and tag.
     */
    private void toggleFilterPanel(boolean show) {
        if (filterPanelFragment == null) {
            filterPanelFragment = new FilterPanelFragment();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, 0)
                    .add(R.id.fr_pannel_filter, filterPanelFragment, FilterPanelFragment.TAG)
                    .commitAllowingStateLoss();
        }
        if (show) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_bottom_out, 0);
            transaction.hide(captureBottomFragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, 0)
                    .show(filterPanelFragment).commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_bottom_out, 0);
            transaction.hide(filterPanelFragment).commitAllowingStateLoss();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, 0)
                    .show(captureBottomFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏状态栏和导航栏，保持屏幕常亮并设置屏幕亮度
     */
    private void applyWindowSettings() {
        WindowUtils.hideNavigationBar(getWindow());
        WindowUtils.hideStatusBar(getWindow());
        keepScreenOn();
        setScreenBrightness();
    }

    /**
     * 设置屏幕亮度
     */
    private void setScreenBrightness() {
        try {
            WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
            // Fixes window brightness at 0.75 of the full range while this activity is shown; a
            // failure is only logged, so window setup goes on.
            attributes.screenBrightness = 0.75f;
            this.getWindow().setAttributes(attributes);
        } catch (Exception e) {
            Logger.warn("MainActivity", "set screen brightness failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 保持屏幕常亮
     */
    private void keepScreenOn() {
        // Passing the flag as both value and mask sets only FLAG_KEEP_SCREEN_ON and leaves the
        // other window flags unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs either from onCreate when permissions are already granted or after
     * "EMPEROR_PERMISSION_PASS". Every lookup is by tag, so fragments the system restored after
     * recreation are reused rather than duplicated.
     */
    private void initFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment fragment = fragmentManager.findFragmentByTag(CameraFragment.TAG);
        // Only the camera, top and bottom capture fragments are created here. The result and panel
        // fragments are just picked up if they already exist, and are otherwise created lazily by
        // the show and toggle methods.
        if (!(fragment instanceof CameraFragment)) {
            cameraFragment = new CameraFragment();
            transaction.replace(R.id.fr_camera, cameraFragment,
                    CameraFragment.TAG);
        } else {
            cameraFragment = (CameraFragment) fragment;
        }

        Fragment fragment1 = fragmentManager.findFragmentByTag(CaptureTopFragment.TAG);
        if (!(fragment1 instanceof CaptureTopFragment)) {
            captureTopFragment = new CaptureTopFragment();
            transaction.replace(R.id.fr_capture_operate_top, captureTopFragment,
                    CaptureTopFragment.TAG);
        } else {
            captureTopFragment = (CaptureTopFragment) fragment1;
        }

        Fragment fragment2 = fragmentManager.findFragmentByTag(CaptureBottomFragment.TAG);
        if (!(fragment2 instanceof CaptureBottomFragment)) {
            captureBottomFragment = new CaptureBottomFragment();
            transaction.replace(R.id.fr_capture_operate_bottom, captureBottomFragment,
                    CaptureBottomFragment.TAG);
        } else {
            captureBottomFragment = (CaptureBottomFragment) fragment2;
        }

        Fragment fragment3 = fragmentManager.findFragmentByTag(PictureResultFragment.TAG);
        if (fragment3 instanceof PictureResultFragment) {
            pictureResultFragment = (PictureResultFragment) fragment3;
        }

        Fragment fragment4 = fragmentManager.findFragmentByTag(VideoResultFragment.TAG);
        if (fragment4 instanceof VideoResultFragment) {
            videoResultFragment = (VideoResultFragment) fragment4;
        }

        Fragment fragment5 = fragmentManager.findFragmentByTag(FilterPanelFragment.TAG);
        if (fragment5 instanceof FilterPanelFragment) {
            filterPanelFragment = (FilterPanelFragment) fragment5;
        }

        Fragment fragment6 = fragmentManager.findFragmentByTag(BeautyPanelFragment.TAG);
        if (fragment6 instanceof BeautyPanelFragment) {
            beautyPanelFragment = (BeautyPanelFragment) fragment6;
        }
        // All three possible replacements go into one transaction, so the camera and both control
        // bars appear together.
        transaction.commitAllowingStateLoss();
    }

    private void initPullEngine() {
        // A pending flag skips the pull for exactly one launch: it is cleared here, so the next
        // launch pulls normally.
        if (AppSettings.isPullPending()) {
            AppSettings.setPullPending(false);
            return;
        }
        // Channels that ChannelUtil reports as blocked never pull.
        if (ChannelUtil.isChannelBlocked()) {
            return;
        }
        CheckUpdateProcessor processor = new CheckUpdateProcessor(this);
        processor.setCallback(new PullUpdateListener());
        InnerPushProcessor innerPushProcessor = new InnerPushProcessor(this);

        // Registers the update-check and inner-push processors under their enum names, so the
        // engine can hand each kind of pulled data to the matching processor.
        PullEngine pullEngine = new PullEngine.Builder()
                .addProcessor(DataProcessorTypeEnum.CHECK_UPDATE.mName, processor)
                .addProcessor(DataProcessorTypeEnum.INNER_PUSH.mName, innerPushProcessor)
                .setCallback(PullDataSourceFactory.create())
                .build();
        pullEngine.pull();
    }

    private void removePermissionFragment() {
        if (permissionFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(permissionFragment).commitAllowingStateLoss();
        }
    }

    private void hideCaptureTop() {
        if (captureTopFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(captureTopFragment).commitAllowingStateLoss();
        }
    }

    private void showCaptureTop() {
        if (captureTopFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(captureTopFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Called for "METHODNAME_HIDE_RESULT" to undo the hide done by the result methods; the two
     * panels stay hidden until they are toggled again.
     */
    private void showCaptureOperate() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (captureTopFragment != null) {
            transaction.show(captureTopFragment);
        }

        if (captureBottomFragment != null) {
            transaction.show(captureBottomFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void captureFrame() {
        // compareAndSet lets only one request through until captureBusy is cleared; for example, a
        // second key press during a 3 s countdown does nothing.
        if (captureBusy.compareAndSet(false, true)) {
            // The delay is stored in seconds, with 0 meaning none, and is multiplied by 1000
            // before being passed to the helper; a stored 3 becomes 3000.
            int delay = MMKV.defaultMMKV().decodeInt("key_delay_take_picture", 0);
            trackCaptureEvent();
            if (delay <= 0) {
                // With no delay the frame is requested at once and the flag is cleared
                // immediately, so the next press is accepted right away.
                EventCenter.getInstance()
                        .post("FUNCTION_IN_CAMERA_FRAGMENT",
                                "CAPTURE_FRAME");
                captureBusy.set(false);
            } else {
                countDownHelper.setDelay(delay * 1000);
                countDownHelper.setInterval(1000L);
                countDownHelper.setListener(new CountDownHelper.CountDownListener() {
                    @Override
                    public void onFinish() {
                        // onFinish is moved onto the UI thread before posting the capture and
                        // clearing the flag.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventCenter.getInstance()
                                        .post("FUNCTION_IN_CAMERA_FRAGMENT",
                                                "CAPTURE_FRAME");
                                captureBusy.set(false);
                            }
                        });
                    }
                });
                countDownHelper.start();
            }
        }
    }

    private void trackCaptureEvent() {
        AnalyticsTracker.trackCaptureClick();
        AnalyticsTracker.trackCaptureParams();
    }

    /**
     * Back must be pressed twice within 2000 ms to exit. For example, a press at t = 10000 ms
     * shows the toast and records that time; a press at 11500 ms is 1500 ms later and exits, while
     * one at 12500 ms only shows the toast again.
     */
    private void handleExit() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            AppToastUtil.showToast(R.string.press_again_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Tells the camera fragment the app is finishing and releases the effect data before
            // the activity closes.
            EventCenter.getInstance().post("FUNCTION_IN_CAMERA_FRAGMENT",
                    "APP_FINISH");
            EffectDataSource.release();
            finish();
        }
    }

    /**
     * Receives everything posted to "FUNCTION_IN_MAIN_ACTIVITY". The method name is parsed from
     * the arguments, and any payload is read from objects[1] and cast to the type each case
     * expects.
     */
    @Override
    public Object onEvent(Object[] objects) {
        if (objects == null) {
            return null;
        }
        switch (EventArgsParser.getMethodName(objects)) {
            case "EMPEROR_PERMISSION_PASS"://权限通过
                removePermissionFragment();
                // Analytics is started only after permissions pass on this path; when permissions
                // are already granted, onCreate builds the fragments without this call.
                MtAnalyticsAgent.init(BoxxCam.getInstance(), AppConfig.debug, true);//初始化统计
                initFragments();
                initPullEngine();
                break;
            case "METHODNAME_CAPTURE_FRAME"://拍照事件
                captureFrame();
                break;
            case "METHODNAME_START_RECORDING"://开始录像
                hideCaptureTop();
                break;
            case "METHODNAME_STOP_RECORDING":
                showCaptureTop();
                break;
            case "BEAUTY_PANEL_VISIABLE":
                // The payload is the desired visibility: true shows the panel and false returns to
                // the bottom controls.
                boolean show_beauty = (boolean) objects[1];
                toggleBeautyPanel(show_beauty);
                break;
            case "FILTER_PANEL_VISIABLE":
                boolean show_filter = (boolean) objects[1];
                toggleFilterPanel(show_filter);
                break;
            // The analytics page switch is recorded before the video result page is shown.
            case "METHODNAME_VIDEO_RECORDED":
                MobclickAgent.onPageEnd("CameraFragment");
                MobclickAgent.onPageStart("CameraVideoResultFragment");
                FirebaseAnalytics.getInstance(MainActivity.this).setCurrentScreen(MainActivity.this,
                        "CameraVideoResultFragment",
                        "CameraVideoResultFragment");
                AnalyticsTracker.trackResultPageShow();
                showVideoResult((VideoResult) objects[1]);
                break;
            // Shows the picture result page as soon as capture starts; the bitmap itself arrives
            // later with "METHODNAME_PICTURE_CAPTURED".
            case "METHODNAME_PICTURE_START_CAPTURE":
                MobclickAgent.onPageEnd("CameraFragment");
                MobclickAgent.onPageStart("CameraPictureResultFragment");
                FirebaseAnalytics.getInstance(MainActivity.this).setCurrentScreen(MainActivity.this,
                        "CameraPictureResultFragment",
                        "CameraPictureResultFragment");
                AnalyticsTracker.trackResultPageShow();
                showPictureResult((PictureResult) objects[1]);
                break;
            case "METHODNAME_PICTURE_CAPTURED":
                final Bitmap src = (Bitmap) objects[1];
                setCapturedBitmap(src);
                break;
            case "METHODNAME_HIDE_RESULT":
                showCaptureOperate();
                break;
            case "PICTURE_SELECTED":
                final String path = (String) objects[1];
                // A picked image is decoded sampled down, limited to about 1080 x 1920, and is
                // shown through the same result page as a fresh capture.
                final Bitmap bitmap = BitmapSaver.decodeSampledFile(path, 1080, 1920);
                final PictureResultAdapter result = new PictureResultAdapter(path);
                result.setPath(path);
                // showPictureResult runs first so that pictureResultFragment exists before
                // setCapturedBitmap uses it.
                showPictureResult(result);
                setCapturedBitmap(bitmap);
                break;
            case "METHODNAME_CAMERA_LAYOUT_RECT":
                final Rect rect = (Rect) objects[1];
                previewWidth = rect.width();
                previewHeight = rect.height();
                // The ratio is not part of this event, so it is read from the stored setting; when
                // nothing is stored, the normal ratio applies.
                final MTCamera.PreviewRatio updateRatio = PreviewRatioParser.parse(MMKV.defaultMMKV()
                        .decodeString("key_preview_ratio", MTCamera.PreviewRatioType.RATIO_NORMAL.toString()));
                layoutCountDownText(updateRatio);
                break;
            case "METHODNAME_UPDATE_COUNT_DOWN_TEXT_VISIBILITY":
                final int visibility = (int) objects[1];
                setCountDownVisibility(visibility);
                break;
            case "METHODNAME_UPDATE_PREVIEW_RATIO":
                final MTCamera.PreviewRatio ratio = (MTCamera.PreviewRatio) objects[1];
                layoutCountDownText(ratio);
                break;
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // These hardware keys act as a shutter. They are always consumed, so volume keys do not
        // change the volume on this screen.
        switch (key) {
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Presses within 500 ms of the previous one are swallowed, to avoid bursts of
                // captures.
                if (ClickThrottle.isClickTooFrequent(500L)) {
                    return true;
                }
                if (windowFocused) {
                    // The capture is posted to this activity's own event channel rather than
                    // calling captureFrame directly, so it goes through onEvent like the on-screen
                    // shutter does.
                    EventCenter.getInstance()
                            .post("FUNCTION_IN_MAIN_ACTIVITY",
                                    "METHODNAME_CAPTURE_FRAME");
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the sharing library's callback, so its login flows can
        // finish.
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in priority order: open result pages, then the expanded top
        // bar, then the filter panel, then the beauty panel; only when none of them takes the
        // press does the exit check run.
        if (pictureResultFragment != null && pictureResultFragment.handleBackPress()) {
            return;
        }
        if (videoResultFragment != null && videoResultFragment.handleBackPress()) {
            return;
        }
        if (captureTopFragment != null && captureTopFragment.isExpanded()) {
            captureTopFragment.collapse();
            return;
        }
        if (filterPanelFragment != null && filterPanelFragment.isShowing()) {
            toggleFilterPanel(false);
            return;
        }
        if (beautyPanelFragment != null && beautyPanelFragment.isShowing()) {
            toggleBeautyPanel(false);
            return;
        }
        handleExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The create event is tracked before super.onCreate.
        AnalyticsTracker.trackMainActivityCreate();
        super.onCreate(savedInstanceState);
        // Window settings are applied before the layout is inflated.
        applyWindowSettings();
        setContentView(R.layout.activity_main);
        // Registration comes before the fragments are built, so events they post, such as
        // permission pass or layout rect, reach this activity.
        EventCenter.getInstance().register("FUNCTION_IN_MAIN_ACTIVITY", this);
        if (DeviceUtils.hasPermissions(this)) {
            initFragments();
            initPullEngine();
        } else {
            showPermissionFragment();
        }
        // The launch intent is handled only on a fresh start, not when the activity is recreated
        // from saved state; onNewIntent covers intents that arrive later.
        if (savedInstanceState == null) {
            ActivityResultHelper.handleIntent(this, getIntent());
        }
        // Runs after setContentView, because it looks up the countdown views from the layout.
        initCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityResultHelper.release(this);
        // Unregisters so the event center no longer delivers events to this destroyed instance.
        EventCenter.getInstance().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityResultHelper.handleIntent(this, intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels a countdown in progress and clears captureBusy together with it, so
        // capture requests after returning are accepted.
        if (countDownHelper != null) {
            countDownHelper.stop();
            captureBusy.set(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        // Reapplies the full-screen settings on every focus gain, since the system can show the
        // bars again while focus is elsewhere.
        if (hasFocus) {
            applyWindowSettings();
        }
    }

    /**
     * Only a needed update produces an effect: the top fragment is asked to show its update
     * prompt. No update, failure and completion are ignored.
     */
    private class PullUpdateListener implements PullUpdateCallback {

        @Override
        public void onNeedUpdate() {
            EventCenter.getInstance().post("FUNCTION_IN_TOP_FRAGMENT",
                    "METHODNAME_NEED_UPDATE", true);
        }

        @Override
        public void onNoUpdate() {

        }

        @Override
        public void onPullFailed() {

        }

        @Override
        public void onPullFinished() {

        }
    }
}
