/*
 * Hosts the shared camera screen: it builds the views, restores persisted options, attaches the
 * preview fragment and turns user input into capture and filter changes. Option state lives twice,
 * in fields and in the CameraParams and EffectConfig objects that the fragment reads, so each
 * setter updates both and then pushes the EffectConfig to the fragment through changeFilter.
 * Capture starts in takePhoto, comes back through onBitmapCaptured on the camera side, is posted
 * to the UI thread, and ends in savePhoto or renderPhoto. Subclasses supply the drawer layout, the
 * fragment and feature flags such as flash, grid and dark-corner support.
 */
package com.renvozo.boxxcam.activity;

import android.view.WindowManager;
import android.animation.ArgbEvaluator;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.album.activity.AlbumActivity;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.widget.SectionGuideRectView;
import com.renvozo.boxxcam.widget.SlidingDrawer;
import com.renvozo.camera.event.CameraOpenFailEvent;
import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.PreviewHeightUpdateListener;
import unnamed.SecondaryHintAnimationListener;
import unnamed.ProportionAnimatorListener;
import unnamed.ZoomChangeListener;
import unnamed.DeviceOrientationListener;
import unnamed.ShutterOverlayAnimationListener;
import unnamed.CornerAnimatorListener;
import unnamed.FlashModeChangeListener;
import unnamed.PhotoSaveCallback;
import unnamed.CapturedPhotoRunnable;
import unnamed.PrimaryHintAnimationListener;
import unnamed.ControlClickListener;
import unnamed.EffectPanelListener;
import unnamed.CameraPreviewFragment;
import unnamed.CameraActivityCallback;
import unnamed.RotationHelper;
import unnamed.ControlCallback;
import unnamed.CameraParams;
import unnamed.PictureProcessor;
import unnamed.CaptureCallback;
import unnamed.CapturePhotoResult;
import unnamed.HintAnimator;
import unnamed.PuzzleBuilder;
import unnamed.FilterStyleCache;
import unnamed.AppConfig;
import unnamed.DeviceUtil;
import unnamed.DialogFactory;
import unnamed.ScreenUtils;
import unnamed.ReportUtil;
import unnamed.AppSettings;
import unnamed.Logger;
import unnamed.BitmapPool;
import unnamed.ActivityCallback;
import unnamed.BitmapSaver;
import unnamed.PreferenceUtils;
import unnamed.StorageUtil;
import unnamed.SingleToastUtil;
import unnamed.FilterParam;
import unnamed.EffectConfig;
import unnamed.MaterialInfo;
import unnamed.EffectItem;

/**
 * Base for the concrete camera screens; it is also the callback target for the preview fragment,
 * the drawer, the rotation helper and the option check boxes.
 */
