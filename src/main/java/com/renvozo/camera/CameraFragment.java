/*
 * Runs an abstract Android camera screen that opens a camera, shows its preview, handles focus and
 * takes pictures, while a subclass supplies the CameraModel and CameraConfig it works with.
 * onCreate builds the model, config and focus manager. onViewCreated picks the preview view for
 * the configured mode. onResume starts a CameraThread that opens the camera off the main thread
 * and then posts startPreview back through mCameraHandler; surface callbacks also start the
 * preview when the model reports PREVIEW_STOPPED. The flags isCameraReady, isDoingTakePicture and
 * isDoingSwitchCamera, together with the model's camera state, are checked by
 * isEnableProcessCamera before any user action. A capture goes from takePicture through an
 * optional centre focus to doCaptureAction and JpegPictureCallback, which restarts the preview and
 * passes the bytes to the abstract onPictureTaken; failures are posted as EventBus events.
 */
package com.renvozo.camera;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.renvozo.camera.focus.FocusCallback;
import com.renvozo.camera.focus.FocusManager;
import com.renvozo.camera.rotate.SensorFactory;
import com.renvozo.camera.sensor.OnShakeListener;
import com.renvozo.camera.sensor.ShakeSensorBase;
import com.renvozo.camera.event.CameraOpenFailEvent;
import com.renvozo.camera.event.CameraTakePictureFailEvent;
import com.renvozo.camera.event.RequestLayoutCameraPreviewEvent;
import com.renvozo.camera.model.CameraConfig;
import com.renvozo.camera.model.CameraModel;
import com.renvozo.camera.model.ScreenShotListener;
import com.renvozo.camera.ui.FocusIndicator;
import com.renvozo.camera.ui.FocusLayout;
import com.renvozo.camera.ui.PreviewFrameLayout;
import com.renvozo.camera.util.CameraAdapterUtil;
import com.renvozo.camera.util.CameraUtil;
import com.renvozo.camera.util.ExifUtil;
import com.renvozo.camera.util.SdkCompat;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;

import com.renvozo.boxxcam.app.BoxxCam;
import unnamed.AppInstallChecker;
import de.greenrobot.event.EventBus;

/**
 * T and V are the subclass's model and config types, returned by initCameraModel and
 * initCameraConfig; the fragment registers itself as the surface, focus, shake and size callback,
 * so those interface methods below are driven by those components.
 */
public abstract class CameraFragment<T extends CameraModel, V extends CameraConfig> extends CameraBaseFragment  implements SurfaceHolder.Callback, FocusCallback, OnShakeListener, CameraModel.SettingCameraSizeCallback {

    private static final String TAG = "Camera_CameraFragment";
    /**
     * A window brightness on the 0 to 1 scale; initializeScreenBrightness applies it only when the
     * system brightness mode is automatic.
     */
    private final static float DEFAULT_CAMERA_BRIGHTNESS = 0.7f;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onActivityCreated, so the chosen
     * camera and flash mode survive recreation.
     */
    private final static String EXTRA_CURRENT_CAMERA_ID = "EXTRA_CURRENT_CAMERA_ID";
    private final static String EXTRA_CURRENT_FLASH_MODE = "EXTRA_CURRENT_FLASH_MODE";
    private final static String VERSION_CODE = "1.0.0";

    protected FocusManager mFocusManager;
    public PreviewFrameLayout mPreviewFrameLayout;
    public T mCameraModel;
    public V mCameraConfig;
    GestureDetector mGestureDetector;

    public String getVersionCode(){
        return VERSION_CODE;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // Registration lets the onEvent and onEventMainThread methods below receive events; it is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The model and config must exist before anything else runs, because onViewCreated and
        // onActivityCreated dereference them; subclasses must not return null.
        mCameraModel = initCameraModel();
        mCameraConfig = initCameraConfig();

        mFocusManager = new FocusManager(CameraApplication.getBaseApplication());
        mGestureDetector = new GestureDetector(getActivity(), new GestureListener());

        // Hands this fragment to the model as its size callback, so settingPictureSize and
        // settingPreviewSize below are asked for sizes.
        mCameraModel.SettingCameraSizeCallback(this);

        //init camera rotate listener.
        mRotateListener = SensorFactory.create(getActivity().getApplicationContext());
        // The listener delivers onShake to this fragment and is stopped in onDestroy.
        mRotateListener.start(this);

        // On one device model, focus is forced before every capture; because onShake checks this
        // flag, shake-triggered focus is switched off there as well.
        if ("MI 3".equals(BoxxCam.getDeviceModel())){
            mCameraConfig.isNeedAutoFocusBeforeTakePicture = true;
        }
    }

    @TargetApi(14)
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain a PreviewFrameLayout under the config's resource id, or later
        // calls on mPreviewFrameLayout fail.
        mPreviewFrameLayout = (PreviewFrameLayout) view.findViewById(mCameraConfig.mPreviewFrameLayoutResId);

        // An id of 0 means no custom focus view: the built-in FocusLayout indicator is given the
        // config's drawables. Otherwise the view found by id replaces the indicator.
        if(mCameraConfig.mFocusLayoutResId == 0){
            ((FocusLayout) mPreviewFrameLayout.getFocusIndicator()).initFocusDrawable(mCameraConfig.mCameraFocusDrableIds);
        }else{
            mPreviewFrameLayout.setFocusIndicator((FocusIndicator) view.findViewById(mCameraConfig.mFocusLayoutResId));
        }

        // TextureView needs API 14, so older platforms fall back to SURFACE_VIEW whatever the
        // config asks for.
        if(!SdkCompat.isAtLeastApi14){
            mCameraConfig.mPreviewMode = CameraConfig.PREVIEW_MODE.SURFACE_VIEW;
        }

