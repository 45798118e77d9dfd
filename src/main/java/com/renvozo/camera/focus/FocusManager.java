/*
 * Drives touch-to-focus: it turns a tap in the preview view into camera focus and metering areas,
 * starts autofocus through FocusCallback, and keeps the focus indicator in step with an integer
 * focus state. setParameters must run before bindFocusIndicator, because only then does ready
 * become true; otherwise onTouchFocus does nothing. updateTouchMatrix stores the view-to-camera
 * mapping that computeFocusArea applies. After a result arrives, or straight away when autofocus
 * is unsupported, a delayed FocusHandler message calls cancelAutoFocus, which clears the areas and
 * returns the state to idle.
 */
package com.renvozo.camera.focus;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.renvozo.camera.CameraApplication;
import com.renvozo.camera.CameraController;
import com.renvozo.camera.model.CameraConfig;
import com.renvozo.camera.ui.FocusIndicator;
import com.renvozo.camera.util.CameraUtil;
import com.renvozo.camera.util.SdkCompat;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import unnamed.ScreenUtils;

public final class FocusManager {
	FocusCallback callback;
	private Camera.Parameters parameters;

	private Context mContext;
	private Handler mHandler;
	private FocusIndicator focusIndicator ;

	/**
	 * Focus state: 0 idle, 1 focusing, 3 success, 4 fail; state 2 blocks new touch focus and is
	 * handled separately in onFocusResult.
	 */
	private int focusState = 0;

    private boolean focusFromTouch = true;
	private boolean ready;

	private View focusView;
	private String fixedFocusMode;
	public boolean autoFocusSupported;
	public boolean meteringSupported;
	private List<Camera.Area> focusAreas;
	private List<Camera.Area> meteringAreas;
	private Matrix mMatrix = new Matrix();
	private String focusMode ;

	/**
	 * Base area side in pixels; a screen density of 3 gives 150.
	 */
	private int focusAreaSize = (int) (50 * DisplayUtils.getScreenDensity());
	private int meteringAreaSize = (int) (50 * DisplayUtils.getScreenDensity());


	public FocusManager(Context context) {
		mContext = context;
		mHandler = new FocusHandler(this);
		mMatrix = new Matrix();

	}

	public final void setParameters(Camera.Parameters parameters) {
		this.parameters = parameters;
		// Autofocus counts as supported only when "auto" is among the supported focus modes; null
		// parameters make it false.
		autoFocusSupported = containsFocusMode(Camera.Parameters.FOCUS_MODE_AUTO,
				parameters != null ? this.parameters.getSupportedFocusModes() : null);
		if(SdkCompat.isAtLeastApi14 && parameters != null) {
			this.meteringSupported = parameters.getMaxNumMeteringAreas() > 0;
		}else {
			meteringSupported = false; //api14以下不支持这个
		}
	}

	public final void bindFocusIndicator(FocusIndicator indicator,View view,FocusCallback callback) {
		this.focusIndicator = indicator;
		focusView = view;
		focusView.setVisibility(View.VISIBLE);
		this.callback = callback;
		// ready stays false when no parameters were set, so this call must follow setParameters.
		if (parameters != null) {
			ready = true;
        } else {
			Log.e("Camera_FocusManager", "mParameters is not initialized.");
        }
	}

	/**
	 * Configures the touch focus matrix, which maps preview view coordinates
	 * to the coordinates passed to the Camera API.
	 */
	public final void updateTouchMatrix(View previewView,boolean mirror,int cameraId) {
		// Uses the preview view's current width and height, so it has to run again whenever the
		// preview size, mirroring or camera changes.
		mMatrix.reset();
		Matrix matrix = new Matrix();
		CameraUtil.prepareMatrix(matrix, mirror, cameraId, previewView.getWidth(), previewView.getHeight());
		// The inverse is stored so that computeFocusArea can map view coordinates into the
		// camera's area coordinates.
		matrix.invert(mMatrix);

	}

