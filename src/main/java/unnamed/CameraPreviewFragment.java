/*
 * Runs a filtered camera preview and capture screen. It builds the camera and filter setup from
 * the attached activity's callback, picks picture and preview sizes, drives zoom from pinches and
 * buttons through a seek bar, and sends captured photos back to the activity. While
 * faceDetectPaused is false, each preview frame is handed to a background face-detection thread
 * through previewData, guarded by frameLock with notify. While it is true, frames only keep filter
 * parameters in step. afterStartPreview clears the flag and beforeStopPreview sets it. A numbered
 * focus state is kept in preferences, and delayed work runs on uiHandler and is removed on pause
 * and when the view is destroyed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvozo.boxxcam.activity.SelfieCameraActivity;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.widget.BoxxCamFocusLayout;
import com.renvozo.boxxcam.widget.CameraZoomSeekBar;
import com.renvozo.camera.CameraSize;
import com.renvozo.camera.event.CameraOpenFailEvent;
import com.renvozo.camera.event.CameraTakePictureFailEvent;
import com.renvozo.camera.event.RequestLayoutCameraPreviewEvent;
import com.renvozo.camera.filter.FilterCameraFragment;
import com.renvozo.camera.filter.FilterModel;
import com.renvozo.camera.model.CameraConfig;
import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import com.renvozo.camera.model.CameraModel;
import com.renvozo.camera.model.CameraSetting;
import com.renvozo.camera.ui.FaceView;
import com.renvozo.camera.util.CameraAdapterUtil;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.library.util.Debug.Debug;
import com.mt.mtxx.operate.MTOperate;

import java.util.ArrayList;

public class CameraPreviewFragment extends FilterCameraFragment implements View.OnClickListener, CameraZoomListener {
    /**
     * Set in onAttach only when the activity implements the callback, and cleared in onDetach;
     * most methods null-check it, but the model/config builders and onPreviewFrame read it
     * directly.
     */
    CameraActivityCallback activityCallback;
    /**
     * Set to false by the static block below, and nothing in this class sets it true, so every
     * logging branch here is skipped.
     */
    static boolean DEBUG_LOG;
    private FrameLayout previewContainer;

    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private CameraZoomSeekBar zoomSeekBar;
    GestureDetector gestureDetector;
    /**
     * Last progress read in check(); the zoom buttons move it in steps of 3, kept within
     * 0..seek-bar max.
     */
    private int zoomProgress;
    /**
     * Set by handleZoomTouch after a multi-touch event so the following lift can be ignored as a
     * tap.
     */
    boolean touchActive;

    /**
     * Created lazily by onPreviewFrame or updatePreviewSize; holds the beauty and overlay values
     * pushed to the filter.
     */
    FilterParam filterParam;

    MTFaceDetector faceDetector;

    RelativeLayout focusOverlay;

    // 触摸自动聚焦监听器
    private View.OnTouchListener touchListener = new FocusTouchListener(this);

    /**
     * True while a timed capture is pending; it blocks a normal capture in takePicture and is
     * cleared in onStop.
     */
    boolean takingPicture = false;

    /**
     * Kept so onPause can cancel a countdown capture before it fires on a paused fragment.
     */
    private Runnable pendingCaptureRunnable;

    static {
        // 日志始终关闭
        if (AppConfig.debug) {
        }
        DEBUG_LOG = false;
    }

    int previewWidth;
    int previewHeight;

    FaceView faceView;

    /**
     * -1 means the native check has not run yet; onPreviewFrame queries it once and caches the
     * answer.
     */
    private int faceSupportState = -1; // 人脸库对架构支持状态，0-不支持

    /**
     * Started lazily on the first frame that passes the detection gate; stopFaceDetect cancels it
     * and drops the reference so a new one is created later.
     */
    FaceDetectThread faceDetectThread;
    long lastFaceTime;
    long lastFaceTimeAlt;

    /**
     * Ratio of faceView height to preview height; 0 means not yet computed, which makes
     * onPreviewFrame call updatePreviewSize.
     */
    float faceScale;

    /**
     * Monitor shared with the detection thread: onPreviewFrame stores a frame and notifies under
     * this lock.
     */
    final byte[] frameLock = new byte[0];

    /**
     * Volatile because it is written from lifecycle callbacks and read on every preview frame.
     */
    volatile boolean faceDetectPaused;
    byte[] previewData;

    /**
     * Messages 1 and 2 are removed in stopFaceDetect; all pending work is removed in
     * releaseFaceDetect.
     */
    Handler uiHandler = new WeakUiHandler<>(this, new FragmentHandlerCallback());

    Runnable clearFaceRunnable = new ClearFaceRunnable(this);

    /**
     * Frame-rate counters, touched only while DEBUG_LOG is on.
     */
    long fpsStartTime;
    int frameCount;

    @Override
    protected CameraModel initFilterCameraModel() {
        // Soft-focus, real-beauty and dark-corner flags all come from the activity callback, so
        // the fragment must be attached first.
        FilterModel filterModel = new FilterModel();
        filterModel.mDefaultFilterId = 0;
        filterModel.isBaAlong = activityCallback.isSoftFocus();
        filterModel.isRealBeauty = activityCallback.isSelfie();
        filterModel.isDarkCorner = activityCallback.isDarkCorner();

        filterModel.mDarkCornerParam = FilterStyleCache.getStyleList(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A cloud effect is reused only if the arguments ask for it and the static
            // onlineEffect is set; for example, id 5 sets both the online parameter and default id
            // 5, while id 0 gives default 0 with no online parameter.
            if (bundle.getBoolean("key_last_is_cloud_effect", false) && onlineEffect != null) {
                if (onlineEffect.getId() != 0) {
                    filterModel.mOnlineEffectParam = onlineEffect;
                }
                filterModel.mDefaultFilterId = onlineEffect.getId();
            } else {
                filterModel.mDefaultFilterId = bundle.getInt("key_last_effect_id", 0);
            }
        }
        return filterModel;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the activity does not implement the callback, both the callback and the gesture
        // detector stay null.
        if (activity instanceof CameraActivityCallback) {
            this.activityCallback = (CameraActivityCallback) activity;
            // 手势监听器
            gestureDetector = new GestureDetector(activity, new ZoomGestureListener(this));
        }
    }

    @Override
    public void onPause() {
        // Cancels a countdown capture so it cannot fire after the fragment leaves the foreground.
        if (pendingCaptureRunnable != null)
            uiHandler.removeCallbacks(pendingCaptureRunnable);
        super.onPause();
    }

    /**
     * Static, so the chosen online effect is shared by every instance and outlives this fragment.
     */
    public static EffectItem onlineEffect;

    /**
     * 打开摄像头失败
     */
    public void onEventMainThread(CameraOpenFailEvent cameraOpenFailEvent) {
        // Acts only while the activity is alive; removing the touch listener stops taps from
        // trying to focus a camera that failed to open.
        if (activityCallback != null &&
                cameraOpenFailEvent != null &&
                getActivity() != null &&
                !getActivity().isFinishing()) {
            activityCallback.onCameraOpenFailed(cameraOpenFailEvent);
            previewContainer.setOnTouchListener(null);
        }
    }

    @Override
    protected CameraConfig initFilterCameraConfig() {

        // A facing value of 0 is treated as the front camera.
        final boolean isFrontCamera = activityCallback.getCameraFacing() == 0;

        CameraConfig cameraConfig = new CameraConfig();
        cameraConfig.isNeedEnableFaceDetect = true;
        cameraConfig.canStartPreviewInJpegCallback = true;
        cameraConfig.mFlashMode = Camera.Parameters.FLASH_MODE_OFF;// 初始化拍摄时闪光灯为关闭
        cameraConfig.isDefaultStartFrontCamera = isFrontCamera;

        cameraConfig.mPreviewFrameLayoutResId = R.id.previewFrameLayout;
        cameraConfig.mPreviewMode = CameraConfig.PREVIEW_MODE.GL_SURFACE_VIEW;
        cameraConfig.mFocusLayoutResId = R.id.fl_focus;

        cameraConfig.mFaceLayoutResId = R.id.face_view;
        cameraConfig.mPreviewFrameLayoutResId = R.id.previewFrameLayout;

        cameraConfig.isNeedEnableFaceDetect = true;
        cameraConfig.canStartPreviewInJpegCallback = true;

        cameraConfig.isNeedAutoFocusBeforeTakePicture = false;
        // These two are static fields of CameraConfig, so they apply to every config, not just the
        // one returned.
        CameraConfig.isPreviewSizesOderByAsc = CameraAdapterUtil.isNeedNormalRender();
        CameraConfig.mPreviewLayout = CameraConfig.PREVIEW_LAYOUT.INSIDE;
        return cameraConfig;
    }

    @Override
    public void afterStartPreview() {
        super.afterStartPreview();
        // With zoom available the bar starts from 0; without it the zoom overlay is faded out.
        if (isZoomSupported(true) && zoomSeekBar != null) {
            zoomSeekBar.setProgress(0);
        } else {
            // 隐藏遮罩层
            animateOverlay(false);
        }

        // State 1 is the start of the focus cycle; resetFocusIfNeeded moves 2 to 3, and
        // onEvent(WatermarkPlaceholder) moves 2 or 3 to 4.
        setFocusState(1);
        if (faceView != null) {
            faceView.updateFocusSate(1);
        }
        // Auto-focus right after preview starts runs only on the back camera and only on devices
        // not in the blacklist.
        if (isBackCameraOpen() && !DeviceUtil.isBlacklistedDevice()) {
            doFocusAction(true);
        }
        // Clearing the flag lets onPreviewFrame start feeding frames to face detection again.
        faceDetectPaused = false;

        if (activityCallback != null) {
            activityCallback.onCameraReady();
        }
    }

    @Override
    public void beforeStopPreview() {
        super.beforeStopPreview();
        // Detection is stopped before the preview, so the thread is not left waiting on frames
        // that never come.
        stopFaceDetect();
    }

    void setFocusState(int state) {
        // Stored in shared preferences, so the value outlives this fragment; getFocusState reads
        // it back with 1 as the default.
        PreferenceUtils.putInt("BaseCameraFragment", "focus_state", state);
    }

    final int getFocusState() {
        return PreferenceUtils.getIntWithDefault("BaseCameraFragment", "focus_state", 1);
    }

    @Override
    protected void onFilterPictureTaken(byte[] data, int rotation, int orientation) {
        // The capture is dropped when no activity is attached, because only the activity saves it.
        if (activityCallback != null) {
            CapturePhotoResult capturePhotoResult = new CapturePhotoResult();
            capturePhotoResult.rotation = rotation;
            capturePhotoResult.bytes = data;
            capturePhotoResult.orientation = orientation;
            activityCallback.savePhoto(capturePhotoResult);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.box_camera_activity, container, false);
        previewContainer = (FrameLayout) root.findViewById(R.id.fy_preview_frame);

        // 自动聚焦效果
        focusOverlay = (RelativeLayout) getActivity().findViewById(R.id.camera_focus_layout);

        // 人脸裁图框
        faceView = (FaceView) root.findViewById(R.id.face_view);

        // 缩放控制
        zoomSeekBar = (CameraZoomSeekBar) getActivity().findViewById(R.id.cameraZoomSeekBar);
        zoomInButton = (ImageView) getActivity().findViewById(R.id.cameraZoomIn);
        zoomOutButton = (ImageView) getActivity().findViewById(R.id.cameraZoomOut);
        // The buttons are used without a null check, unlike the seek bar below.
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);

        // 人脸框图片
        faceView.initFaceDrawable(R.drawable.box_camera_icon_face_n,
                R.drawable.box_camera_icon_face_n);
        ViewLayerUtils.setSoftwareLayerType(faceView);

        if (zoomSeekBar != null) {
            zoomSeekBar.setOnCameraZoomSeekBarListener(this);
        }

        // 标识聚焦状态的视图
        View focusView = root.findViewById(R.id.fl_focus);
        // The cast expects fl_focus in this layout to be a BoxxCamFocusLayout.
        BoxxCamFocusLayout focusLayout = ((BoxxCamFocusLayout) focusView);
        focusLayout.initViews(getActivity());

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on every resume; the open-failure handler detaches it.
        previewContainer.setOnTouchListener(touchListener);
    }

    @Override
    public CameraSize settingPictureSize(ArrayList supportedPictureSize) {
        // Returns null when the list is null or holds no size near 4:3.
        if (supportedPictureSize != null) {
            StringBuilder paramBuilder = new StringBuilder("摄像头分辨率列表: \n");
            for (CameraSize cs : (ArrayList<CameraSize>) supportedPictureSize) {
                // Widths below 1000 get a leading space so the logged columns line up.
                paramBuilder.append("width=" + (cs.width / 1000 == 0 ? " " : "") + cs.width + ", height=" + cs.height + "\n");
            }
            if(DEBUG_LOG) {
                Logger.info("picture_size", paramBuilder.toString());
            }

            // 4:3 分辨率中面积不小于最大尺寸平方 3/4 的分辨率
            final int MAX_IMAGE_PIXELS = AppSettings.getMaxImagePx(); // 拍照最大像素
            // Minimum area as three quarters of the maximum edge squared; for example, a maximum
            // of 2000 gives 3,000,000, which 2048x1536 (3,145,728) meets.
            final long n = MAX_IMAGE_PIXELS * MAX_IMAGE_PIXELS * 3 / 4;

            // The scan runs from the end of the list, so the last entry that qualifies wins; the
            // ratio test accepts w/h between about 1.283 and 1.383, so 1600x1200 passes and
            // 1920x1080 (1.778) fails.
            for (int i = supportedPictureSize.size() - 1; i >= 0; i--) {
                CameraSize next = (CameraSize) supportedPictureSize.get(i);
                if (Math.abs(next.width / (float) next.height - 1.33333) < 0.05
                        && next.width * next.height >= n) {
                    return next;
                }
            }

            // 否则取第一个 4:3 分辨率
            for (CameraSize each : (ArrayList<CameraSize>) supportedPictureSize) {
                if (Math.abs(each.width / (float) each.height - 1.33333) < 0.05) {
                    return each;
                }
            }
        }
        return null;
    }

    @Override
    public CameraSize settingPreviewSize(ArrayList previewSupportSizes, CameraSize currentCameraSize) {
        if (DEBUG_LOG) {
            Logger.info("picture_size", "选取的摄像头分辨率: "
                    + "width=" + currentCameraSize.width + ", height=" + currentCameraSize.height);
        }

        StringBuilder paramBuilder = new StringBuilder("预览分辨率列表: \n");
        for (CameraSize cs : (ArrayList<CameraSize>) previewSupportSizes) {
            paramBuilder.append("width=" + (cs.width / 1000 == 0 ? " " : "") + cs.width + ", height=" + cs.height + "\n");
            // On the device model named here, 640x480 is returned as soon as it is found, skipping
            // the parent's choice.
            if (Build.MODEL.equals("HM 2A") && cs.width == 640 && cs.height == 480) {
                return cs;
            }
        }
        if (DEBUG_LOG) {
            Logger.info("picture_size", paramBuilder.toString());
        }

        return super.settingPreviewSize(previewSupportSizes, currentCameraSize);
    }


    /**
     * 聚焦的效果
     */
    private void flashFocusView() {
        if (getView() != null) {
            // Shows the focus flash and hides it again 80 ms later.
            View focusView = getView().findViewById(R.id.focus_anim_view);
            if (focusView != null) {
                focusView.setVisibility(View.VISIBLE);
                focusView.postDelayed(new HideViewRunnable(this, focusView), 80L);
            }
        }
    }

    long lastFrameTime;

    @Override
    public void onPreviewFrame(byte[] data) {
        super.onPreviewFrame(data);

        if (DEBUG_LOG) {
            // 帧率检测
            if (fpsStartTime == 0)
                fpsStartTime = System.currentTimeMillis();

            {
                lastFrameTime = System.currentTimeMillis();
                frameCount++;
                // Logs frames per elapsed second about once a second; for example, 45 frames in
                // 1500 ms logs 30.0 fps, then the window restarts.
                if (lastFrameTime - fpsStartTime > 1000) {
                    if (DEBUG_LOG) {
                        Logger.info("BaseCameraFragment", "人脸识别扫描帧率：" + String.format("%.1f", (frameCount * 1000F / (lastFrameTime - fpsStartTime))) + "fps");
                    }
                    fpsStartTime = lastFrameTime;
                    frameCount = 0;
                }
            }
        }

        // While detection is paused, frames only keep filter parameters in step with the activity.
        if (faceDetectPaused) {
            if (activityCallback.isSelfie()) {
                if (filterParam == null)
                    filterParam = new FilterParam();
                // The comparison only feeds the log; the beauty level is copied and
                // changeFilterParamater runs on every paused selfie frame.
                boolean changed = filterParam.beautyLevel != activityCallback.getCameraParams().beautyLevel;
                if (changed && DEBUG_LOG) {
                    Logger.info("BaseCameraFragment", "onPreviewFrame: changeFilterParamater()");
                }
                filterParam.beautyLevel = activityCallback.getCameraParams().beautyLevel;
                changeFilterParamater(filterParam);
            }
            if (activityCallback.isSoftFocus() && filterParam != null) {
                // Overlay values are zeroed and pushed only when one of them is non-zero, so this
                // runs once and not on every frame.
                if (filterParam.overlayMode != 0 || filterParam.overlayOffsetY != 0 || filterParam.overlayOffsetX != 0
                        || filterParam.overlayAlpha != 0 || filterParam.overlayScale != 0) {
                    filterParam.overlayMode = 0;
                    filterParam.overlayOffsetY = 0;
                    filterParam.overlayOffsetX = 0;
                    filterParam.overlayAlpha = 0;
                    filterParam.overlayScale = 0;
                    changeFilterParamater(filterParam);
                }
            }
        } else {
            // 首次使用时查询人脸库是否可运行
            if (faceSupportState == -1) {
                faceSupportState = MTOperate.mOptMiddle.getJNI().FacePPIsCanRun();
            }
            // faceScale != 0 skips the size lookup once it is known; updatePreviewSize sets
            // faceScale as a side effect, and a false result leaves it 0 so the next frame tries
            // again.
            if (faceSupportState != 0 && isEnableProcessCamera() && (faceScale != 0 || updatePreviewSize())) {
                if (faceDetectThread == null) {
                    faceDetectThread = new FaceDetectThread(activityCallback, this);
                    faceDetectThread.start();
                }

                synchronized (frameLock) {
                    if (DEBUG_LOG) {
                        Logger.info("BaseCameraFragment:synchronized", "notify()");
                    }
                    // previewData holds just the latest frame; a frame the thread has not read yet
                    // is overwritten by the next one.
                    previewData = data;
                    frameLock.notify();
                }
            }
        }
    }

    @Override
    public void takePicture(boolean focused) {
        // Goes ahead in timer mode, or when processing is enabled and no timed capture is pending;
        // otherwise the activity is told whether a capture was already running (1) or not (0).
        if ((activityCallback != null && activityCallback.isDelayShown())
                || (isEnableProcessCamera() && !takingPicture)) {
            if (activityCallback == null) {
                if (DEBUG_LOG) {
                    Logger.warn("BaseCameraFragment", "mAttachedActivity == null");
                }
                doTakePicture(focused);
            } else {
                // onTouchTakeCheck runs before isDelayShown is read again, so it can switch
                // between the immediate and timed paths; touch-to-take always captures as focused.
                activityCallback.onTouchTakeCheck();
                if (!activityCallback.isDelayShown()) {
                    // 正常拍照，流程不动
                    if (DEBUG_LOG) {
                        Logger.info("BaseCameraFragment", "正常拍照");
                    }

                    if (activityCallback.isTouchTakeEnabled()) {
                        doTakePicture(true);
                    } else {
                        doTakePicture(focused);
                    }
                } else {//定时拍照
                    if (DEBUG_LOG) {
                        Logger.info("BaseCameraFragment", "延迟拍照");
                    }
                    // The repeat count is taken as seconds; for example, 3 posts the capture 3000
                    // ms later.
                    final int countdown = activityCallback.getRepeatCount();
                    activityCallback.showTimingHints();
                    takingPicture = true;

                    // 异步定时
                    pendingCaptureRunnable = new DelayedCaptureRunnable(this, focused);

                    if (DEBUG_LOG) {
                        Logger.info("TAKE", "TALKE" + System.currentTimeMillis());
                    }
                    uiHandler.postDelayed(pendingCaptureRunnable, countdown * 1000);
                }
            }
        } else {
            // 点太快了 没完全执行完
            if (DEBUG_LOG) {
                Logger.warn("BaseCameraFragment", "isTakingPic() || mIsTiming");
            }
            if (activityCallback != null)
                activityCallback.onFocusResult(takingPicture ? 1 : 0);
        }

    }

    void doTakePicture(boolean focused) {
        // Camera mode 0, or no activity, uses the camera's own capture; any other mode captures a
        // screenshot of the preview.
        if (activityCallback == null || activityCallback.getCameraMode() == 0) {
            if (activityCallback instanceof SelfieCameraActivity) {
                activityCallback.showCaptureFeedback();
            }
            super.takePicture(focused, false);
        } else {
            takeScreenShotPicture();
        }
        flashFocusView();
    }

    public void takeScreenShotPicture() {
        if (activityCallback != null) {
            // Orientation is read when the capture starts and passed to the callback with it.
            int orientation = getOrientation();
            super.takePictureByScreenShot(new ScreenShotCallback(this, orientation));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        takingPicture = false;
    }

    private void stopFaceDetect() {
        if (DEBUG_LOG)
            Logger.info("BaseCameraFragment:interval", "stopFaceDetect()");
        // Clears the face boxes, pauses detection, drops pending face messages and resets timing
        // and scale, so faceScale is computed again on the next run.
        if (faceView != null) {
            faceView.clear();
        }
        faceDetectPaused = true;
        uiHandler.removeMessages(1);
        uiHandler.removeMessages(2);
        lastFaceTime = 0;
        lastFaceTimeAlt = 0;
        faceScale = 0;
        if (faceDetectThread != null) {
            // The thread is flagged, interrupted and forgotten, so onPreviewFrame will start a
            // fresh one.
            faceDetectThread.cancelled = true;
            faceDetectThread.interrupt();
            faceDetectThread = null;
        }
    }

    private boolean updatePreviewSize() {
        CameraSize size = CameraSetting.getOptimalCameraPreviewSize(isFrontCameraOpen());
        if (size == null) {
            return false;
        } else {
            // Width and height are swapped to suit a portrait view; for example, a 1920x1080 size
            // with a 1440 px tall faceView gives previewHeight 1920 and faceScale 0.75.
            this.previewHeight = size.width;
            this.previewWidth = size.height;
            faceScale = faceView.getHeight() * 1.0F / previewHeight;

            if (filterParam == null)
                filterParam = new FilterParam();

            return true;
        }
    }

    final void resetFocusIfNeeded() {
        // Only state 2 moves to 3, and only while not pausing; the follow-up runs on the UI
        // thread, so this may be called from another thread.
        if (!mIsPausing && getFocusState() == 2 && isEnableProcessCamera()) {
            setFocusState(3);

            this.getActivity().runOnUiThread(new FocusRunnable(this));
        }
    }

    public boolean isFaceProcessingDisabled() {
        return !isEnableProcessCamera();
    }

    @Override
    public boolean check(CameraZoomSeekBar cameraZoomSeekBar) {
        boolean eventCatched = false;// 是否消费了事件的标记

        if (isZoomSupported(true) && isEnableProcessCamera()) {
            zoomProgress = cameraZoomSeekBar.getProgress();

            // (1)按进度取最大缩放值的比例
            int zoomValue = 0;
            try {
                // Maps progress as a percentage of the maximum zoom; for example, max 30 at
                // progress 50 gives 15. Exceptions from the zoom call are printed and swallowed.
                zoomValue = (int) (getZoomMaxValue() * (cameraZoomSeekBar.getProgress() / 100.0F));
                // (2)MX4 上跳过缩放值 9
                if(isMX4Device() && zoomValue == 9) {
                    zoomValue = 10;
                }
                setZoomValue(zoomValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // (3)延迟隐藏缩放控件
            scheduleResetFocus();

            eventCatched = true;
        }

        return eventCatched;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cameraZoomIn:
                // Steps of 3 stay within range; for example, with max 100, progress 98 becomes 100
                // and progress 2 zoomed out becomes 0.
                if (zoomProgress > zoomSeekBar.getMax() - 3) {
                    zoomProgress = zoomSeekBar.getMax();
                } else {
                    zoomProgress += 3;
                }
                zoomSeekBar.setProgress(zoomProgress);
                break;
            case R.id.cameraZoomOut:
                if (zoomProgress < 3) {
                    zoomProgress = 0;
                } else {
                    zoomProgress -= 3;
                }
                zoomSeekBar.setProgress(zoomProgress);
                break;
        }
    }

    /**
     * 判断是否为魅族MX4设备
     */
    private boolean isMX4Device() {
        if("MX4".equalsIgnoreCase(BoxxCam.getDeviceModel())) {
            return true;
        }
        return false;
    }

    private Runnable resetFocusRunnable = new ResetFocusRunnable(this);

    public void scheduleResetFocus() {
        // Removing before posting restarts the 3-second window rather than queueing several runs.
        uiHandler.removeCallbacks(resetFocusRunnable);
        uiHandler.postDelayed(resetFocusRunnable, 3000L);
    }

    public void animateOverlay(boolean overlayIn) {
        if (focusOverlay != null) {
            ViewPropertyAnimator animator = focusOverlay.animate();
            // Fades to fully shown or fully hidden over 300 ms; the listener is told which
            // direction ran.
            animator.alpha(overlayIn ? 1 : 0);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setListener(new OverlayAnimatorListener(this, overlayIn));
            animator.start();
        }
    }

    @Override
    public void onEventMainThread(RequestLayoutCameraPreviewEvent requestLayoutCameraPreviewEvent) {
        super.onEventMainThread(requestLayoutCameraPreviewEvent);
        if (requestLayoutCameraPreviewEvent != null) {
            // Passes the new preview aspect ratio on to the activity.
            float ratio = requestLayoutCameraPreviewEvent.getAspectRatio();
            if (activityCallback != null) {
                activityCallback.onPreviewAspectRatioChanged(ratio);
            }
            Debug.debug(">>>RequestLayoutCameraPreviewEvent = " + ratio);
        }
    }

    public void onEvent(WatermarkPlaceholder watermarkPlaceholder) {
        if (!faceDetectPaused) {
            int state = getFocusState();
            // Only while detection is running; focus states 2 and 3 move to 4 and the face view is
            // updated to match.
            if (state == 3 || state == 2) {
                setFocusState(4);

                if (faceView != null) {
                    faceView.updateFocusSate(4);
                }
            }
        }
    }

    @Override
    public void onEvent(CameraTakePictureFailEvent cameraTakePictureFailEvent) {
        super.onEvent(cameraTakePictureFailEvent);
        if (activityCallback != null) {
            // After the parent handles the failed capture, the activity is told so it can react.
            activityCallback.onCameraError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseFaceDetect();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity and view references so they are not held after detach.
        this.activityCallback = null;
        if (zoomSeekBar != null) {
            zoomSeekBar.clearZoomListener();
        }
        zoomSeekBar = null;
        faceView = null;
    }

    private void releaseFaceDetect() {
        // Drops every pending callback and message, including any countdown capture and focus
        // reset, then stops the detection thread.
        uiHandler.removeCallbacksAndMessages(null);
        if (faceDetectThread != null) {
            faceDetectThread.quit();
            faceDetectThread.interrupt();
        }
    }

    @SuppressLint("FloatMath")
    private float getPinchDistance(MotionEvent event) {
        // Distance between the first two pointers; the caller ensures at least two are down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Baseline set when a second finger lands and updated after each move, so each move adds only
     * its own change.
     */
    private float lastPinchDistance = 0;

    // 触发缩放业务代码逻辑, 同时监听时间
    boolean zoomTouchActive = false;

    public void handleZoomTouch(MotionEvent event) {
        // 如果手指数非多点（1个），拦截掉
        if (event.getPointerCount() == 1) {
            return;
        }

        if (isFaceProcessingDisabled() || !isZoomSupported(true)) {
            return;
        }

        // 缩放控件未初始化 不能使用，防止闪退
        if (zoomSeekBar == null) {
            return;
        }

        if (event.getPointerCount() <= 1) {
            return;
        }

        zoomTouchActive = false;

        // No zoom while the activity has zoom locked.
        if (activityCallback.getCameraParams().zoomLocked) {
            return;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastPinchDistance = getPinchDistance(event);
                break;

            case MotionEvent.ACTION_MOVE: {
                // 显示缩放浮层
                if (focusOverlay.getVisibility() != View.VISIBLE) {
                    // The overlay is shown at once at full opacity, without the fade.
                    focusOverlay.setVisibility(View.VISIBLE);
                    focusOverlay.setAlpha(1f);
                }

                // 控制两根手指间的距离 来调度相机的缩放状态
                float pinchDistance = getPinchDistance(event);
                float pinchSpace = pinchDistance - lastPinchDistance;
                // Progress changes by the change in finger spread in density-independent pixels;
                // for example, spreading 60 px more at density 3 adds 20, then the result is kept
                // within 0..max.
                int tmpProgress = (int) (pinchSpace / DisplayUtils.getScreenDensity()) + zoomSeekBar.getProgress();
                if (tmpProgress < 0) {
                    tmpProgress = 0;
                } else if (tmpProgress > zoomSeekBar.getMax()) {
                    tmpProgress = zoomSeekBar.getMax();
                }
                if (DEBUG_LOG) {
                    Logger.debug("BaseCameraFragment", "zoom progress=" + tmpProgress);
                }
                zoomSeekBar.setProgress(tmpProgress);
                lastPinchDistance = pinchDistance;
                break;
            }
        }
        // 缩放手势后忽略本次抬起事件
        touchActive = true;
    }


}