        // Each mode adds its own view; its surface callbacks later reach startPreview once the
        // surface is ready.
        if (mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.TEXTURE_VIEW) {
            mPreviewFrameLayout.addTextureView();
            mPreviewFrameLayout.getTextureView().setSurfaceTextureListener(new PreviewSurfaceTextureListener());
        }else if(mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.GL_SURFACE_VIEW){
            mPreviewFrameLayout.addSurfaceView();
            mPreviewFrameLayout.addGLSurfaceView();

            // In GL_SURFACE_VIEW mode a plain SurfaceView is still added but shrunk to 1 by 1
            // pixel; its holder callbacks still drive surfaceChanged while the GL view shows the
            // frames.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mPreviewFrameLayout.getSurfaceView().getLayoutParams();
            lp.width = 1;
            lp.height = 1;
            mPreviewFrameLayout.getSurfaceView().setLayoutParams(lp);

            SurfaceHolder holder = mPreviewFrameLayout.getSurfaceView().getHolder();
            holder.addCallback(this);
            // Push buffers is the surface type the camera preview needs on older platform
            // versions; newer ones set it automatically.
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            glGPUImageInit();
        }else if(mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.GL_TEXTURE_VIEW){
            mPreviewFrameLayout.addGLTextureView();
            mPreviewFrameLayout.getGLTextureView().setMtSurfaceTextureListener(new PreviewSurfaceTextureListener());
            glGPUImageInit();
        }else {
            mPreviewFrameLayout.addSurfaceView();
            SurfaceHolder holder = mPreviewFrameLayout.getSurfaceView().getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Touches on the preview go to PreviewTouchListener, which starts a touch focus.
        mPreviewFrameLayout.setOnTouchListener(new PreviewTouchListener());

        // The face overlay is raised so it draws above the preview views added just before.
        if (mCameraConfig.mFaceLayoutResId != 0) {
            view.findViewById(mCameraConfig.mFaceLayoutResId).bringToFront();
        }
    }

    @Override
    public void onPause() {
        // Order matters: the open thread is joined and pending focus callbacks are cancelled
        // before super.onPause, and the preview is stopped and the camera closed after it.
        onPauseBeforeSuper();
        super.onPause();
        onPauseAfterSuper();
        // Clearing this keeps a focus-then-capture sequence that was still pending from firing
        // after the next resume.
        isNeedFocusBeforeTakingPicture = false;
    }

    @Override
    public void onResume() {
        // User actions stay blocked until ClickTimeoutRunnable, posted after the camera opens,
        // sets the flag again.
        isCameraReady = false;
        onResumeBeforeSuper();
        super.onResume();
        onResumeAfterSuper();

        // Releases the capture lock in case a capture was cut short by the pause.
        isDoingTakePicture = false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        mRotateListener.stop();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh start picks the default camera and takes the flash mode from the config, or auto
        // if the config has none. A restored start falls back to the default camera when no id was
        // saved, and the flash mode is null if none was saved.
        if (savedInstanceState == null) {
            mCurCameraId = getDefaultStartCameraId();
            mCurFlashMode = mCameraConfig.mFlashMode == null ? Camera.Parameters.FLASH_MODE_AUTO
                    : mCameraConfig.mFlashMode;
        } else {
            mCurCameraId = savedInstanceState.getInt(EXTRA_CURRENT_CAMERA_ID, getDefaultStartCameraId());
            mCurFlashMode = savedInstanceState.getString(EXTRA_CURRENT_FLASH_MODE);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_CAMERA_ID, mCurCameraId);
        outState.putString(EXTRA_CURRENT_FLASH_MODE, mCurFlashMode);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Callbacks without a live surface are ignored.
        if (holder.getSurface() == null) {
            Debug.debugWithTag(TAG, "holder.getSurface() == null");
            return;
        }
        // A paused or detached fragment must not start a preview.
        if (mIsPausing || isDetached()) {
            return;
        }

        Debug.debugWithTag(TAG, "surfaceChanged mCameraModel.getCameraState() = " + mCameraModel.getCameraState());

        // The holder is kept for beforeStartPreview's setPreviewDisplay. A preview is started only
        // when it is stopped, so a size change on a running preview does not restart it.
        mSurfaceHolder = holder;
        if (mCameraModel.getCameraState() == CameraController.CameraState.PREVIEW_STOPPED) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later preview start does not bind a destroyed surface.
        mSurfaceHolder = null;
    }


    /**
     * Does nothing unless the model reports the camera ready; the next open or surface callback
     * tries again. The method is synchronized on the fragment.
     */
    final synchronized void startPreview() {
        Debug.debugWithTag(TAG, "startPreview mCameraModel.getCameraState() = " + mCameraModel.getCameraState());

        if (mCameraModel.isCameraReady()) {
            beforeStartPreview();
            try {
                // In GL mode with the preview stopped, starting is left to the glStartPreview
                // hook, which is empty here. onCameraModelStartPreview then posts
                // afterStartPreview through glAfterStartPreview instead of calling it directly.
                if (isGLCameraMode()) {
                    if(mCameraModel.getCameraState() == CameraController.CameraState.PREVIEW_STOPPED){
                        glStartPreview();
                    }else {
                        mCameraModel.startPreview();
                        afterStartPreview();
                    }
                } else {
                    mCameraModel.startPreview();
                    afterStartPreview();
                }

                // The flag is reset, then checked 2000 ms later by PreviewTimeoutRunnable; the
                // preview callbacks set it true on the first frame.
                hasPreviewData = false;
                mCameraHandler.postDelayed(new PreviewTimeoutRunnable(), 2000);
            } catch (Exception e) {
                e.printStackTrace();
                isDoingSwitchCamera = false;
                EventBus.getDefault().post(new CameraOpenFailEvent());
            }
        }
    }

    /**
     * Starts the model's preview and sets the state to IDLE, then glAfterStartPreview posts
     * afterStartPreview; any failure takes the same path as in startPreview.
     */
    public void onCameraModelStartPreview(){
        try {
            mCameraModel.startPreview();
            mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
            glAfterStartPreview();
        } catch (Exception e) {
            isDoingSwitchCamera = false;
            EventBus.getDefault().post(new CameraOpenFailEvent());
        }
    }