	/**
	 * 聚焦相机到一个区域：手动选焦或者靠周围的物体；
	 */
	@TargetApi(14)
	public final boolean onTouchFocus(float x,float y, boolean isTouch,boolean isCutMode){

		// Returns false without any side effect when not ready or while in state 2.
		if (!ready || focusState == 2) {
			return false;
		}
		if(focusAreas != null) {
			// A new tap during focusing or after a result cancels the previous cycle first; when
			// ready this also sets focusAreas to null, so the areas are rebuilt below.
			if (focusState == 1//STATE_FOCUSING
                    || focusState == 3//STATE_SUCCESS
                    || focusState == 4) {//STATE_FAIL
				cancelAutoFocus();
			}
		}
		focusFromTouch = isTouch;
		int x_function = Math.round(x);
		int y_function = Math.round(y);
		int focusWidth = focusView.getWidth();
		int focusHeight = focusView.getHeight();

        if (this.focusAreas == null && SdkCompat.isAtLeastApi14) {
            this.focusAreas = new ArrayList<>();
            this.focusAreas.add(new Camera.Area(new Rect(), 1));
        }
        int focusAreaSize = this.focusAreaSize;
        int meteringAreaMultiple = meteringAreaSize;

		if(SdkCompat.isAtLeastApi14) {
            if (autoFocusSupported) {
                if (focusAreas == null) {
                    focusAreas = new ArrayList<>();
                    focusAreas.add(new Camera.Area(new Rect(), 1));
                }
                // The computed rectangle is written into the existing Camera.Area's rect in place,
                // so the list passed to the controller carries the new coordinates.
                computeFocusArea(focusAreaSize, meteringAreaMultiple, DEFAULT_FOCUS_AREA_COEF, x_function, y_function, focusWidth, focusHeight, focusAreas.get(0).rect);
            }
	        if (meteringSupported) {
				if (meteringAreas == null) {
					meteringAreas = new ArrayList<Camera.Area>();
					meteringAreas.add(new Camera.Area(new Rect(), 1));
				}
		        // The metering coefficient is 1.5, so with a 150-pixel base the metering square is
		        // 225 pixels against 150 for focus.
		        computeFocusArea(focusAreaSize, meteringAreaMultiple, DEFAULT_METERING_AREA_COEF, x_function, y_function, focusWidth, focusHeight, meteringAreas.get(0).rect);
	        }
		    Debug.debug("test","x = " + x_function +"Y =  "+y_function);
	}

		if (autoFocusSupported && SdkCompat.isAtLeastApi14) {
			CameraController.getInstance().setFocusAreas(focusAreas);
			CameraController.getInstance().setMeteringAreas(meteringAreas);
			// Areas are applied only when autofocus is supported; metering areas alone are never
			// pushed.
			CameraController.getInstance().applyParameters();
		}

        int offsetX = 0;
        int offsetY = 0;
        if (CameraConfig.mPreviewLayout == CameraConfig.PREVIEW_LAYOUT.CROP && isCutMode) {
            // In crop layout the focus view can be larger than the screen; a 1200-pixel-wide view
            // on a 1080-pixel screen gives an offset of 60.
            offsetX = (focusView.getWidth() - ScreenUtils.getScreenWidth()) / 2;
            offsetY = (focusView.getHeight() - ScreenUtils.getScreenHeight()) / 2;
        }
        if (focusIndicator != null) {
            focusIndicator.onTouch(x + offsetX, y + offsetY, focusWidth, focusHeight, isTouch);
        }

		if (autoFocusSupported) {
			Log.v("Camera_FocusManager", "Start autofocus.");
			callback.autoFocus();
			// Cancelling any pending delayed cancel here keeps a timeout from the previous tap
			// from ending this new cycle.
			focusState = FOCUS_FOCUSING;
			updateFocusIndicator();
			mHandler.removeMessages(HHANDLE_START_FOCUS);
		} else {
			mHandler.removeMessages(HHANDLE_START_FOCUS);
			// Without autofocus there is no result callback, so the indicator is cleared by the
			// delayed cancel after FOCUS_DELAY.
			mHandler.sendEmptyMessageDelayed(HHANDLE_START_FOCUS, FOCUS_DELAY);
		}
		return true;
	}

	/**
	 * Sets the state to idle without touching the areas or the indicator, unlike reset.
	 */
	public final void clearState(){
		focusState = 0;
	}

	public final void reset(){
		focusState = 0;
		resetTouchFocus();
		updateFocusIndicator();
	}


	/**
	 * 取消当前的自动对焦，并重置触摸对焦状态。
	 */
	final void cancelAutoFocus() {
			Log.v("Camera_FocusManager", "Cancel autofocus.");
			resetTouchFocus();
			// callback must already be bound through bindFocusIndicator before this runs.
			callback.cancelAutoFocus();
			focusState = FOCUS_IDLE;
			updateFocusIndicator();
			mHandler.removeMessages(HHANDLE_START_FOCUS);
		     }