public abstract class BaseCameraActivity extends BaseFragmentActivity
        implements CompoundButton.OnCheckedChangeListener, EffectPanelListener,
        CameraActivityCallback, ControlCallback, ActivityCallback {

    /**
     * Copied once from AppConfig when the class loads; it gates the debug logging in layoutPreview
     * and hideTimingHintView.
     */
    private static boolean debug = AppConfig.debug;

    /**
     * A single ControlClickListener shared by the back, flash, switch, shutter, thumbnail and side
     * buttons, and by the lock view while the screen is locked.
     */
    protected View.OnClickListener clickListener;
    /**
     * True while the screen is in its locked, no-camera state set by setPreviewMode(false);
     * takePhoto then shows the permission dialog instead of capturing.
     */
    public boolean paused = false;
    public RotationHelper rotationHelper;
    protected int cameraMode = 0;
    private CameraPreviewFragment cameraFragment;
    /**
     * Live capture options read by the fragment through getCameraParams; takePhoto snapshots it
     * into pendingParams.
     */
    private CameraParams cameraParams = new CameraParams();
    /**
     * Copy of cameraParams taken when the shutter fires, so renderPhoto uses the options in force
     * at capture time rather than later changes.
     */
    private CameraParams pendingParams = null;
    private OrientationEventListener orientationListener;
    private Dialog dialog;
    /**
     * Filter pipeline description handed to the fragment through changeFilter whenever an effect,
     * soft focus, dark corner or camera facing changes.
     */
    private EffectConfig filterChain = new EffectConfig();
    /**
     * Current UI rotation in degrees; it is applied to option and flash panels when they are first
     * created lazily so they match controls that were already turned.
     */
    private int rotation = 0;
    /**
     * Time in milliseconds of the last accepted capture, used by takePhoto to drop presses that
     * come too soon.
     */
    private long lastCaptureTime = 0;
    /**
     * Set only when the activity was started by an image-capture intent carrying an output Uri;
     * savePhoto then writes there instead of the gallery folder.
     */
    private String outputPath = null;
    /**
     * Icon pair chosen by updateFlashIcon from flashMode; resetFlashUi restores the main icon
     * after the flash panel closes.
     */
    private int flashIconRes = R.drawable.camera_flash_icon_off;
    private int flashIconAltRes = R.drawable.camera_flash_icon_off_alt;
    private Bitmap bitmap;
    private HintAnimator hintAnimator;
    private FrameLayout indicatorContainer;
    private ImageView indicatorTop;
    private ImageView indicatorLeft;
    private ImageView indicatorRight;
    private View focusOverlay;
    private View shutterOverlay;
    private View cornerTopLeft, cornerTopRight, cornerBottomLeft;
    private View gridTopLeft, gridTopRight, gridBottomLeft;
    private boolean touchTake;
    private boolean delayTake;
    private boolean gridLine;
    private boolean softFocus;
    private boolean selfieFlip;
    private boolean darkCorner;
    /**
     * One of the mode strings "off", "on", "auto" or "torch", persisted under FLASH_MODE.
     */
    private String flashMode;
    /**
     * Aspect mode: 0 is reported as 4:3 and 1 as 1:1 in buildAnalyticsParams, and 1 also shrinks
     * the filter region in buildFilterParams.
     */
    private int proportion;
    /**
     * Camera facing, set in onCameraReady: 0 when the front camera is open, 1 otherwise.
     */
    private int orientation;
    /**
     * How the current shot was started, stored by takePhoto and reported by buildAnalyticsParams.
     */
    protected int captureMode = 0;
    /**
     * Last zoom value received through setZoom; savePhoto copies it into the result.
     */
    protected float zoomLevel = 0.0F;
    /**
     * Forces isDelayShown to true even when the delay option is off.
     */
    public boolean forceDelay;
    public boolean fromImageCapture = false;
    public ViewGroup flashPanel;
    public ViewGroup optionPanel;
    public ImageButton switchButton;
    public ImageButton flashButton;
    protected ImageButton sideButton;
    public ImageButton shutterButton;
    public CheckBox aspectCheck;
    protected SlidingDrawer drawer;
    public ImageView thumbnail;
    protected View previewContainer;
    protected View previewFrame;
    protected View drawerToggle;
    protected View backButton;
    protected View innerPanel;
    public View hintBar;
    protected View lockView;
    protected View gridLineView;
    protected TextView hintText;
    public TextView timerHintA;
    public TextView timerHintB;
    public SectionGuideRectView guideRect;

    /**
     * Static accessors expose private fields and methods of an activity instance to code outside
     * the class; each one reads or writes exactly the named member and does nothing else.
     */
    public static Dialog setDialog(BaseCameraActivity activity, Dialog dialogNew) {
        activity.dialog = dialogNew;
        return dialogNew;
    }

    public static Bitmap setBitmap(BaseCameraActivity activity, Bitmap bitmapNew) {
        activity.bitmap = bitmapNew;
        return bitmapNew;
    }

    public static CameraPreviewFragment getCameraFragment(BaseCameraActivity activity) {
        return activity.cameraFragment;
    }

    public static void setEnabledTree(View targetView, boolean enabled) {
        BaseCameraActivity.applyEnabledRecursive(targetView, enabled);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static View getCornerTopLeft(BaseCameraActivity activity) {
        return activity.cornerTopLeft;
    }

    public static View getCornerTopRight(BaseCameraActivity activity) {
        return activity.cornerTopRight;
    }

    public static View getCornerBottomLeft(BaseCameraActivity activity) {
        return activity.cornerBottomLeft;
    }

    public static void startCornerAnimation(BaseCameraActivity activity) {
        activity.animateCornersIn();
    }

    public static View getShutterOverlay(BaseCameraActivity activity) {
        return activity.shutterOverlay;
    }

    public static void hideOverlaysStatic(BaseCameraActivity activity) {
        activity.hideOverlays();
    }

    public static void updateFlashIconStatic(BaseCameraActivity activity) {
        activity.updateFlashIcon();
    }

    public static String getFlashMode(BaseCameraActivity activity) {
        return activity.flashMode;
    }

    public static Bitmap getBitmap(BaseCameraActivity activity) {
        return activity.bitmap;
    }

    public static void stopHintAnimation(BaseCameraActivity activity) {
        activity.hideCaptureFeedback();
    }

    public static void hideTimingHint(BaseCameraActivity activity) {
        activity.hideTimingHintView();
    }

    public static Dialog getDialog(BaseCameraActivity activity) {
        return activity.dialog;
    }

    public static void ensureOptionPanel(BaseCameraActivity activity) {
        activity.ensureOptionPanelView();
    }

    public static void ensureFlashPanel(BaseCameraActivity activity) {
        activity.ensureFlashPanelView();
    }

    public static int getFlashIconAltRes(BaseCameraActivity activity) {
        return activity.flashIconAltRes;
    }

    /**
     * Sets the enabled flag on a view and, if it is a group, on every descendant, except that the
     * shutter button and anything inside it are skipped so its enabled state is left to takePhoto,
     * onFocusResult and onCameraReady.
     */
    private static void applyEnabledRecursive(View element, boolean enabled) {
        element.setEnabled(enabled);
        if (element instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) element;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getId() != R.id.shutter_btn) {
                    BaseCameraActivity.applyEnabledRecursive(child, enabled);
                }
            }
        }
    }

    /**
     * The preference key embeds the app version code, so the has-taken flag starts out false again
     * after each version change.
     */
    public static void markPhotoTaken() {
        PreferenceUtils.putBoolean("CAMERA_CONFIG",
                "HAS_TAKEN" + BoxxCam.getInstance().getVersionCode(), true);
    }

    public static void clearPhotoTaken() {
        PreferenceUtils.putBoolean("CAMERA_CONFIG",
                "HAS_TAKEN" + BoxxCam.getInstance().getVersionCode(), false);
    }

    public static boolean hasTakenPhoto() {
        return PreferenceUtils.getBoolean("CAMERA_CONFIG",
                "HAS_TAKEN" + BoxxCam.getInstance().getVersionCode(), false);
    }

    /**
     * Order matters: views must exist before initViews and initSettings use them, and initSettings
     * must fill cameraParams and filterChain before setupFragment hands effect state to the
     * fragment. The launching intent is passed to onNewIntent last so an image-capture request is
     * recognised on first start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupViews();
        initViews();
        initSettings();
        setupFragment();
        onNewIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any other action leaves fromImageCapture as it was, so a capture request seen once stays
        // in effect for later intents.
        if (intent != null) {
            String action = intent.getAction();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                fromImageCapture = true;
                if (intent.getExtras() != null) {
                    Object obj = intent.getExtras().get(MediaStore.EXTRA_OUTPUT);
                    // The Uri itself is not kept; only the fact that one was supplied selects a
                    // cache path.
                    if (obj != null && obj instanceof Uri) {
                        // made in the app's cache, then written to the caller's Uri by its content resolver
                        outputPath = getCacheDir() + File.separator + PictureProcessor.generatePictureName();
                    }
                }
            }
        }
    }

    /**
     * Runs before onResume when returning from the background, so paused is cleared first and
     * onResume takes the normal branch.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setPreviewMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Still locked: re-apply the locked look. Otherwise any permission dialog is closed, the
        // thumbnail is refreshed from the newest picture and the whole content tree is enabled
        // again.
        if (paused) {
            setPreviewMode(false);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            loadPreviewBitmap();
            BaseCameraActivity.applyEnabledRecursive(
                    findViewById(android.R.id.content), true);
        }
    }

    @Override
    protected void onPause() {
        // Stops running timer, overlay and feedback animations so none are left mid-way when the
        // screen returns.
        super.onPause();
        MobclickAgent.onPause(this);
        hideTimingHintView();
        hideOverlays();
        hideCaptureFeedback();
    }

    /**
     * Locks the UI and shows the permission dialog; the dialog is created once and reused for
     * later failures.
     */
    @Override
    public void onCameraOpenFailed(CameraOpenFailEvent event) {
        setPreviewMode(false);
        if (dialog == null) {
            dialog = DialogFactory.showCameraPermissionDialog(BaseCameraActivity.this);
        }
        dialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter (66) is logged and passed on; the camera key (27) and volume up and down (24, 25)
        // are consumed here, so the system does not change the volume, and trigger a capture with
        // mode 2 when both the shutter and the content view are enabled.
        boolean handled = true;
        switch (event.getKeyCode()) {
            case 66:
                ReportUtil.logUmengEvent(this, "clickenter");
                handled = super.dispatchKeyEvent(event);
                break;
            case 27:
            case 24:
            case 25:
                resetUi();
                if (shutterButton.isEnabled() && findViewById(android.R.id.content).isEnabled()) {
                    takePhoto(2);
                }
                break;
            default:
                handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * Any check box change first closes the flash panel; an unknown id only hides the option
     * panel.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        resetFlashUi();
        switch (button.getId()) {
            // The aspect check box carries this id, so its changes go to toggleFlash.
            case R.id.config_switch_flash:
                toggleFlash(checked);
                break;
            case R.id.config_switch_auto:
                setTouchTake(checked);
                break;
            case R.id.config_switch_timer:
                setDelayTake(checked);
                break;
            case R.id.config_switch_grid:
                setGridLine(checked, true);
                break;
            case R.id.config_switch_sr:
                onStateChanged(checked, true);
                break;
            case R.id.config_switch_2:
                onVisibilityChanged(checked, true);
                break;
            case R.id.config_switch_0:
                setSelfieFlip(checked, true);
                break;
            default:
                if (optionPanel != null) {
                    optionPanel.setVisibility(View.GONE);
                    break;
                }
                break;
        }
    }

    /**
     * Closes the option panel, then maps the check state to aspect mode 1 when checked and 0 when
     * not, and saves it.
     */
    protected void toggleFlash(boolean checked) {
        resetCaptureUi();
        int proportionMode = checked ? 1 : 0;
        setProportion(proportionMode, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RotateAnimation anim = null;
        switch (newConfig.orientation) {
            case 1:
                anim = new RotateAnimation(90.0f, 0.0f, 0.5f, 0.5f);
                break;
            case 2:
                anim = new RotateAnimation(0.0f, 90.0f, 0.5f, 0.5f);
                break;
        }
        if (anim != null) {
            anim.setFillAfter(true);
            anim.setDuration(500L);
            flashButton.startAnimation(anim);
        }
    }

    /**
     * While the drawer is force-hidden by the locked state its movement is not saved, so the
     * stored expand preference only reflects user choices.
     */
    @Override
    public void onDrawerToggled(boolean expanded, long duration) {
        resetUi();
        if (!drawer.isForceHidden()) {
            PreferenceUtils.putBoolean(prefKey("CAMERA_CONFIG"),
                    "PROPORTION_4_3_EXPAND", expanded);
        }
    }

    /**
     * Scopes preference files per runtime subclass: for a SelfieCameraActivity and "CAMERA_CONFIG"
     * this gives "selfiecameraactivity_camera_config".
     */
    protected String prefKey(String suffix) {
        return super.getClass().getSimpleName().toLowerCase() + "_" + suffix.toLowerCase();
    }

    /**
     * Reads every persisted option into fields and into cameraParams and filterChain. It calls the
     * private apply helpers instead of onStateChanged or onVisibilityChanged because those call
     * cameraFragment.changeFilter, and the fragment is not created until setupFragment runs
     * afterwards.
     */
    public void initSettings() {
        selfieFlip = AppSettings.isAutoBeauty();
        setSelfieFlip(selfieFlip, false);

        touchTake = PreferenceUtils.getBooleanValue(
                prefKey("CAMERA_CONFIG"), "TOUCH_TAKE", false);
        onFrontCameraSwitched(touchTake);

        delayTake = PreferenceUtils.getBooleanValue(
                prefKey("CAMERA_CONFIG"), "DELAY_TAKE", false);

        orientation = getOrientation();

        gridLine = PreferenceUtils.getBooleanValue(
                prefKey("CAMERA_CONFIG"), "GRID_LINE", false);
        setGridLine(gridLine, false);

        softFocus = PreferenceUtils.getBooleanValue(
                this.prefKey("CAMERA_CONFIG"), "SOFT_FOCUS", false);
        applySoftFocus(softFocus);
        onSoftFocusUpdated(softFocus);

        // The style list and dark-corner option are loaded only for the effect camera or
        // subclasses that report dark-corner support.
        boolean shouldLoadDarkCorner = this instanceof EffectCameraActivity
                || BaseCameraActivity.this.supportsDarkCorner();
        if (shouldLoadDarkCorner) {
            filterChain.setNodes(FilterStyleCache.getStyleList(this));
            darkCorner = PreferenceUtils.getBooleanValue(
                    this.prefKey("CAMERA_CONFIG"), "DARK_CORNER", false);
            applyDarkCorner(darkCorner);
            onDarkCornerUpdated(darkCorner);
        }

        flashMode = PreferenceUtils.getString(prefKey("CAMERA_CONFIG"),
                "FLASH_MODE", "off");
        // Torch is restored only when the launching intent sets the FLASH_MODE extra to true;
        // otherwise a saved torch mode starts as off.
        if (!getIntent().getBooleanExtra("FLASH_MODE", false)
                && flashMode.equals("torch")) {
            flashMode = "off";
        }
        updateFlashIcon();

        proportion = getProportion();
        aspectCheck.setChecked(proportion == 1);
        aspectCheck.setOnCheckedChangeListener(BaseCameraActivity.this);
    }

    /**
     * Defaults to aspect mode 0 when nothing was saved.
     */
    protected int getProportion() {
        return PreferenceUtils.getIntWithDefault(prefKey("CAMERA_CONFIG"),
                "PROPORTION", 0);
    }

    /**
     * Defaults to 1, the rear-facing value, when nothing was saved.
     */
    protected int getOrientation() {
        return PreferenceUtils.getIntWithDefault(prefKey("CAMERA_CONFIG"),
                "ORIENTATION", 1);
    }

    /**
     * An unknown mode string leaves the previous icon pair in place. Without flash support the
     * button is made invisible but keeps its space in the layout.
     */
    private void updateFlashIcon() {
        switch (flashMode) {
            case "auto":
                flashIconRes = R.drawable.camera_flash_icon_auto;
                flashIconAltRes = R.drawable.camera_flash_icon_auto_alt;
                break;
            case "on":
                flashIconRes = R.drawable.camera_flash_icon_on;
                flashIconAltRes = R.drawable.camera_flash_icon_on_alt;
                break;
            case "torch":
                flashIconRes = R.drawable.camera_flash_icon_torch;
                flashIconAltRes = R.drawable.camera_flash_icon_torch_alt;
                break;
            case "off":
                flashIconRes = R.drawable.camera_flash_icon_off;
                flashIconAltRes = R.drawable.camera_flash_icon_off_alt;
                break;
        }

        flashButton.setImageResource(flashIconRes);

        if (!supportsFlash()) {
            flashButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Animates the preview mask between a collapsed and expanded size and between the enabled and
     * disabled background colours over 150 ms. When expanding, the start height is the given
     * delta; when collapsing, it is the mask's current height. The progress runs 0 to 1 or 1 to 0
     * and PreviewHeightUpdateListener turns it into size and colour, with the selfie screen using
     * its own base panel dimension.
     */
    protected void animatePreviewHeight(boolean expanded, int paddingDelta) {
        View panel = findViewById(R.id.preview_mask);
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        IntEvaluator intEvaluator = new IntEvaluator();

        int baseHeight = this instanceof SelfieCameraActivity
                ? getResources().getDimensionPixelSize(R.dimen.selfie_config_panel)
                : getResources().getDimensionPixelSize(R.dimen.config_panel);

        int startHeight = expanded ? paddingDelta : panel.getHeight();

        int startColor = getResources().getColor(R.color.config_panel_enabled_bg);
        int endColor = getResources().getColor(R.color.config_panel_disabled_bg);

        ValueAnimator animator = ValueAnimator.ofFloat(
                expanded ? 0.0f : 1.0f, expanded ? 1.0f : 0.0f);
        animator.setDuration(150L);
        animator.setInterpolator(new DecelerateInterpolator(2.0f));
        animator.addUpdateListener(new PreviewHeightUpdateListener(
                this, panel, intEvaluator, baseHeight, startHeight,
                argbEvaluator, startColor, endColor));
        animator.start();
        // Filter bounds depend on the aspect mode, so dark-corner parameters are re-sent as soon
        // as the animation starts.
        refreshFilterParams();
    }

    /**
     * Hook for subclasses that open with a cloud effect; the base class always starts with a local
     * effect.
     */
    public boolean usesCloudEffect() {
        return false;
    }

    public int getDefaultEffectId() {
        return 0;
    }

    public EffectItem getCloudEffect() {
        return null;
    }

    public void onCloudEffectMissing() {
    }

    /**
     * Creates the subclass's fragment and, except on the selfie screen, passes the starting effect
     * as arguments and applies it to cameraParams. A requested cloud effect that cannot be found
     * falls back to local effect 104 with the cloud flag cleared.
     */
    private void setupFragment() {
        cameraFragment = createCameraFragment();

        boolean isSelfie = this instanceof SelfieCameraActivity;
        if (!isSelfie) {
            Bundle bundle = new Bundle();
            boolean cloudEffect = usesCloudEffect();
            bundle.putBoolean("key_last_is_cloud_effect", cloudEffect);

            if (cloudEffect) {
                // The cloud effect is kept in a static field on the fragment class, so it is
                // shared by every instance and is cleared whenever a local effect is chosen.
                CameraPreviewFragment.onlineEffect = getCloudEffect();
                if (CameraPreviewFragment.onlineEffect == null) {
                    onCloudEffectMissing();
                    bundle.putInt("key_last_effect_id", 104);
                    bundle.putBoolean("key_last_is_cloud_effect", false);
                    applyEffect(104);
                } else {
                    applyCloudEffect(CameraPreviewFragment.onlineEffect);
                }
            } else {
                CameraPreviewFragment.onlineEffect = null;
                int effectId = getDefaultEffectId();
                bundle.putInt("key_last_effect_id", effectId);
                applyEffect(effectId);
            }
            cameraFragment.setArguments(bundle);
        }

        cameraFragment.setZoomChangeListener(new ZoomChangeListener(this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.preview_fragment, cameraFragment)
                .commit();
        // Runs the transaction at once so the fragment is attached before onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Finds all shared views, wires them to the shared click listener and to this activity, sizes
     * the preview, inflates the subclass's controls into the drawer and starts listening to device
     * orientation.
     */
    private void setupViews() {
        setContentView(R.layout.activity_camera);

        flashButton = (ImageButton) findViewById(R.id.flash_btn);
        switchButton = (ImageButton) findViewById(R.id.switch_btn);
        sideButton = (ImageButton) findViewById(R.id.side_btn);
        drawer = (SlidingDrawer) findViewById(R.id.config_panel);
        aspectCheck = (CheckBox) findViewById(R.id.config_switch_flash);
        shutterButton = (ImageButton) findViewById(R.id.shutter_btn);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        timerHintA = (TextView) findViewById(R.id.config_timer_hint_a);
        timerHintB = (TextView) findViewById(R.id.config_timer_hint_b);
        gridLineView = findViewById(R.id.grid_line);
        previewContainer = findViewById(R.id.preview_container);
        previewFrame = findViewById(R.id.preview_fragment);

        indicatorContainer = (FrameLayout) findViewById(R.id.layout_for_image_view);
        indicatorTop = (ImageView) findViewById(R.id.view_top_line);
        indicatorLeft = (ImageView) findViewById(R.id.view_left_line);
        indicatorRight = (ImageView) findViewById(R.id.view_right_line);

        clickListener = new ControlClickListener(this);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
        switchButton.setOnClickListener(clickListener);
        // The shutter stays disabled until the camera reports ready or a focus result succeeds.
        shutterButton.setEnabled(false);
        shutterButton.setOnClickListener(clickListener);
        thumbnail.setOnClickListener(clickListener);
        aspectCheck.setOnCheckedChangeListener(BaseCameraActivity.this);
        sideButton.setOnClickListener(clickListener);

        innerPanel = findViewById(R.id.camera_inner_panel);
        hintBar = findViewById(R.id.camera_hint_area);
        hintText = (TextView) findViewById(R.id.camera_hint_text);
        hintText.setAlpha(0.0F);

        focusOverlay = findViewById(R.id.white_background);
        cornerTopLeft = findViewById(R.id.top_left_corner);
        cornerTopRight = findViewById(R.id.top_right_corner);
        cornerBottomLeft = findViewById(R.id.bottom_left_corner);
        shutterOverlay = findViewById(R.id.camera_forehead);
        gridTopLeft = findViewById(R.id.top_left_corner_grid);
        gridTopRight = findViewById(R.id.top_right_corner_grid);
        gridBottomLeft = findViewById(R.id.bottom_left_corner_grid);

        focusOverlay.setVisibility(View.VISIBLE);

        lockView = findViewById(R.id.lock_hint_view);

        // On devices with a single camera the delay view is removed from the layout.
        if (Camera.getNumberOfCameras() == 1) {
            findViewById(R.id.delay_view).setVisibility(View.GONE);
        }

        layoutPreview();

        // The subclass layout is inflated straight into the drawer, which must contain a view with
        // the drawer_button id.
        View.inflate(this, getLayoutId(), drawer);
        drawerToggle = drawer.findViewById(R.id.drawer_button);
        drawer.setToggleBtn(drawerToggle);

        loadPreviewBitmap();

        rotationHelper = new RotationHelper();
        rotationHelper.setCallback(BaseCameraActivity.this);

        orientationListener = new DeviceOrientationListener(this, BaseCameraActivity.this, 2);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    /**
     * Fades the shutter cover from opaque to clear; ShutterOverlayAnimationListener gets this
     * activity for work at the animation's end.
     */
    private void animateShutterOverlay() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha_1_0);
        anim.setAnimationListener(new ShutterOverlayAnimationListener(
                BaseCameraActivity.this));
        shutterOverlay.startAnimation(anim);
    }

    /**
     * Moves the three corner and grid views by fixed fractions of the screen. On a 1080 by 1920
     * screen the halves are 540 and 960, the top-left pair rises 960 px, and the other pairs move
     * 540 px sideways and drop 1920 times 0.1624, about 312 px, all over 400 ms.
     */
    private void animateCornersIn() {
        int halfHeight = ScreenUtils.getScreenHeight() / 2;
        int halfWidth = ScreenUtils.getScreenWidth() / 2;
        CornerAnimatorListener animatorListener = new CornerAnimatorListener(
                BaseCameraActivity.this);

        gridTopLeft.animate().translationYBy(-halfHeight);
        gridTopRight.animate().translationXBy(-halfWidth);
        gridTopRight.animate().translationYBy(halfHeight * 2 * 0.1624F);
        gridBottomLeft.animate().translationXBy(halfWidth);
        gridBottomLeft.animate().translationYBy(halfHeight * 2 * 0.1624F);

        cornerTopLeft.animate().translationYBy(-halfHeight);
        cornerTopRight.animate().translationXBy(-halfWidth);
        cornerTopRight.animate().translationYBy(halfHeight * 2 * 0.1624F);
        cornerBottomLeft.animate().translationXBy(halfWidth);
        cornerBottomLeft.animate().translationYBy(halfHeight * 2 * 0.1624F);

        gridTopLeft.animate().setDuration(400L);
        gridTopRight.animate().setDuration(400L);
        gridBottomLeft.animate().setDuration(400L);

        cornerTopLeft.animate().setDuration(400L);
        cornerTopRight.animate().setDuration(400L);
        cornerBottomLeft.animate().setDuration(400L);

        gridTopLeft.animate().setListener(animatorListener);
        gridTopRight.animate().setListener(animatorListener);
        gridBottomLeft.animate().setListener(animatorListener);

        cornerTopLeft.animate().setListener(animatorListener);
        cornerTopRight.animate().setListener(animatorListener);
        cornerBottomLeft.animate().setListener(animatorListener);

        gridTopLeft.animate().start();
        gridTopRight.animate().start();
        gridBottomLeft.animate().start();
        cornerTopLeft.animate().start();
        cornerTopRight.animate().start();
        cornerBottomLeft.animate().start();
    }

    protected void onPreviewReady() {
    }

    @Override
    public void onPreviewAspectRatioChanged(float ratio) {
        layoutPreview();
    }

    protected void afterOpenCameraAnim() {
    }

    /**
     * Hides the white focus background and cancels every pending shutter, corner and grid
     * animation, leaving the views where they are.
     */
    private void hideOverlays() {
        focusOverlay.setVisibility(View.GONE);
        shutterOverlay.animate().cancel();
        gridTopLeft.animate().cancel();
        cornerTopLeft.animate().cancel();
        gridTopRight.animate().cancel();
        cornerTopRight.animate().cancel();
        gridBottomLeft.animate().cancel();
        cornerBottomLeft.animate().cancel();
    }

    /**
     * Decodes the newest saved picture at album-cell size for the thumbnail; the previous bitmap
     * is recycled only after the field points at the new one.
     */
    private void loadPreviewBitmap() {
        Bitmap oldBitmap = bitmap;
        bitmap = PictureProcessor.loadLastCapturedBitmap(
                getResources().getDimensionPixelOffset(R.dimen.album_cell_width),
                getResources().getDimensionPixelOffset(R.dimen.album_cell_width));
        if (bitmap != null) {
            thumbnail.setImageBitmap(bitmap);
        }
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }
    }

    /**
     * Sizes the area below a 4:3 preview. For a 1080 by 1920 screen the preview is 1440 px tall,
     * so on a long screen the bottom area is 2340 minus 1440 on a 2340 px display, and otherwise
     * 1920 minus 1440 minus the top margin. The preview frame is pushed down by the margin and
     * given an equal negative bottom margin so its overall height is unchanged.
     */
    public void layoutPreview() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        int bgColor;
        int topMargin;
        int bottomHeight;

        if (ScreenUtils.isLongScreen()) {
            bgColor = getResources().getColor(R.color.preview_420_bg);
            topMargin = 0;
            bottomHeight = screenHeight - (int) (screenWidth * 4.0f / 3.0f);
        } else {
            bgColor = getResources().getColor(R.color.preview_default_bg);
            topMargin = getResources().getDimensionPixelSize(R.dimen.camera_top_margin);
            bottomHeight = screenHeight - (int) (screenWidth * 4.0f / 3.0f) - topMargin;
        }

        if (BaseCameraActivity.debug) {
            Logger.debug("PreviewLayout", "topMargin=" + topMargin + ", bottomHeight=" + bottomHeight);
        }

        previewContainer.setBackgroundColor(bgColor);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) previewFrame.getLayoutParams();
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = -topMargin;
        previewFrame.requestLayout();

        findViewById(R.id.bottom_area).getLayoutParams().height = bottomHeight;
        findViewById(R.id.bottom_area).requestLayout();
    }


    /**
     * Looks up and sets up the option panel only on first use; later calls keep the existing
     * panel.
     */
    private void ensureOptionPanelView() {
        if (optionPanel == null) {
            optionPanel = (ViewGroup) findViewById(R.id.config_root);
            // Clears any click listener on the panel root so taps on it do nothing.
            optionPanel.setOnClickListener(null);
            setupOptionPanel(optionPanel);
        }
    }

    /**
     * Shows the beauty switch only on the selfie screen and the dark-corner switch only where
     * supported; each switch is checked from the current field before its listener is attached so
     * the initial state causes no callback. Every switch is turned to the current rotation.
     */
    protected void setupOptionPanel(View panel) {
        if (this instanceof SelfieCameraActivity) {
            CheckBox beautySwitch = (CheckBox) panel.findViewById(R.id.config_switch_0);
            beautySwitch.setChecked(selfieFlip);
            beautySwitch.setVisibility(View.VISIBLE);
            findViewById(R.id.config_switch_layout_0).setVisibility(View.VISIBLE);
            beautySwitch.setOnCheckedChangeListener(this);
        }

        if (supportsDarkCorner()) {
            findViewById(R.id.config_switch_layout_2).setVisibility(View.VISIBLE);
            CheckBox darkCornerSwitch = (CheckBox) panel.findViewById(R.id.config_switch_2);
            darkCornerSwitch.setChecked(darkCorner);
            darkCornerSwitch.setVisibility(View.VISIBLE);
            darkCornerSwitch.setOnCheckedChangeListener(BaseCameraActivity.this);
        }

        CheckBox autoSwitch = (CheckBox) panel.findViewById(R.id.config_switch_auto);
        autoSwitch.setChecked(touchTake);
        autoSwitch.setOnCheckedChangeListener(this);

        CheckBox timerSwitch = (CheckBox) panel.findViewById(R.id.config_switch_timer);
        timerSwitch.setChecked(delayTake);
        timerSwitch.setOnCheckedChangeListener(this);

        CheckBox gridSwitch = (CheckBox) panel.findViewById(R.id.config_switch_grid);
        gridSwitch.setChecked(gridLine);
        gridSwitch.setOnCheckedChangeListener(this);
        if (!supportsGrid()) {
            gridSwitch.setVisibility(View.GONE);
            findViewById(R.id.config_switch_layout_grid).setVisibility(View.GONE);
        }

        CheckBox filmSwitch = (CheckBox) panel.findViewById(R.id.config_switch_sr);
        filmSwitch.setChecked(softFocus);
        filmSwitch.setOnCheckedChangeListener(this);
        if (!supportsBoxOption()) {
            filmSwitch.setVisibility(View.GONE);
            findViewById(R.id.config_switch_layout_sr).setVisibility(View.GONE);
        }

        panel.findViewById(R.id.config_switch_0).setRotation(rotation);
        panel.findViewById(R.id.config_switch_auto).setRotation(rotation);
        panel.findViewById(R.id.config_switch_timer).setRotation(rotation);
        panel.findViewById(R.id.config_switch_grid).setRotation(rotation);
        panel.findViewById(R.id.config_switch_sr).setRotation(rotation);
        panel.findViewById(R.id.config_switch_2).setRotation(rotation);
    }

    protected boolean supportsDarkCorner() {
        return false;
    }

    /**
     * Created on first use: the flash panel is placed so its left edge sits 25 dp left of the
     * flash button's horizontal centre on screen. The radio matching flashMode is checked before
     * FlashModeChangeListener is attached, so restoring the state does not trigger a mode change;
     * unknown modes select off.
     */
    private void ensureFlashPanelView() {
        if (flashPanel == null) {
            flashPanel = (ViewGroup) findViewById(R.id.seekbar_panel);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flashPanel.getLayoutParams();
            int[] location = new int[2];
            flashButton.getLocationOnScreen(location);
            params.leftMargin = location[0] + flashButton.getWidth() / 2
                    - ScreenUtils.dpToPx(25.0f);
            flashPanel.requestLayout();

            int checkedId;
            switch (flashMode) {
                case "auto":
                    checkedId = R.id.config_radio_auto;
                    break;
                case "on":
                    checkedId = R.id.config_radio_on;
                    break;
                case "torch":
                    checkedId = R.id.config_radio_tor;
                    break;
                case "off":
                default:
                    checkedId = R.id.config_radio_off;
                    break;
            }
            ((RadioButton) flashPanel.findViewById(checkedId)).setChecked(true);
            ((RadioGroup) flashPanel).setOnCheckedChangeListener(
                    new FlashModeChangeListener(BaseCameraActivity.this));

            flashPanel.findViewById(R.id.config_radio_on).setRotation(rotation);
            flashPanel.findViewById(R.id.config_radio_auto).setRotation(rotation);
            flashPanel.findViewById(R.id.config_radio_off).setRotation(rotation);
            flashPanel.findViewById(R.id.config_radio_tor).setRotation(rotation);
        }
    }

    /**
     * Records that a photo was taken, attaches zoom, facing and aspect mode to the result, and
     * hands it to PictureProcessor with a callback that knows the chosen path.
     */
    @Override
    public void savePhoto(CapturePhotoResult photoResult) {
        BaseCameraActivity.markPhotoTaken();

        photoResult.zoom = zoomLevel;
        photoResult.cameraFacing = getCameraFacing();
        photoResult.proportion = getProportionMode();

        String savePath = PictureProcessor.getPictureSaveDir()
                + File.separator + PictureProcessor.generatePictureName();
        // An image-capture caller with an output Uri gets the cache path prepared in onNewIntent
        // instead of a new gallery file.
        if (fromImageCapture && !TextUtils.isEmpty(outputPath)) {
            savePath = outputPath;
        }

        PictureProcessor.processPicture(false, savePath, photoResult,
                cameraParams, new PhotoSaveCallback(
                        BaseCameraActivity.this, savePath));
    }

    /**
     * Called with a freshly captured frame. On one specific device model with the front camera,
     * the frame is turned 180 degrees and the unrotated bitmap is recycled; the rest of the work
     * is posted to the UI thread.
     */
    @Override
    public void onBitmapCaptured(Bitmap bitmap, int orientation) {
        CapturePhotoResult photoResult = new CapturePhotoResult();
        photoResult.bitmap = bitmap;
        photoResult.orientation = orientation;

        if (DeviceUtil.isModel("Nexus 6") && getCameraFacing() == 0) {
            Bitmap rotated = BitmapSaver.rotateBitmap(
                    photoResult.bitmap, 180.0f, true);
            photoResult.bitmap.recycle();
            photoResult.bitmap = rotated;
        }

        runOnUiThread(new CapturedPhotoRunnable(
                BaseCameraActivity.this, photoResult));
    }

    /**
     * Shows the left, right and top indicator lines and starts their animation; the animator is
     * created once and reused.
     */
    @Override
    public void showCaptureFeedback() {
        indicatorContainer.setVisibility(View.VISIBLE);
        if (hintAnimator == null) {
            hintAnimator = new HintAnimator(new View[]{
                    indicatorLeft, indicatorRight, indicatorTop
            });
        }
        hintAnimator.start();
    }

    /**
     * Acts only on the selfie screen; other screens leave the indicators as they are.
     */
    private void hideCaptureFeedback() {
        if (this instanceof SelfieCameraActivity) {
            indicatorContainer.setVisibility(View.GONE);
            if (hintAnimator != null) {
                hintAnimator.cancel();
            }
        }
    }

    /**
     * Only result type 0 enables the shutter; other results leave it as it was.
     */
    @Override
    public void onFocusResult(int resultType) {
        if (resultType == 0) {
            shutterButton.setEnabled(true);
        }
    }

    /**
     * Starts the two countdown hint animations. With getRepeatCount returning 3 each animation
     * gets a repeat count of 2, so it plays three times, and mode 1 restarts it from the beginning
     * each time. Listeners are attached only to the first animation of each set.
     */
    @Override
    public void showTimingHints() {
        AnimationSet primaryAnim = (AnimationSet) AnimationUtils.loadAnimation(
                this, R.anim.delay_capture_timeing_hint_anim_1);
        for (Animation anim : primaryAnim.getAnimations()) {
            anim.setRepeatCount(getRepeatCount() - 1);
            anim.setRepeatMode(1);
        }
        primaryAnim.getAnimations().get(0).setAnimationListener(
                new PrimaryHintAnimationListener(BaseCameraActivity.this));

        timerHintA.setVisibility(View.VISIBLE);
        timerHintA.startAnimation(primaryAnim);

        AnimationSet secondaryAnim = (AnimationSet) AnimationUtils.loadAnimation(
                this, R.anim.delay_capture_timeing_hint_anim_0);
        secondaryAnim.getAnimations().get(0).setRepeatCount(getRepeatCount() - 1);
        secondaryAnim.getAnimations().get(0).setRepeatMode(1);
        secondaryAnim.getAnimations().get(0).setAnimationListener(
                new SecondaryHintAnimationListener(BaseCameraActivity.this));
        timerHintB.setVisibility(View.VISIBLE);
        timerHintB.startAnimation(secondaryAnim);
    }

    /**
     * Hides and stops both countdown hints and re-enables the whole content tree, apart from the
     * shutter subtree.
     */
    private void hideTimingHintView() {
        timerHintA.setVisibility(View.GONE);
        timerHintB.setVisibility(View.GONE);
        timerHintA.clearAnimation();
        timerHintB.clearAnimation();

        if (BaseCameraActivity.debug) {
            Logger.debug("onDelayTimingHintStart", "clearTimeHint()");
        }

        View content = findViewById(android.R.id.content);
        BaseCameraActivity.applyEnabledRecursive(content, true);
    }

    /**
     * Uses the snapshot taken when the shutter fired, or a copy of the live params if no capture
     * has set one yet, so later option changes do not affect the photo being added.
     */
    protected boolean renderPhoto(CapturePhotoResult photoResult, CaptureCallback callback) {
        CameraParams params = pendingParams == null
                ? new CameraParams(cameraParams) : pendingParams;
        return PuzzleBuilder.getInstance().addPhoto(photoResult, params, callback);
    }

    /**
     * Selecting a local filter updates params, pushes the new chain to the fragment and refreshes
     * dark-corner bounds.
     */
    @Override
    public void onCategorySelected(int filterId) {
        applyEffect(filterId);
        cameraFragment.changeFilter(filterChain);
        refreshFilterParams();
    }

    /**
     * Switches to a local effect: its strength comes from CameraParams.getSkinWeight for that id,
     * and any cloud data on the params and chain is cleared.
     */
    public void applyEffect(int id) {
        cameraParams.isEffectEnable = true;
        cameraParams.filterId = id;
        cameraParams.filterData = null;
        cameraParams.filterAlpha = CameraParams.getSkinWeight(id);
        filterChain.setSampleSize(id);
        filterChain.setEffectInfo((EffectItem) null);
    }

    @Override
    public void onEffectSelected(EffectItem effectItem) {
        applyCloudEffect(effectItem);
        cameraFragment.changeFilter(filterChain);
        refreshFilterParams();
    }

    /**
     * Takes the strength from the first material's scale; if the list is empty, missing or the
     * call fails in any way, full strength 1.0 is used.
     */
    private void applyCloudEffect(EffectItem effectItem) {
        cameraParams.isEffectEnable = true;
        cameraParams.filterId = effectItem.getId();
        cameraParams.filterData = effectItem;
        try {
            cameraParams.filterAlpha = effectItem.getMaterials().get(0).getScale();
        } catch (Exception e) {
            cameraParams.filterAlpha = 1.0f;
        }
        filterChain.setSampleSize(effectItem.getId());
        filterChain.setEffectInfo(effectItem);
    }

    /**
     * Persisting goes to AppSettings rather than the per-screen preferences, so the value is
     * shared by all screens.
     */
    protected BaseCameraActivity setSelfieFlip(boolean flip, boolean save) {
        this.selfieFlip = flip;
        cameraParams.selfieFlip = flip;
        if (save) {
            AppSettings.setAutoBeauty(flip);
        }
        return BaseCameraActivity.this;
    }

    /**
     * Turns the effect off and stores the mode in beautyLevel; nothing is persisted.
     */
    protected BaseCameraActivity setOutputMode(int mode) {
        cameraParams.isEffectEnable = false;
        cameraParams.beautyLevel = mode;
        return BaseCameraActivity.this;
    }

    /**
     * Saves the touch-to-take option and calls the onFrontCameraSwitched hook with the new value.
     */
    protected BaseCameraActivity setTouchTake(boolean touchTaking) {
        this.touchTake = touchTaking;
        PreferenceUtils.putBoolean(prefKey("CAMERA_CONFIG"), "TOUCH_TAKE", touchTaking);
        onFrontCameraSwitched(touchTaking);
        return BaseCameraActivity.this;
    }

    protected BaseCameraActivity setDelayTake(boolean delayTaking) {
        this.delayTake = delayTaking;
        PreferenceUtils.putBoolean(prefKey("CAMERA_CONFIG"), "DELAY_TAKE", delayTaking);
        return BaseCameraActivity.this;
    }

    /**
     * When the subclass does not support the grid the value is forced to false, both on screen and
     * in what is saved. Visibility 0 is VISIBLE and 8 is GONE.
     */
    protected BaseCameraActivity setGridLine(boolean showGrid, boolean save) {
        if (!supportsGrid()) {
            showGrid = false;
        }
        this.gridLine = showGrid;
        gridLineView.setVisibility(showGrid ? 0 : 8);
        if (save) {
            PreferenceUtils.putBoolean(prefKey("CAMERA_CONFIG"), "GRID_LINE", showGrid);
        }
        return BaseCameraActivity.this;
    }

    /**
     * Updates soft focus on params and chain and pushes the chain to the fragment, so this must
     * only be called after setupFragment.
     */
    @Override
    public void onStateChanged(boolean sr, boolean save) {
        this.softFocus = sr;
        applySoftFocus(sr);
        cameraFragment.changeFilter(filterChain);
        if (save) {
            PreferenceUtils.putBoolean(prefKey("CAMERA_CONFIG"), "SOFT_FOCUS", sr);
        }
    }

    /**
     * The chain's prepared flag is set only on the selfie screen and only while soft focus is off.
     */
    private void applySoftFocus(boolean enabled) {
        cameraParams.along = enabled;
        filterChain.setFinished(enabled);
        filterChain.setPrepared(!enabled && this instanceof SelfieCameraActivity);
    }

    protected void onSoftFocusUpdated(boolean enabled) {
    }

    /**
     * Updates dark corner, pushes the chain and re-sends the filter bounds; like onStateChanged it
     * needs the fragment to exist.
     */
    @Override
    public void onVisibilityChanged(boolean darkCorner, boolean save) {
        this.darkCorner = darkCorner;
        applyDarkCorner(darkCorner);
        cameraFragment.changeFilter(filterChain);
        refreshFilterParams();
        if (save) {
            PreferenceUtils.putBoolean(prefKey("CAMERA_CONFIG"), "DARK_CORNER", darkCorner);
        }
    }

    private void applyDarkCorner(boolean enabled) {
        cameraParams.darkCorner = enabled;
        filterChain.setDirty(enabled);
    }

    protected void onDarkCornerUpdated(boolean enabled) {
    }

    /**
     * The block runs unless both the current and the requested mode are 0. On a 1080 px wide
     * display the height difference is 1440 minus 1080, 360 px: mode 1 collapses the drawer and
     * animates 0 to 360, mode 0 shows the drawer toggle and animates 360 to 0 over 200 ms. The
     * preview mask animation and the saved value follow.
     */
    protected BaseCameraActivity setProportion(int mode, boolean save) {
        if (proportion != mode || proportion != 0) {
            proportion = mode;
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // height difference between a 4:3 and a 1:1 preview
            int extraHeight = (int) (dm.widthPixels / 3.0f * 4.0f) - dm.widthPixels;
            int targetHeight = 0;

            if (mode == 1) {
                drawer.setCollapsed(true);
                targetHeight = extraHeight;
            } else {
                drawer.showToggle();
            }

            ValueAnimator animator = ValueAnimator.ofInt(extraHeight - targetHeight, targetHeight);
            animator.setDuration(200L);
            animator.setInterpolator(new DecelerateInterpolator(4.0f));
            animator.addUpdateListener(new ProportionAnimatorListener(BaseCameraActivity.this));
            animator.start();

            animatePreviewHeight(mode == 1, targetHeight);

            if (save) {
                PreferenceUtils.putInt(prefKey("CAMERA_CONFIG"), "PROPORTION", mode);
            }
        }
        return BaseCameraActivity.this;
    }

    public BaseCameraActivity switchCamera() {
        cameraFragment.switchCamera();
        return BaseCameraActivity.this;
    }

    @Override
    public boolean isSelfie() {
        return BaseCameraActivity.this instanceof SelfieCameraActivity;
    }

    protected boolean isDelayTake() {
        return delayTake;
    }

    protected boolean isGridLine() {
        return gridLine;
    }

    @Override
    public boolean isSoftFocus() {
        return softFocus;
    }

    @Override
    public boolean isDarkCorner() {
        return darkCorner;
    }

    protected int getProportionMode() {
        return proportion;
    }

    /**
     * Relies on onCameraReady storing 1 for the rear camera.
     */
    protected boolean isRearCamera() {
        return orientation == 1;
    }

    @Override
    public int getCameraFacing() {
        return orientation;
    }

    protected String getFlashModeValue() {
        return flashMode;
    }

    /**
     * Accepts the mode only when both the subclass and the open camera support flash; otherwise
     * the camera is set to off, the button is hidden and the saved mode is left unchanged.
     */
    public BaseCameraActivity setFlashMode(String mode) {
        if (supportsFlash() && cameraFragment.isSupportFlashMode()) {
            flashMode = mode;
            updateFlashIcon();
            cameraFragment.switchFlash(mode);
            PreferenceUtils.putString(prefKey("CAMERA_CONFIG"), "FLASH_MODE", mode);
        } else {
            cameraFragment.switchFlash("off");
            flashButton.setVisibility(View.GONE);
        }
        return BaseCameraActivity.this;
    }

    protected boolean isFlashSupported() {
        return cameraFragment.isSupportFlashMode();
    }

    @Override
    public boolean isTouchTakeEnabled() {
        return touchTake;
    }

    @Override
    public void closeDrawer() {
        drawer.close();
    }

    /**
     * Number of times each countdown hint plays; showTimingHints subtracts one to get the repeat
     * count.
     */
    @Override
    public int getRepeatCount() {
        return 3;
    }

    @Override
    public boolean isDelayShown() {
        return delayTake || forceDelay;
    }

    /**
     * Returns true when the press was accepted, which includes the locked case where only the
     * permission dialog is shown. Low storage shows a message and returns false without updating
     * lastCaptureTime. A real capture disables the shutter until the camera reports back.
     */
    public boolean takePhoto(int mode) {
        boolean result = false;
        // ignore presses within 150 ms of the last capture
        if (System.currentTimeMillis() - lastCaptureTime > 150L) {
            if (!StorageUtil.hasEnoughExternalStorage()) {
                SingleToastUtil.init(getApplicationContext());
                SingleToastUtil.show(getString(R.string.message_image_store_failed));
            } else {
                lastCaptureTime = System.currentTimeMillis();
                if (paused) {
                    if (dialog == null) {
                        dialog = DialogFactory.showCameraPermissionDialog(
                                BaseCameraActivity.this);
                    }
                    dialog.show();
                } else {
                    captureMode = mode;
                    pendingParams = new CameraParams(cameraParams);
                    shutterButton.setEnabled(false);
                    cameraFragment.takePicture(true);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * Stops orientation updates, clears the shared bitmap pool and recycles the thumbnail bitmap
     * after the base class has run its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        BitmapPool.getInstance().clearCache();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Animates the view's rotation property from the old to the new angle with the default
     * duration.
     */
    private void animateRotation(View target, int oldRotation, int newRotation) {
        ObjectAnimator.ofFloat(target, "rotation",
                new float[]{oldRotation, newRotation}).start();
    }

    @Override
    public void setZoom(float zoom) {
        zoomLevel = zoom;
    }

    /**
     * Ignored while the shutter is disabled, so the album cannot open mid-capture. Request code
     * 100 ties in with onActivityResult, and the analytics event is sent only for the three known
     * subclasses.
     */
    public void openAlbum() {
        if (shutterButton.isEnabled()) {
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putExtra("FirstInGallery", true);
            intent.putExtra("HOME_ACTIVITY", MainActivity.class.getName());
            startActivityForResult(intent, 100);

            Map<String, String> params = new HashMap<>();
            if (this instanceof EffectCameraActivity) {
                params.put("进入相册", "特效相机进入相册");
            } else if (this instanceof SelfieCameraActivity) {
                params.put("进入相册", "自拍相机进入相册");
            } else if (this instanceof CollageCameraActivity) {
                params.put("进入相册", "拼图相机进入相册");
            }
            if (params.size() > 0) {
                ReportUtil.logAnalyticsEventWithParams("enteralbum", params);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the album started from here returns success, this camera screen closes too.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * True restores the working UI, reattaches the aspect listener and may reopen the drawer if
     * the subclass asks and the mode is 4:3. False switches every control to its disabled icon,
     * routes aspect and lock taps to the shared click listener and hides the drawer with
     * force-hide set so onDrawerToggled saves nothing. The shutter stays enabled in that state so
     * a press reaches takePhoto and shows the permission dialog.
     */
    protected void setPreviewMode(boolean previewMode) {
        if (previewMode) {
            paused = false;
            aspectCheck.setButtonDrawable(R.drawable.config_switch_1);
            aspectCheck.setOnCheckedChangeListener(BaseCameraActivity.this);
            aspectCheck.setClickable(true);
            lockView.setClickable(false);

            switchButton.setImageResource(R.drawable.shot_revert);
            updateFlashIcon();
            sideButton.setImageResource(R.drawable.shot_album);
            shutterButton.setImageResource(R.drawable.camera_shutter_btn);

            if (guideRect != null) {
                guideRect.setVisibility(View.VISIBLE);
            }
            if (drawer != null) {
                drawer.setVisibility(View.VISIBLE);
                drawer.setForceHide(false);
                if (shouldOpenDrawer() && getProportionMode() == 0) {
                    drawer.setCollapsed(false);
                }
            }
        } else {
            hideCaptureFeedback();
            focusOverlay.setVisibility(View.GONE);
            paused = true;
            aspectCheck.setButtonDrawable(R.drawable.config_switch_1_disable);
            aspectCheck.setOnCheckedChangeListener(null);
            aspectCheck.setOnClickListener(clickListener);
            aspectCheck.setClickable(false);
            lockView.setClickable(true);
            lockView.setOnClickListener(clickListener);

            switchButton.setImageResource(R.drawable.shot_revert_disable);
            flashButton.setImageResource(R.drawable.camera_flash_icon_disable);
            sideButton.setImageResource(R.drawable.shot_album_disable);
            shutterButton.setImageResource(R.drawable.camera_shutter_btn_disable);
            shutterButton.setEnabled(true);

            if (guideRect != null) {
                guideRect.setVisibility(View.GONE);
            }
            if (drawer != null) {
                drawer.setVisibility(View.GONE);
                drawer.setForceHide(true);
            }
        }
    }

    /**
     * Shows an error message and re-enables the shutter so the user can try again.
     */
    @Override
    public void onCameraError() {
        SingleToastUtil.init(this);
        SingleToastUtil.show(getString(R.string.message_camera_error));
        hideCaptureFeedback();
        shutterButton.setEnabled(true);
    }

    /**
     * Records which camera opened, saves it, enables the filter chain only for the rear camera and
     * restores the flash mode, falling back to off where flash is unsupported. The shutter is
     * enabled and its cover faded out; dark-corner bounds are re-sent because they depend on
     * facing.
     */
    @Override
    public void onCameraReady() {
        resetUi();
        if (cameraFragment.isFrontCameraOpen()) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        if (supportsFlash() && cameraFragment.isSupportFlashMode()) {
            flashButton.setVisibility(View.VISIBLE);
        } else {
            flashButton.setVisibility(View.GONE);
        }
        setFilterMode(orientation);
        PreferenceUtils.putInt(prefKey("CAMERA_CONFIG"), "ORIENTATION", orientation);
        if (supportsFlash() && cameraFragment.isSupportFlashMode()) {
            cameraFragment.switchFlash(flashMode);
        } else {
            cameraFragment.switchFlash("off");
        }
        shutterButton.setEnabled(true);
        animateShutterOverlay();
        if (cameraParams.darkCorner) {
            cameraFragment.changeFilterParamater(buildFilterParams());
        }
    }

    @Override
    public void onTouchTakeCheck() {
        if (touchTake) {
            drawer.close();
        }
    }

    @Override
    public CameraParams getCameraParams() {
        return cameraParams;
    }

    @Override
    public int getCameraMode() {
        return cameraMode;
    }

    /**
     * The switch button icon is reset only while not locked, since the locked state uses its own
     * disabled icon.
     */
    public void resetCaptureUi() {
        if (optionPanel != null) {
            optionPanel.setVisibility(View.GONE);
        }
        if (!paused) {
            switchButton.setImageResource(R.drawable.config_switch_0);
        }
    }

    public void resetFlashUi() {
        if (flashPanel != null) {
            flashPanel.setVisibility(View.GONE);
        }
        flashButton.setImageResource(flashIconRes);
    }

    /**
     * Builds the label map sent with capture analytics. On the selfie screen the rear camera also
     * reports its flash mode while the front camera always reports flash off; other screens report
     * only facing. Capture modes 0, 1 and 2 get their own labels and any other value adds none;
     * the grid entry is left out for selfie and the dark-corner entry is added only for the
     * collage screen.
     */
    protected Map<String, String> buildAnalyticsParams() {
        Map<String, String> params = new HashMap<>();

        if (this instanceof SelfieCameraActivity) {
            if (isRearCamera()) {
                params.put("摄像头", "后置");
                switch (getFlashModeValue()) {
                    case "on":
                        params.put("闪光灯", "后置闪光");
                        break;
                    case "auto":
                        params.put("闪光灯", "后置自动");
                        break;
                    case "torch":
                        params.put("闪光灯", "后置照明");
                        break;
                    case "off":
                        params.put("闪光灯", "后置关闭");
                        break;
                }
            } else {
                params.put("摄像头", "前置");
                params.put("闪光灯", "前置关闭");
            }
        } else {
            params.put("摄像头", isRearCamera() ? "后置" : "前置");
        }

        switch (captureMode) {
            case 0:
                params.put("拍照方式", "按键拍摄");
                break;
            case 1:
                params.put("拍照方式", "触屏拍摄");
                break;
            case 2:
                params.put("拍照方式", "音量键拍摄");
                break;
        }

        params.put("延时方式", isDelayTake() ? "延时3秒" : "不延时");
        if (!(this instanceof SelfieCameraActivity)) {
            params.put("网格线", isGridLine() ? "使用网格线" : "不使用网格线");
        }
        params.put("电影柔焦", isSoftFocus() ? "使用电影柔焦" : "不使用电影柔焦");
        if (this instanceof CollageCameraActivity) {
            params.put("暗角", isDarkCorner() ? "开" : "关");
        }
        params.put("拍摄比例", getProportionMode() == 0 ? "4:3" : "1:1");
        return params;
    }

    @Override
    public void resetUi() {
        resetFlashUi();
        resetCaptureUi();
    }

    @Override
    public void onReset() {
        resetUi();
    }

    /**
     * Receives the camera facing: the filter chain is enabled only for value 1, the rear camera,
     * and the result is pushed to the fragment at once.
     */
    protected void setFilterMode(int cameraMode) {
        filterChain.setEnabled(cameraMode == 1);
        cameraFragment.changeFilter(filterChain);
    }

    /**
     * Dispatches mid and end hooks depending on the reported value pair, then turns all controls
     * toward the new angle by the shortest path. For example, from 0 degrees to a reading of 270
     * the difference is 270, which is over half a turn, so it becomes minus 90 and the controls
     * animate from 0 to minus 90. The stored angle is cumulative and is not wrapped back into 0 to
     * 359.
     */
    @Override
    public void onRotationChanged(int rotationDegree, int orientation) {
        int oldRotation = rotation;

        if (orientation == -1) {
            if (rotationDegree == 2 || rotationDegree == 4) {
                onRotationMid(rotationDegree, orientation);
            } else {
                onRotationEnd(rotationDegree, orientation);
            }
        }

        if (orientation == 3 || orientation == 1) {
            if (rotationDegree == 2 || rotationDegree == 4) {
                onRotationMid(rotationDegree, orientation);
            }
            if (rotationDegree != -1) {
                onRotationEnd(rotationDegree, orientation);
            }
        }

        if (orientation == 2 || orientation == 4) {
            if (rotationDegree == 3 || rotationDegree == 1) {
                onRotationEnd(rotationDegree, orientation);
            }
            if (rotationDegree != -1) {
                onRotationMid(rotationDegree, orientation);
            }
        }

        // The old angle is saved first because the field is overwritten here and then reused for
        // the difference.
        rotation = RotationHelper.toDegrees(rotationDegree);
        rotation = (rotation - oldRotation) % 360;

        if (rotation != 0) {
            // turn the short way instead of more than half a circle
            if (Math.abs(rotation) > 180) {
                rotation = -rotation / Math.abs(rotation) * 90;
            }
            rotation += oldRotation;

            // The hook receives the old and new angles, not the degree code passed to this method.
            onRotationStart(oldRotation, rotation);

            animateRotation(backButton, oldRotation, rotation);
            animateRotation(flashButton, oldRotation, rotation);
            animateRotation(sideButton, oldRotation, rotation);
            animateRotation(switchButton, oldRotation, rotation);
            animateRotation(thumbnail, oldRotation, rotation);
            animateRotation(aspectCheck, oldRotation, rotation);
            animateRotation(shutterButton, oldRotation, rotation);
            animateRotation(findViewById(R.id.lock_view), oldRotation, rotation);
            animateRotation(timerHintA, oldRotation, rotation);
            animateRotation(timerHintB, oldRotation, rotation);

            // Panels that were never opened are skipped; they pick up the current angle when first
            // created.
            if (optionPanel != null) {
                View cfg = optionPanel;
                animateRotation(cfg.findViewById(R.id.config_switch_0), oldRotation, rotation);
                animateRotation(cfg.findViewById(R.id.config_switch_auto), oldRotation, rotation);
                animateRotation(cfg.findViewById(R.id.config_switch_timer), oldRotation, rotation);
                animateRotation(cfg.findViewById(R.id.config_switch_grid), oldRotation, rotation);
                animateRotation(cfg.findViewById(R.id.config_switch_sr), oldRotation, rotation);
                animateRotation(cfg.findViewById(R.id.config_switch_2), oldRotation, rotation);
            }

            if (flashPanel != null) {
                animateRotation(flashPanel.findViewById(R.id.config_radio_on), oldRotation, rotation);
                animateRotation(flashPanel.findViewById(R.id.config_radio_auto), oldRotation, rotation);
                animateRotation(flashPanel.findViewById(R.id.config_radio_off), oldRotation, rotation);
                animateRotation(flashPanel.findViewById(R.id.config_radio_tor), oldRotation, rotation);
            }
        }
    }

    protected void onRotationStart(int rotationDegree, int orientation) {
    }

    protected void onRotationEnd(int rotationDegree, int orientation) {
    }

    protected void onRotationMid(int rotationDegree, int orientation) {
    }

    protected boolean supportsFlash() {
        return false;
    }

    protected boolean supportsGrid() {
        return true;
    }

    protected boolean supportsBoxOption() {
        return true;
    }

    /**
     * Takes a photo with capture mode 1, but only when the shutter and the content view are both
     * enabled.
     */
    @Override
    public void onVolumeKey() {
        if (shutterButton.isEnabled() && findViewById(android.R.id.content).isEnabled()) {
            takePhoto(1);
        }
    }

    @Override
    public void onPreviewStarted(boolean triggerCapture) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    /**
     * Falls back to finish if the base back handling throws IllegalStateException, and ignores any
     * failure from finish as well.
     */
    protected void exitActivity() {
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            try {
                finish();
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    public void onFrontCameraSwitched(boolean frontCamera) {
    }

    /**
     * Returns the normalised region for dark-corner filtering: the whole frame, or its top three
     * quarters in mode 1. For the front camera the top and bottom are mirrored, so in mode 1 the
     * region becomes top 0.25 and bottom 1.0.
     */
    protected FilterParam buildFilterParams() {
        FilterParam params = new FilterParam();
        params.top = 0.0F;
        params.bottom = 1.0F;
        params.left = 0.0F;
        params.right = 1.0F;

        if (getProportionMode() == 1) {
            params.bottom = 0.75F;
        }

        // the front camera image is flipped vertically
        if (getCameraFacing() == 0) {
            float temp = 1.0f - params.bottom;
            params.bottom = 1.0f - params.top;
            params.top = temp;
        }

        return params;
    }

    /**
     * The null check covers calls, such as from animatePreviewHeight, made before setupFragment
     * has created the fragment.
     */
    protected final void refreshFilterParams() {
        if (cameraParams.darkCorner && cameraFragment != null) {
            cameraFragment.changeFilterParamater(buildFilterParams());
        }
    }

    /**
     * Called from onCreate after the shared views are found and before settings are read.
     */
    protected abstract void initViews();

    /**
     * Layout inflated into the drawer by setupViews; it must provide the drawer_button view.
     */
    protected abstract int getLayoutId();

    /**
     * Called once from setupFragment; the result is placed in the preview_fragment container.
     */
    protected abstract CameraPreviewFragment createCameraFragment();
}