    /**
     * True for both GL modes, GL_SURFACE_VIEW and GL_TEXTURE_VIEW.
     */
    public boolean isGLCameraMode() {
        return mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.GL_SURFACE_VIEW || mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.GL_TEXTURE_VIEW;
    }


    /**
     * Main gate for user actions: false after resume and after each camera open, true once
     * ClickTimeoutRunnable runs.
     */
    boolean isCameraReady = false;

    public boolean isCameraReady() {
        return isCameraReady;
    }

    // Blocks camera actions for a short while after the camera has been opened.
    final void startTimer2PreventClickResponseBeforeCameraOpenSurcess() {
        isCameraReady = false;
        // The delay is in milliseconds: with 1200, actions are enabled 1.2 s after the open. One
        // device model gets 1800.
        int timerCount = 1200;
        if ("GT-S7562".equals(BoxxCam.getDeviceModel())) {
            timerCount = 1800;
        }
        // Goes through mCameraHandler, whose callbacks afterStopPreview removes, so a pause before
        // the delay ends keeps the flag false.
        mCameraHandler.postDelayed(new ClickTimeoutRunnable(), timerCount);
    }

    class ClickTimeoutRunnable implements Runnable{
        @Override
        public void run() {
            isCameraReady = true;
        }
    }

    /**
     * Start a thread to avoid blocking main thread.
     */
    private CameraThread mCameraThread = null;

    /**
     * Opens the camera off the main thread and returns to it through mCameraHandler.
     */
    class CameraThread extends Thread {

        @Override
        public void run() {
            if (mIsPausing || isDetached()) {
                return;
            }

            // A negative id comes from getDefaultStartCameraId when no camera was found or the
            // lookup threw.
            if (mCurCameraId < 0){
                // devices have no camera
                return;
            }

            beforeOpenCamera();

            mCameraModel.openCamera(mCurCameraId);
            afterOpenCamera();

            // If a pause began while the camera was opening, the camera is closed at once so it is
            // not held while paused.
            if (mIsPausing && mCameraModel.isCameraReady()) {
                beforeCloseCamera();
                mCameraModel.closeCamera();
                afterCloseCamera();
                return;
            }

            // Back on the handler's thread: actions are blocked for the open delay, then the
            // preview starts, which is a no-op if the surface or camera is not ready.
            mCameraHandler.post(new Runnable() {
                @Override
                public void run() {
                    startTimer2PreventClickResponseBeforeCameraOpenSurcess();
                    startPreview();
                }
            });
        }
    }


    /**
     * Camera id as used by CameraDeviceManager; -1 means none was found.
     */
    int mCurCameraId = 0;

    public void onPauseBeforeSuper() {
        Debug.debugWithTag(TAG, "onPauseBeforeSuper");

        try {
            if (mCameraThread != null) {
                // Interrupt then join waits for an open still in progress to finish, so
                // onPauseAfterSuper does not close the camera while the open is still running;
                // join blocks the calling thread.
                mCameraThread.interrupt();
                mCameraThread.join();
            }
        } catch (Exception e) {
            Debug.error(e);
        }

        // A Thread can be started only once, so it is dropped here and onResumeAfterSuper makes a
        // new one.
        mCameraThread = null;

        mFocusManager.cancelPendingCallback();
    }


    private PreviewCallback mCameraPreviewCallback = new PreviewCallback();

    public void onPauseAfterSuper() {
        Debug.debugWithTag(TAG, "onPauseAfterSuper");

        // Teardown order: beforeStopPreview cancels focus and detaches callbacks, the GL frame
        // hook goes off, the preview stops, afterStopPreview clears the handler and releases the
        // controller, and only then is the camera closed.
        beforeStopPreview();
        glOffFrameListener();
        mCameraModel.stopPreview();
        afterStopPreview();

        beforeCloseCamera();
        mCameraModel.closeCamera();
        afterCloseCamera();
    }

    public void onResumeBeforeSuper() {
        Debug.debugWithTag(TAG, "onResumeBeforeSuper");
        // During a switch, switchCamera has already shown the cover. Otherwise the cover hides the
        // preview until onPreviewFrame sees the first frame and removes it.
        if (!isDoingSwitchCamera) {
            mPreviewFrameLayout.showCoverView();
            isWaitFirstFrameData = true;
        }
    }

    public void onResumeAfterSuper() {
        Debug.debugWithTag(TAG, "onResumeAfterSuper");
        // A thread already started, for example after a resume with no pause before it, makes
        // start throw IllegalThreadStateException, which is caught and logged.
        if (mCameraThread == null) {
            mCameraThread = new CameraThread();
        }
        try {
            mCameraThread.start();
        } catch (Exception e) {
            Debug.error(TAG, e);
        }

        if (mPreviewFrameLayout.getSurfaceView() != null) {
            mPreviewFrameLayout.getSurfaceView().setVisibility(View.INVISIBLE);
            mPreviewFrameLayout.getSurfaceView().setVisibility(View.VISIBLE);
        }


        // An already available GL texture view gets no new availability callback after resume, so
        // the callback is replayed by hand with its current texture and size.
        doGLTextureViewResume();

        // The listener is created only once; later preview starts turn it on again through
        // initialize.
        initializeOrientationListener();
    }

    OrientationListener mOrientationListener;