    /** 自动对焦结果回调，更新对焦状态和指示器 */
	public final void onFocusResult(boolean success) {
        // From state 2 a result only updates the indicator and schedules no cancel.
        if (focusState == 2) {
            if (success) {
                focusState = 3;//FOCUS_SUCCESS
            } else {
                focusState = 4;//FOCUS_FAIL
            }
            updateFocusIndicator();
        } else if (focusState == 1) {//STATE_FOCUSING
            if (success) {
                focusState = 3;//STATE_SUCCESS
                if (!"continuous-picture".equals(focusMode)) {

                }
            } else {
                focusState = 4;//STATE_FAIL
            }
            updateFocusIndicator();
            if (focusAreas != null) {
                // The success or fail indicator stays for FOCUS_DELAY, after which FocusHandler
                // calls cancelAutoFocus and the state returns to idle.
                mHandler.sendEmptyMessageDelayed(HHANDLE_START_FOCUS, FOCUS_DELAY);
            }
        } else if (focusState == 0) {// STATE_IDLE;
            // A late result after a cancel only clears the indicator.
            if (focusIndicator != null) {
                focusIndicator.clear();
            }
        }
    }

	public final String getFocusMode() {
        String result = null;
        // With a fixed mode set, or with no parameters, the fixed mode is returned, which may be
        // null.
        if (fixedFocusMode != null || parameters == null) {
            result = fixedFocusMode;
        } else {
            List<String> supportedFocusModes = parameters.getSupportedFocusModes();
            // The focusMode field is set to "auto", or to the camera's current mode when "auto" is
            // unsupported; onFocusResult and updateFocusIndicator read it to spot
            // "continuous-picture".
            this.focusMode = "auto";
            if (!containsFocusMode(this.focusMode, supportedFocusModes)) {
                if (containsFocusMode("auto", parameters.getSupportedFocusModes())) {
                    this.focusMode = "auto";
                } else {
                    this.focusMode = parameters.getFocusMode();
                }
            }
            // On API 14 and higher the returned value is "auto" whatever the field holds.
            result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Camera.Parameters.FOCUS_MODE_AUTO : this.focusMode;
        }
        return result;
    }

	private static boolean containsFocusMode(String mode, List<String> supportedFocusModes) {
		// A null list counts as not containing the mode.
		return supportedFocusModes != null && supportedFocusModes.indexOf(mode) >= 0;
	}

	public final void clearFixedFocusMode() {
		fixedFocusMode = null;
	}

	private void updateFocusIndicator() {
		if (ready && focusIndicator != null) {
			FocusIndicator indicator = this.focusIndicator;
			// In the idle state the indicator shows its start look only while a focus area is
			// still set.
			if (focusState == 0) {
				if (focusAreas == null)
					indicator.clear();
				else
					indicator.showStart();
			} else if (focusState == 1 || focusState == 2) {
				indicator.showStart();
			} else {
				// In continuous-picture mode a success or fail result still shows the start look.
				if ("continuous-picture".equals(focusMode)) {
					indicator.showStart();
				} else if (focusState == 3) {
					indicator.showSuccess();
				} else if (focusState == 4) {
					indicator.showFail();
				}
			}
		}
	}

	/**
	 * Resets touch focus. It clears the focus area and resets the focus
	 * indicator.
	 */
	public final void resetTouchFocus() {
		Log.v("Camera_FocusManager", "resetTouchFocus");
		// Does nothing before bindFocusIndicator has made the manager ready.
		if (ready) {
			if (focusIndicator != null) {
				focusIndicator.resetTouchFocus();
			}
			focusAreas = null;
		}
	}


	private void computeFocusArea(int focusAreaMultiple, int meteringAreaMultiple, float areaMultiple, int x_function, int y_function, int focusWidth, int focusHeight, Rect area) {
        // The width comes from the first size and the height from the second, each scaled by the
        // coefficient; both callers pass the same base, so the area is square.
        int areaSize = (int) (focusAreaMultiple * areaMultiple);
        int areaSize2 = (int) (meteringAreaMultiple * areaMultiple);
        // The area is centred on the tap and limited so it stays inside the focus view.
        int left = CameraUtil.clamp(x_function - (areaSize / 2), 0, focusWidth - areaSize);
        int top = CameraUtil.clamp(y_function - (areaSize2 / 2), 0, focusHeight - areaSize2);
        RectF rect = new RectF((float) left, (float) top, (float) (left + areaSize), (float) (top + areaSize2));
        mMatrix.mapRect(rect);
        CameraUtil.rectFToRect(rect, area);
    }

	private static final float DEFAULT_FOCUS_AREA_COEF = 1.0f;
	private static final float DEFAULT_METERING_AREA_COEF =  1.5f;
	private final static int FOCUS_IDLE = 0;
	private final static int FOCUS_FOCUSING = 1;
	private final static long FOCUS_DELAY = 1000L;
	static final int HHANDLE_START_FOCUS = 0;

	public void cancelPendingCallback() {
		// Drops a pending delayed cancel, so no cancelAutoFocus fires later.
		mHandler.removeMessages(HHANDLE_START_FOCUS);
	}
}