    private void initializeOrientationListener(){
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(getActivity(), CameraUtil.getDisplayRotation(getActivity()));
            enableOrientationListener(true);
        }
    }

    private void initializeCapabilities() {
        mFocusManager.setParameters(mCameraModel.getParameters());
    }

    /**
     * In manual mode the window brightness is left as it is.
     */
    private void initializeScreenBrightness(Window win, ContentResolver resolver) {
        // With automatic brightness on, the camera uses a fixed screen brightness.
        if (Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.screenBrightness = DEFAULT_CAMERA_BRIGHTNESS;
            win.setAttributes(winParams);
        }
    }



    private void clearParam(){
    }

    /**
     * Runs on every preview start from beforeStartPreview: it reloads focus capabilities and
     * brightness, re-enables orientation tracking and binds the focus indicator to the current
     * preview view, if there is one.
     */
    private void initialize(){
        initializeCapabilities();
        initializeScreenBrightness(getActivity().getWindow(), getActivity().getContentResolver());

        enableOrientationListener(true);

        CameraController.getInstance().isFrontCameraOpen();

        View previewLayout = getPreviewLayout();
        if (previewLayout != null) {
            mFocusManager.bindFocusIndicator(mPreviewFrameLayout.getFocusIndicator(),
                    previewLayout, this);
        }
    }


    private void surfaceViewRequestLayout() {
    }

    /**
     * Does nothing until initializeOrientationListener has created the listener.
     */
    protected void enableOrientationListener(boolean enable) {
        if (mOrientationListener != null) {
            if (enable) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        }
    }

    boolean isDoingTakePicture = false;
    /**
     * A failed capture clears the capture lock so the next takePicture passes
     * isEnableProcessCamera.
     */
    public void onEvent(CameraTakePictureFailEvent event){
        isDoingTakePicture = false;
    }
    public void onEvent(CameraOpenFailEvent event){
    }

    /**
     * Runs on the main thread and resizes the preview frame to the event's aspect ratio; a null
     * event is ignored.
     */
    public void onEventMainThread(RequestLayoutCameraPreviewEvent event){
        if(event != null){
            mPreviewFrameLayout.setAspectRatio(event.getAspectRatio());
        }
    }

    /**
     * With one camera, the back one is used if present, else the front one; with several, the
     * config chooses. An exception leaves -1 and posts a failure, and CameraThread then returns
     * without opening anything.
     */
    private int getDefaultStartCameraId() {
        int id = -1;
        try {
            if (CameraDeviceManager.getInstance().getNumberOfCameras() == 1) {
                id = CameraDeviceManager.getInstance().getBackCameraId() != -1 ? CameraDeviceManager.getInstance().getBackCameraId() : CameraDeviceManager.getInstance().getFrontCameraId();
            } else {
                id = mCameraConfig.isDefaultStartFrontCamera ? CameraDeviceManager.getInstance().getFrontCameraId()
                        : CameraDeviceManager.getInstance().getBackCameraId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CameraOpenFailEvent());
        }
        return id;
    }


    /**
     * Posted by autoFocus as a 6000 ms timeout: if no focus result came, the preview is restarted;
     * cancelAutoFocus removes it.
     */
    class AutoFocusRunnable implements Runnable {

        @Override
        public void run() {
            if (!mIsPausing) {
                continuePreview();
            }
        }
    }

    private final AutoFocusCallback mAutoFocusCallback = new AutoFocusCallback();

    AutoFocusRunnable mAutoFocus = new AutoFocusRunnable();

    /**
     * Bound to the thread that builds the fragment; every delayed runnable here goes through it,
     * and afterStopPreview drops them all.
     */
    Handler mCameraHandler = new Handler();

    class PreviewTimeoutRunnable implements Runnable {

        @Override
        public void run() {
            // Only when no frame arrived within the timeout and a certain package is installed: a
            // failure is reported and the take, switch and state flags are reset so the screen is
            // not left locked.
            if (!hasPreviewData && AppInstallChecker.isAppInstalled("com.iqoo.secure")) {
                EventBus.getDefault().post(new CameraOpenFailEvent());
                isDoingTakePicture = false;
                isDoingSwitchCamera = false;
                mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
            }
        }
    }

    /**
     * Same choice rule as getDefaultStartCameraId, but with the side given by the argument; it
     * only changes the id, which the next camera open uses.
     */
    public void changeCurrentOpenCameraID(boolean isFront) {
        if (CameraDeviceManager.getInstance().getNumberOfCameras() ==  1) {
            mCurCameraId = CameraDeviceManager.getInstance().getBackCameraId() == -1 ? CameraDeviceManager.getInstance().getFrontCameraId()
                    : CameraDeviceManager.getInstance().getBackCameraId();
        } else {
            mCurCameraId = isFront ?
                    CameraDeviceManager.getInstance().getFrontCameraId()
                    : CameraDeviceManager.getInstance().getBackCameraId();
        }
    }

    public void beforeOpenCamera(){}

    public void afterOpenCamera(){}

    public void beforeCloseCamera(){
        // The controller's error callback is cleared before the camera closes.
        CameraController.getInstance().setErrorCallback(null);
    }

    public void afterCloseCamera(){}

    /**
     * Runs before every preview start or restart. It binds the surface in the two non-GL modes
     * (the GL modes bind nothing here), sets orientation, flash and focus mode, applies all
     * parameters, then attaches the face and preview callbacks.
     */
    public void beforeStartPreview(){
        initialize();
        mFocusManager.resetTouchFocus();
        CameraController.getInstance().prepareParameters();
        if (mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.SURFACE_VIEW) {
            mCameraModel.setPreviewDisplay(mSurfaceHolder);
        }else if(mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.TEXTURE_VIEW){
            mCameraModel.setPreviewTexture(mSurfaceTexture);
        }

        setDisplayOrientation();

        // The front camera always gets flash off, while mCurFlashMode keeps the user's choice for
        // the back camera.
        if (isBackCameraOpen()) {
            CameraController.getInstance().setFlashMode(mCurFlashMode);
        } else {
            CameraController.getInstance().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        if (CameraController.getInstance().isAllowAutoFocus()) {
            mFocusManager.clearFixedFocusMode();
            CameraController.getInstance().setFocusMode(mFocusManager.getFocusMode());
        }

        mCameraModel.setAllCameraParameters();
        CameraController.getInstance().setFaceDetectionCallback(new FaceDetectionCallback());
        CameraController.getInstance().setPreviewCallback(mCameraPreviewCallback);
        mFocusManager.clearState();
    }

    private void setDisplayOrientation() {
        // The orientation is derived from display rotation and camera id, then taken modulo 360,
        // so for example 450 becomes 90. If the lookup throws, 90 is applied and a failure is
        // posted.
        mDisplayRotation = CameraUtil.getDisplayRotation(getActivity());
        try {
            mDisplayOrientation = CameraUtil.getDisplayOrientation(mDisplayRotation, mCurCameraId);
        } catch (Exception e) {
            Debug.warning(e);
            mCameraModel.setDisplayOrientation(90);
            EventBus.getDefault().post(new CameraOpenFailEvent());
            return;
        }
        mDisplayOrientation %= 360;
        Debug.infoWithTag(TAG, "mDisplayOrientation: " + mDisplayOrientation);
        mCameraModel.setDisplayOrientation(mDisplayOrientation);
        mCameraModel.setAllCameraParameters();
    }

    /**
     * The touch-to-focus matrix is rebuilt for the current mirroring and orientation, and any
     * camera switch counts as finished.
     */
    public void afterStartPreview(){
        resetFocusMatrix();
        isDoingSwitchCamera = false;
    }

    public void beforeStopPreview(){
        if (CameraController.getInstance().isAllowAutoFocus()) {
            CameraController.getInstance().cancelAutoFocus();
        }

        CameraController.getInstance().stopFaceDetection();
        CameraController.getInstance().setPreviewCallback(null);
    }

    public void afterStopPreview(){
        mFocusManager.reset();
        // Removes every pending runnable on the handler: click, preview and focus timeouts and
        // delayed captures.
        mCameraHandler.removeCallbacksAndMessages(null);
        CameraController.getInstance().release();
    }

    public CameraModel getCameraModel(){
        return mCameraModel;
    }

    private int mDisplayRotation;
    public int mDisplayOrientation;

    private String mCurFlashMode;

    /**
     * Acts only when a capture is waiting on focus: the state is locked to SNAPSHOT_IN_PROGRESS
     * and the capture runs 200 ms later.
     */
    final void autoFocusSucess() {
        if (isNeedFocusBeforeTakingPicture) {
            mCameraModel.changeCameraState(CameraController.CameraState.SNAPSHOT_IN_PROGRESS);
            mCameraHandler.postDelayed(new FocusSuccessRunnable(), 200);
        }
    }

    class FocusSuccessRunnable implements Runnable {
        @Override
        public void run() {
            // The flag is cleared before capturing so a later focus result does not capture a
            // second time.
            isNeedFocusBeforeTakingPicture = false;
            doCaptureAction();
        }
    }

    @Override
    public CameraSize settingPictureSize(ArrayList<CameraSize> allSupportSizes) {
        // Returns null for every input.
        return null;
    }

    @Override
    public CameraSize settingPreviewSize(ArrayList<CameraSize> supportedSizes, CameraSize exceptedSize) {
        // Returns null for every input.
        return null;
    }

    private ShakeSensorBase mRotateListener;


    @Override
    public void onShake() {
        // A shake starts a centre focus without showing the indicator, but only when actions are
        // allowed, autofocus is supported, the fragment is not pausing and captures do not already
        // need focus.
        if (isEnableProcessCamera() && isAllowAutoFocus() && !mIsPausing && !mCameraConfig.isNeedAutoFocusBeforeTakePicture) {
            doFocusAction(false);
        }
    }

    class AutoFocusCallback implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean focused, Camera camera) {
            if (mFocusManager == null || mIsPausing) {
                return;
            }

            // On a result the state goes to IDLE and the focus manager is told; a pending capture
            // runs, then cancelAutoFocus removes the 6 s timeout.
            mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
            mFocusManager.onFocusResult(focused);
            autoFocusSucess();
            cancelAutoFocus();

        }
    }

    @Override
    public void autoFocus() {
        // Sets the callback and the FOCUSING state, then posts the 6000 ms timeout. On an
        // exception the focus counts as failed, but a capture waiting on it still goes ahead.
        if (!CameraController.getInstance().isAllowAutoFocus()) {
            return;
        }

        try {
            CameraController.getInstance().setAutoFocusCallback(mAutoFocusCallback);

            mCameraModel.changeCameraState(CameraController.CameraState.FOCUSING);

            mCameraHandler.postDelayed(mAutoFocus, 6000);
        } catch (Exception e) {
            if (!mIsPausing){
                autoFocusSucess();
                mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
                mFocusManager.onFocusResult(false);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void cancelAutoFocus() {
        // On one device model the focus is also cancelled in the controller. In every case the
        // state goes back to IDLE and the timeout is removed, and exceptions are swallowed.
        if (mIsPausing) {
            return;
        }

        Debug.debugWithTag(TAG, "cancelAutoFocus");
        try {
            if ("MI 3".equals(BoxxCam.getDeviceModel())) {
                CameraController.getInstance().cancelAutoFocus();
            }

            mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
            mCameraHandler.removeCallbacks(mAutoFocus);

        } catch (Exception e) {
        }

    }

    public void startFaceDetection(){

    }

    public void playSound(int soundId) {
    }

    public synchronized boolean isEnableProcessCamera() {
        // All five must hold: for example, with the state IDLE and no take or switch in progress,
        // it is still false until isCameraReady turns true after the open delay.
        final boolean isEnable =
                mCameraModel.getCameraState() != CameraController.CameraState.SNAPSHOT_IN_PROGRESS
                        &&
                        mCameraModel.getCameraState() != CameraController.CameraState.FOCUSING
                        &&
                        !isDoingTakePicture
                        &&
                        !isDoingSwitchCamera
                        &&
                        isCameraReady;

        if(!isEnable){
            Debug.debugWithTag(TAG, "mCameraState:" + mCameraModel.getCameraState() + " isDoingTakePicture: " + isDoingTakePicture + " isDoingSwitchCamera;" + isDoingSwitchCamera);
        }

        return isEnable;
    }

    /**
     * By GLSurfaceView
     */
    public void takePictureByScreenShot(ScreenShotListener stl) {
        // The checks only log; screenShotWithGpuImage is called whatever the state.
        if (mCameraModel.getCameraState() == CameraController.CameraState.SNAPSHOT_IN_PROGRESS
                ||
                mCameraModel.getCameraState() == CameraController.CameraState.FOCUSING
                ||
                isDoingTakePicture
                ||
                isDoingSwitchCamera
                ||
                !isCameraReady) {
            Debug.debugWithTag(TAG, "mCameraState:" + mCameraModel.getCameraState() + " isDoingTakePicture: " + isDoingTakePicture + " isDoingSwitchCamera;" + isDoingSwitchCamera);
        }

        screenShotWithGpuImage(stl);
    }

    public void screenShotWithGpuImage(ScreenShotListener stl){

    }

    public void takePicture(boolean showFocus) {
        takePicture(showFocus, true);
    }

    public void takePicture(boolean showFocus, boolean playSound) {
        // A shake or touch focus still running would make the gate below fail, so it is cancelled
        // when captures do not need focus.
        if(!mCameraConfig.isNeedAutoFocusBeforeTakePicture && CameraController.getInstance().isAllowAutoFocus() &&  mCameraModel.getCameraState() == CameraController.CameraState.FOCUSING){
            cancelAutoFocus();
            CameraController.getInstance().cancelAutoFocus();
        }

        if (isEnableProcessCamera()) {

            this.playSound = playSound;

            isDoingTakePicture = true;

            mCameraModel.changeCameraState(CameraController.CameraState.SNAPSHOT_IN_PROGRESS);
            boolean focusNeeded = false;
            // On one device family with auto flash, focus is forced before capture.
            if(CameraAdapterUtil.isNexus6() && mCurFlashMode != null && mCurFlashMode.equals(Camera.Parameters.FLASH_MODE_AUTO)) {
                focusNeeded = true;
            }

            // Only the back camera focuses first; after the focus, autoFocusSucess calls
            // doCaptureAction through FocusSuccessRunnable.
            if ( CameraController.getInstance().isBackCameraOpen() && ( mCameraConfig.isNeedAutoFocusBeforeTakePicture || focusNeeded )){
                isNeedFocusBeforeTakingPicture = true;

                doFocusAction(showFocus);
            } else {
                doCaptureAction();
            }
        }
    }

    private boolean isWaitFirstFrameData = false;
    boolean hasPreviewData = false;
    private boolean playSound = true;

    boolean isNeedFocusBeforeTakingPicture = false;


    /**
     * The config decides whether the preview restarts before or after the data is handed on.
     * Rotation and orientation are passed as 0.
     */
    class TakePictureCallback implements Camera.PictureCallback {
        public void onPictureTaken(byte[] data, Camera camera) {

            if (mCameraConfig.canStartPreviewInJpegCallback) {
                continuePreview();
            }

            CameraFragment.this.onPictureTaken(data, 0, 0);

            if (mIsPausing) {
                return;
            }

            if (!mCameraConfig.canStartPreviewInJpegCallback) {
                continuePreview();
            }
        }
    }

    final void doCaptureAction() {

        // Without an open camera the state becomes PREVIEW_STOPPED and a failure is posted;
        // onEvent then clears the capture lock.
        if(CameraDeviceManager.getInstance().getCamera() == null){
            mCameraModel.changeCameraState(CameraController.CameraState.PREVIEW_STOPPED);
            EventBus.getDefault().post(new CameraTakePictureFailEvent());
        }else {
            if (mOrientationListener != null) {
                Debug.debugWithTag(TAG, "getOrientation mOrientation:" + mOrientationListener.getOrientation());
                // The device orientation is set on the controller before capture, so the picture
                // gets the current orientation.
                CameraController.getInstance().setOrientation(mOrientationListener.getOrientation());
            } else {
                Debug.debugWithTag(TAG, "getOrientation mOrientation is null");
            }

            int ringMode;
            AudioManager audioManager;
            // For a silent capture the ringer mode is saved and set to silent around the call,
            // then restored below.
            if(!playSound){
                audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                ringMode = audioManager.getRingerMode();
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            } else {
                ringMode = 0;
                audioManager = null;
            }

            try {

                if (!mCameraConfig.canStartPreviewInJpegCallback){
                    glBeforeTakePicture();
                }

                // The shutter sound is requested only when playSound is on and the device is not
                // one specific model.
                boolean mute = !"vivo X3t".equals(BoxxCam.getDeviceModel());
                CameraController.getInstance().takePicture(new JpegPictureCallback(), playSound&&mute);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the preview is restarted and a failure event posted; the event's
                // handler clears isDoingTakePicture.
                continuePreview();
                EventBus.getDefault().post(new CameraTakePictureFailEvent());
            }

            // The ringer mode comes back once takePicture returns, not when the JPEG callback
            // arrives.
            if(!playSound && audioManager != null){
                audioManager.setRingerMode(ringMode);
            }
        }
    }

    /**
     * Returns the view that shows frames in the current mode, or null if the mode matches none.
     */
    public View getPreviewLayout(){
        View view = null;

        if (mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.GL_SURFACE_VIEW) {
            view = mPreviewFrameLayout.getGLSurfaceView();
        } else if (mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.SURFACE_VIEW) {
            view = mPreviewFrameLayout.getSurfaceView();
        }else if(mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.TEXTURE_VIEW) {
            view = mPreviewFrameLayout.getTextureView();
        }else if (mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.GL_TEXTURE_VIEW) {
            view = mPreviewFrameLayout.getGLTextureView();
        }
        return view;
    }

    @TargetApi(14)
    public void doGLTextureViewResume() {
        if (mCameraConfig.mPreviewMode == CameraConfig.PREVIEW_MODE.GL_TEXTURE_VIEW && mPreviewFrameLayout.getGLTextureView() != null && mPreviewFrameLayout.getGLTextureView().isAvailable()) {
            mPreviewFrameLayout.getGLTextureView().onSurfaceTextureAvailable(mPreviewFrameLayout.getGLTextureView().getSurfaceTexture(), mPreviewFrameLayout.getGLTextureView().getWidth(), mPreviewFrameLayout.getGLTextureView().getHeight());
        }
    }

    public void doFocusAction(boolean showFocus) {

        View previewLayout = getPreviewLayout();
        if (previewLayout != null) {
            int w = previewLayout.getWidth();
            int h = previewLayout.getHeight();
            // Focuses on the preview's centre, e.g. a 1080 by 1920 view gives (540, 960).
            mFocusManager.onTouchFocus(w / 2, h / 2, showFocus, false);
        }

        // Without autofocus support, a state still FOCUSING after 1 s counts as focused and is
        // cancelled; a runtime error counts as a failed focus.
        if (!mFocusManager.autoFocusSupported) {
            mCameraHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mCameraModel.getCameraState() == CameraController.CameraState.FOCUSING) {
                            mFocusManager.onFocusResult(true);
                            cancelAutoFocus();
                        }
                    } catch (RuntimeException e) {
                        mFocusManager.onFocusResult(false);
                    }
                }
            }, 1000);
        }
    }

    public void switchFlash(String flashMode) {
        // A null or empty mode is ignored.
        if (!TextUtils.isEmpty(flashMode)) {
            mCurFlashMode = flashMode;
            CameraController.getInstance().setFlashMode(mCurFlashMode);
        }
    }

    boolean isDoingSwitchCamera = false;

    /**
     * Switching runs the pause and resume hooks directly, without a fragment lifecycle change.
     * isDoingSwitchCamera stays true until afterStartPreview or a failure path clears it, so other
     * actions are blocked in between.
     */
    public void switchCamera() {
        if (isEnableProcessCamera()) {

            isDoingSwitchCamera = true;

            mCurCameraId = CameraDeviceManager.getInstance().getNextCameraId(mCurCameraId);

            mPreviewFrameLayout.getCoverView().setVisibility(View.VISIBLE);

            onPauseBeforeSuper();

            onPauseAfterSuper();

            // Set here because onResumeBeforeSuper skips it while a switch is in progress.
            isWaitFirstFrameData = true;

            onResumeBeforeSuper();
            onResumeAfterSuper();
        }
    }

    private void resetFocusMatrix() {
        // The front camera preview is mirrored, so touch coordinates are mapped with mirroring.
        boolean isMirror = CameraController.getInstance().isFrontCameraOpen();
        View previewLayout = getPreviewLayout();
        mFocusManager.updateTouchMatrix(previewLayout, isMirror, mDisplayOrientation);
    }

    public boolean isSupportFlashMode() {
        return CameraController.getInstance().isSupportFlashMode();
    }

    private boolean isSupportSmoothZoom(boolean isSmooth) {
        return CameraController.getInstance().isSupportSmoothZoom(isSmooth);
    }

    public boolean isZoomSupported(boolean isSmooth) {
        return CameraController.getInstance().isZoomSupported(isSmooth);
    }

    public void setZoomChangeListener(Camera.OnZoomChangeListener listener) {
        CameraController.getInstance().setZoomChangeListener(listener);
    }

    private void startSmoothZoom(int value) {
        CameraController.getInstance().startSmoothZoom(value);
    }

    private void stopSmoothZoom() {
        CameraController.getInstance().stopSmoothZoom();
    }

    public int getZoomMaxValue() {
        return CameraController.getInstance().getMaxZoom();
    }

    public int getZoomCurrentValue() {
        return CameraController.getInstance().getZoom();
    }

    public void setZoomValue(int value) {
        CameraController.getInstance().setZoomValue(value);
    }

    public boolean isAllowAutoFocus() {
        return CameraController.getInstance().isAllowAutoFocus();
    }

    public boolean hasMultiCameras() {
        return CameraDeviceManager.getInstance().getNumberOfCameras() > 1;
    }

    public boolean isFrontCameraOpen() {
        return CameraController.getInstance().isFrontCameraOpen();
    }

    public boolean isBackCameraOpen() {
        return CameraController.getInstance().isBackCameraOpen();
    }

    public int getOrientation(){
        // 0 until the orientation listener exists.
        return mOrientationListener != null ? mOrientationListener.getOrientation() : 0;
    }


    public void glGPUImageInit(){
    }

    public void glStartPreview(){}

    protected void glAfterStartPreview(){
        Debug.debugWithTag(TAG, "glAfterStartPreview");
        // Posting runs afterStartPreview on the handler's thread rather than the caller's.
        mCameraHandler.post(new GlAfterStartPreviewRunnable());
    }

    class GlAfterStartPreviewRunnable implements Runnable {
        @Override
        public void run() {
            afterStartPreview();
        }
    }

    /**
     * Failure path for GL preview start: it ends a switch and reports CameraOpenFailEvent.
     */
    protected void glStartPreviewFail(){
        Debug.debugWithTag(TAG, "glStartPreviewFail");
        isDoingSwitchCamera = false;
        EventBus.getDefault().post(new CameraOpenFailEvent());
    }

    public void glOffFrameListener(){}

    public void glBeforeTakePicture(){}

    public void onPreviewFrame(byte data[]){
        // The first frame after a resume or switch hides the cover shown in onResumeBeforeSuper.
        if (isWaitFirstFrameData) {
            mPreviewFrameLayout.getCoverView().setVisibility(View.GONE);

            isWaitFirstFrameData = false;
        }
    }


    protected class PreviewCallback implements Camera.PreviewCallback{
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Every frame marks that preview data arrived, which PreviewTimeoutRunnable checks.
            hasPreviewData = true;
            CameraFragment.this.onPreviewFrame(data);
        }
    }


    /**
     * volatile because surface callbacks write these and CameraOpenThread reads them on another
     * thread.
     */
    volatile SurfaceHolder mSurfaceHolder = null;

    volatile SurfaceTexture mSurfaceTexture = null;

    @TargetApi(14)
    class PreviewSurfaceTextureListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            mSurfaceTexture = surface;
            if (mCameraModel.getCameraState() == CameraController.CameraState.PREVIEW_STOPPED) {
                startPreview();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            mSurfaceTexture = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
    }

    class PreviewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Focuses only when ready, idle, autofocus is supported and a single finger touches;
            // the event is consumed in every case.
            if (isCameraReady() && mCameraModel.isCameraIdle() && event.getPointerCount() == 1 && CameraController.getInstance().isAllowAutoFocus()) {
                mFocusManager.onTouchFocus(event.getX(), event.getY(), true, true);
            }
            return true;
        }
    }

    final void continuePreview(){
        // The preview callback is detached first; beforeStartPreview attaches it again.
        CameraController.getInstance().setPreviewCallback(null);
        beforeStartPreview();
        try {
            mCameraModel.startPreviewAfterTakePicture();
        } catch (Exception e) {
            e.printStackTrace();
            isDoingSwitchCamera = false;
            EventBus.getDefault().post(new CameraOpenFailEvent());
        }
    }

    public void touchFocus(MotionEvent event, boolean showFocus){
        // Like PreviewTouchListener, but the caller chooses whether the indicator shows, and the
        // pointer count is not checked.
        if (isCameraReady() && mCameraModel.isCameraIdle() && CameraController.getInstance().isAllowAutoFocus()) {
            mFocusManager.onTouchFocus(event.getX(), event.getY(), showFocus, true);
        }
    }

    /**
     * abstract method that asking subclass to implement
     */
    public abstract V initCameraConfig();
    public abstract T initCameraModel();
    /**
     * Receives JPEG bytes, the EXIF rotation in degrees and the device orientation;
     * TakePictureCallback passes 0 for both.
     */
    public abstract void onPictureTaken(byte[] data, int rotation, int orientation);

    /**
     * Opens the camera and starts the action delay, then posts startPreview only when a surface is
     * already known; otherwise the surface callbacks start it. An id of -1 posts a failure
     * instead.
     */
    final class CameraOpenThread extends Thread {
        @Override
        public final void run() {
            super.run();
            Debug.errorWithTag("Camera_CameraFragment", "CameraThread mCurCameraId = " + mCurCameraId);
            if (mCurCameraId != -1) {
                beforeOpenCamera();
                mCameraModel.openCamera(mCurCameraId);
                afterOpenCamera();
                startTimer2PreventClickResponseBeforeCameraOpenSurcess();
                if (mSurfaceHolder != null || mSurfaceTexture != null) {
                    mCameraHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            startPreview();
                        }
                    });
                    return;
                }
                return;
            }
            EventBus.getDefault().post(new CameraOpenFailEvent());
        }
    }

    /**
     * Unlike AutoFocusCallback, it removes the timeout itself and sets the state to IDLE without
     * calling cancelAutoFocus.
     */
    final class AutoFocusListener implements Camera.AutoFocusCallback {
        @Override
        public final void onAutoFocus(boolean focused, Camera camera) {
            Debug.debugWithTag("Camera_CameraFragment", "AutoFocusCallback focused = " + focused);
            mCameraHandler.removeCallbacks(mAutoFocus);
            if (!mIsPausing) {
                autoFocusSucess();
                mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
                mFocusManager.onFocusResult(focused);
            }
        }
    }

    final class JpegPictureCallback implements Camera.PictureCallback {
        @Override
        public final void onPictureTaken(byte[] bytes, Camera camera) {
            Debug.debugWithTag("Camera_CameraFragment", "JpegPictureCallback onPictureTaken");
            // The state goes to IDLE first. With null data the preview restarts and the lock is
            // cleared.
            mCameraModel.changeCameraState(CameraController.CameraState.IDLE);
            if (mCameraConfig.canStartPreviewInJpegCallback) {
                continuePreview();
            }
            if (!mIsPausing) {
                if (bytes == null) {
                    continuePreview();
                    isDoingTakePicture = false;
                    return;
                }
                // In GL mode, on devices CameraAdapterUtil flags, the frame hook is switched off
                // after capture.
                if (!mCameraConfig.canStartPreviewInJpegCallback && isGLCameraMode() && CameraAdapterUtil.isNeedOffFrameAfterTakePicture()) {
                    glOffFrameListener();
                }
                // a picture of this exact size is treated as a failed capture
                if (bytes.length == 6017) {
                    continuePreview();
                    EventBus.getDefault().post(new CameraOpenFailEvent());
                    isDoingTakePicture = false;
                    return;
                }
                // Rotation is read from the JPEG's EXIF data; the capture lock is cleared only
                // after the subclass has the picture.
                int degrees = ExifUtil.getOrientation(bytes);
                CameraFragment.this.onPictureTaken(bytes, degrees, mOrientationListener.getOrientation());
                isDoingTakePicture = false;
            }
        }
    }

    final class PreviewFrameCallback implements Camera.PreviewCallback {
        @Override
        public final void onPreviewFrame(byte[] bytes, Camera camera) {
            hasPreviewData = true;
            CameraFragment.this.onPreviewFrame(bytes);
            // The buffer goes back to the camera's queue so it can be reused for later frames.
            camera.addCallbackBuffer(bytes);
        }
    }

    final class SnapshotRunnable implements Runnable {
        @Override
        public final void run() {
            // The focus counts as failed, but a capture waiting on it still goes ahead, with the
            // state locked to SNAPSHOT_IN_PROGRESS.
            if (!mIsPausing) {
                autoFocusSucess();
                mCameraModel.changeCameraState(CameraController.CameraState.SNAPSHOT_IN_PROGRESS);
                mFocusManager.onFocusResult(false);
            }
        }
    }

    @TargetApi(14)
    final class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (surface == null) {
                Debug.debugWithTag("Camera_CameraFragment", "surface == null");
                return;
            }
            if (!mIsPausing && !isDetached()) {
                mSurfaceTexture = surface;
                Debug.debugWithTag("Camera_CameraFragment", "surfaceChanged mCameraModel.getCameraState() = " + mCameraModel.getCameraState());
                if (mCameraModel.getCameraState() == CameraController.CameraState.PREVIEW_STOPPED) {
                    startPreview();
                }
            }
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            mSurfaceTexture = null;
            isDoingSwitchCamera = false;
            return false;
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }

    final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent e) {
            if (isCameraReady()) {
                if (mCameraModel.isCameraIdle() && CameraController.getInstance().isAllowAutoFocus()) {
                    mFocusManager.onTouchFocus(e.getX(), e.getY(), true, true);
                }
                return true;
            }
            return false;
        }
    }
}
