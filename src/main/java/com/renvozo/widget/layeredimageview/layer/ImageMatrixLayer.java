/*
 * Fits an image into the container's content area, then turns gestures into changes of the image
 * matrix. Drags translate it, pinches scale it about the gesture focus, and taps, long presses,
 * pinch and fling events run the configured zoom actions. Past the content edges or the scale
 * limits, movement is damped by resistance, and a later tap or up animates the image back.
 * Animated changes follow a fixed order: applyScale stores the targets (scaleDelta, translateX/Y,
 * focus), animator.start() fires onAnimationStart to capture the base matrix, onAnimationUpdate
 * interpolates each frame, and onAnimationEnd clears the targets and notifies the listeners.
 * currentMatrix is the live matrix pushed to the container, and currentScale measures the zoom
 * relative to fitScale.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;
import com.renvozo.widget.layeredimageview.GestureDetector;

/**
 * @description 用于处理 matrix 变换的图层
 */
public class ImageMatrixLayer extends BaseLayer<AbsLayerContainer>
		implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
	/**
	 * 不做任何变化，保持 matrix
	 */
	private SingleTapAction singleTapAction = SingleTapAction.NONE;

	/**
	 * 不做任何变化，保持 matrix
	 */
	private DoubleTapAction doubleTapAction = DoubleTapAction.NONE;

	/**
	 * 不做任何变化，保持 matrix
	 */
	private LongPressAction longPressAction = LongPressAction.NONE;

	/**
	 * Decides which pointer counts may drag the image in onLayerScroll; with NONE, touches inside
	 * the image are still consumed but nothing moves.
	 */
	private ScrollAction scrollAction = ScrollAction.NONE;

	/**
	 * With SCALE, onLayerScale applies each pinch factor immediately; with NONE, the event is
	 * consumed without scaling.
	 */
	private PinchAction pinchAction = PinchAction.NONE;
	private static final String TAG = "ImageMatrixLayer";
	/**
	 * Limits on currentScale, which is relative to the fitted size, so 3 means three times the
	 * fit. applyScale clamps animated zooms to these limits, while live pinches may overshoot and
	 * are only damped.
	 */
	private float maxScale = 3.f;
	private float minScale = .5f;
	/**
	 * Factors used by the step-by-step actions: each step multiplies the current scale by 1.1 or
	 * by 0.9.
	 */
	private float zoomInStep = 1.1f;
	private float zoomOutStep = 0.9f;
	/**
	 * Damping divisor: drags at an out-of-bounds axis and pinches beyond the scale limits move a
	 * third as far.
	 */
	private int resistance = 3;
	/**
	 * initialized is set last in the constructor, and layoutImage does nothing before then.
	 * needsLayout is raised by setImageSize on a new image size and cleared by layoutImage.
	 */
	private boolean initialized;
	private boolean needsLayout;
	private OnRestoreListener restoreListener;
	private OnEndListener endListener;
	private TransformListener listener;
	/**
	 * Scale that fits the whole image into the available area. currentScale is the matrix x scale
	 * divided by this value, so 1 means fitted.
	 */
	private float fitScale;
	private int imageWidth;
	private int imageHeight;
	private float currentScale;
	/**
	 * changed records that a drag or pinch moved the image since the last settle. animating gates
	 * frame updates, restoring routes the run's end to the restore listener, and endPending routes
	 * it to the end listener.
	 */
	private boolean changed;
	private boolean animating;
	private boolean restoring;
	private boolean endPending;
	/**
	 * Animation targets filled in by applyScale: the extra scale (factor minus one) and the full
	 * translation reached at fraction 1. onAnimationEnd zeroes them.
	 */
	private float scaleDelta;
	private float translateX;
	private float translateY;
	/**
	 * Scale center in container coordinates, read from the gesture detector before each zoom.
	 */
	private float focusX;
	private float focusY;
	/**
	 * contentBounds is the area the image must fill or be centered in, copied from the container
	 * on each size change. displayRect is the image's current mapped bounds plus padding, and
	 * imageRect holds the bounds computed at layout.
	 */
	private @NonNull RectF contentBounds = new RectF();
	/**
	 * Drives every animated transform; only its 0-to-1 fraction is read.
	 */
	private @NonNull ValueAnimator animator = ValueAnimator.ofFloat(0, 1.f);
	private @NonNull RectF displayRect = new RectF();
	private @NonNull RectF imageRect = new RectF();
	/**
	 * currentMatrix is the matrix pushed to the container. startMatrix has two uses: applyScale
	 * uses it to predict the final bounds, then onAnimationStart overwrites it with currentMatrix
	 * as the base for each frame.
	 */
	private @NonNull Matrix currentMatrix = new Matrix();
	private @NonNull Matrix scratchMatrix = new Matrix();
	private @NonNull Matrix startMatrix = new Matrix();

	/**
	 * Receives every matrix change; onTranslate and onScale get animate true from animation frames
	 * and false from direct drags and pinches.
	 */
	public interface TransformListener {
		void onTranslate(@NonNull ImageMatrixLayer layer, float deltaX, float deltaY, boolean animate);

		void onScale(@NonNull ImageMatrixLayer layer, float scaleX, boolean animate);

		void onMatrixChanged(@NonNull ImageMatrixLayer layer, @NonNull Matrix matrix);

		void onMatrixScaled(@NonNull ImageMatrixLayer layer, @NonNull Matrix matrix, float scale);

		void onDisplayRectChanged(@NonNull ImageMatrixLayer layer, @NonNull RectF rect);
	}

	/**
	 * Called from onAnimationEnd when the finished run was started by restore().
	 */
	public interface OnRestoreListener {
		void onRestore(@NonNull ImageMatrixLayer layer);
	}

	/**
	 * Called from onAnimationEnd once for each animator run that reached onAnimationStart.
	 */
	public interface OnEndListener {
		void onEnd(@NonNull ImageMatrixLayer layer);
	}

	/**
	 * 缩放模式
	 */
	public enum PinchAction {

		/**
		 * 不进行任何处理
		 */
		NONE(0),
		/**
		 * 保持手指按下位置为中心点进行缩放，实时缩放
		 * 缩放中心点：GestureDetector.getFocusX，GestureDetector.getFocusY
		 */
		SCALE(1);


		private int mAction;

		PinchAction(int action) {
			mAction = action;
		}

		/**
		 * Any code other than 1 gives NONE.
		 */
		public static PinchAction valueOf(int action) {
			if (action != 1) return NONE;
			return SCALE;
		}

		public int value() {
			return mAction;
		}
	}

	/**
	 * 拖动模式
	 */
	public enum ScrollAction {

		/**
		 * 不进行任何处理
		 */
		NONE(0),

		/**
		 * 单指拖动
		 */
		SINGLE_POINTER_DRAG(1),

		/**
		 * 多指拖动
		 */
		MULTIPLE_POINTERS_DRAG(2),

		/**
		 * 单指和多指都可拖动
		 */
		BOTH_SINGLE_AND_MULTIPLE(3);


		private int mAction;

		ScrollAction(int action) {
			mAction = action;
		}

		/**
		 * Codes 1 to 3 map to the drag modes; 0, negatives and any larger code give NONE.
		 */
		public static ScrollAction valueOf(int action) {
			switch (action) {
				case 1:
					return SINGLE_POINTER_DRAG;
				case 2:
					return MULTIPLE_POINTERS_DRAG;
				case 3:
					return BOTH_SINGLE_AND_MULTIPLE;
				default:
					return NONE;
			}
		}

		public int value() {
			return mAction;
		}
	}

	/**
	 * 长按事件动作
	 */
	public enum LongPressAction {

		/**
		 * 不进行任何处理
		 */
		NONE(0),

		/**
		 * 放大到最大状态（缩放中心点为手指按下位置）
		 */
		ZOOM_IN_TO_MAX_SCALE(1),

		/**
		 * 缩小到最小状态
		 */
		ZOOM_OUT_TO_MIN_SCALE(2),

		/**
		 * 逐步放大
		 */
		ZOOM_IN_STEP_BY_STEP(3),

		/**
		 * 逐步缩小
		 */
		ZOOM_OUT_STEP_BY_STEP(4),

		/**
		 * 还原初始状态
		 */
		RESTORE(5),

		/**
		 * 在原始大小和放大到最大问题随便切换（如果已经处于缩小或者放大，就还原到初始大小）
		 */
		SCALE_MAX_OR_RESTORE(6),

		/**
		 * 在原始大小和缩小到最小之间切换（如果已经处于缩小或者放大，就还原到初始大小）
		 */
		SCALE_MIN_OR_RESTORE(7);


		private int mAction;

		LongPressAction(int action) {
			mAction = action;
		}

		/**
		 * Codes 1 to 7 map to the constants in declaration order; any other code gives NONE.
		 */
		public static LongPressAction valueOf(int action) {
			switch (action) {
				case 1:
					return ZOOM_IN_TO_MAX_SCALE;
				case 2:
					return ZOOM_OUT_TO_MIN_SCALE;
				case 3:
					return ZOOM_IN_STEP_BY_STEP;
				case 4:
					return ZOOM_OUT_STEP_BY_STEP;
				case 5:
					return RESTORE;
				case 6:
					return SCALE_MAX_OR_RESTORE;
				case 7:
					return SCALE_MIN_OR_RESTORE;
				default:
					return NONE;
			}
		}

		public int value() {
			return mAction;
		}
	}

	/**
	 * 双指点击事件动作
	 */
	public enum DoubleTapAction {

		/**
		 * 不进行任何处理
		 */
		NONE(0),

		/**
		 * 放大到最大状态（缩放中心点为手指按下位置）
		 */
		ZOOM_IN_TO_MAX_SCALE(1),

		/**
		 * 缩小到最小状态
		 */
		ZOOM_OUT_TO_MIN_SCALE(2),

		/**
		 * 逐步放大
		 */
		ZOOM_IN_STEP_BY_STEP(3),

		/**
		 * 逐步缩小
		 */
		ZOOM_OUT_STEP_BY_STEP(4),

		/**
		 * 还原初始状态
		 */
		RESTORE(5),

		/**
		 * 在原始大小和放大到最大问题随便切换（如果已经处于缩小或者放大，就还原到初始大小）
		 */
		SCALE_MAX_OR_RESTORE(6),

		/**
		 * 在原始大小和缩小到最小之间切换（如果已经处于缩小或者放大，就还原到初始大小）
		 */
		SCALE_MIN_OR_RESTORE(7);


		private int mAction;

		DoubleTapAction(int action) {
			mAction = action;
		}

		/**
		 * Same code mapping as LongPressAction; this enum's values are dispatched from
		 * onLayerPinch.
		 */
		public static DoubleTapAction valueOf(int action) {
			switch (action) {
				case 1:
					return ZOOM_IN_TO_MAX_SCALE;
				case 2:
					return ZOOM_OUT_TO_MIN_SCALE;
				case 3:
					return ZOOM_IN_STEP_BY_STEP;
				case 4:
					return ZOOM_OUT_STEP_BY_STEP;
				case 5:
					return RESTORE;
				case 6:
					return SCALE_MAX_OR_RESTORE;
				case 7:
					return SCALE_MIN_OR_RESTORE;
				default:
					return NONE;
			}
		}

		public int value() {
			return mAction;
		}
	}

	/**
	 * Actions dispatched from onLayerFling; they use the same codes and zoom methods as the other
	 * action enums.
	 */
	public enum SingleTapAction {

		/**
		 * 不进行任何处理
		 */
		NONE(0),

		/**
		 * 放大到最大状态（缩放中心点为手指按下位置）
		 */
		ZOOM_IN_TO_MAX_SCALE(1),

		/**
		 * 缩小到最小状态
		 */
		ZOOM_OUT_TO_MIN_SCALE(2),

		/**
		 * 逐步放大
		 */
		ZOOM_IN_STEP_BY_STEP(3),

		/**
		 * 逐步缩小
		 */
		ZOOM_OUT_STEP_BY_STEP(4),

		/**
		 * 还原初始状态
		 */
		RESTORE(5),

		/**
		 * 在原始大小和放大到最大问题随便切换（如果已经处于缩小或者放大，就还原到初始大小）
		 */
		SCALE_MAX_OR_RESTORE(6),

		/**
		 * 在原始大小和缩小到最小之间切换（如果已经处于缩小或者放大，就还原到初始大小）
		 */
		SCALE_MIN_OR_RESTORE(7);


		private int mAction;

		SingleTapAction(int action) {
			mAction = action;
		}

		/**
		 * Codes 1 to 7 follow declaration order; any other code gives NONE.
		 */
		public static SingleTapAction valueOf(int action) {
			switch (action) {
				case 1:
					return ZOOM_IN_TO_MAX_SCALE;
				case 2:
					return ZOOM_OUT_TO_MIN_SCALE;
				case 3:
					return ZOOM_IN_STEP_BY_STEP;
				case 4:
					return ZOOM_OUT_STEP_BY_STEP;
				case 5:
					return RESTORE;
				case 6:
					return SCALE_MAX_OR_RESTORE;
				case 7:
					return SCALE_MIN_OR_RESTORE;
				default:
					return NONE;
			}
		}

		public int value() {
			return mAction;
		}
	}

	/**
	 * Uses no restore or end listener.
	 */
	public ImageMatrixLayer(AbsLayerContainer container, TransformListener listener) {
		this(container, listener, null, null);
	}

	/**
	 * Switches the container to the MATRIX scale type so the matrices set here take effect. It
	 * registers this layer for animator lifecycle and per-frame callbacks and applies a 250 ms
	 * duration.
	 */
	public ImageMatrixLayer(AbsLayerContainer container, TransformListener listener, OnRestoreListener onStop, OnEndListener onEnd) {
		super(container);
		this.listener = listener;
		this.restoreListener = onStop;
		this.endListener = onEnd;
		getContainer().setScaleType(ImageView.ScaleType.MATRIX);
		animator.addListener(this);
		animator.addUpdateListener(this);
		animator.setRepeatMode(ValueAnimator.RESTART);
		setAnimationDuration(250);
		initialized = true;
	}

	private void translateImage(float deltaX, float deltaY) {
		// Ignored during an animation, since each frame rebuilds currentMatrix from startMatrix
		// and would discard the drag.
		if (animator.isRunning()) return;
		// An axis is damped when the image is smaller than the content area on that axis or an
		// edge has pulled inside it. Example: left edge 10 px right of contentBounds.left with a
		// 30 px drag moves 10 px.
		final boolean moveHorizontal = displayRect.width() < contentBounds.width() || displayRect.left > contentBounds.left || displayRect.right < contentBounds.right;
		final boolean moveVertical = displayRect.height() < contentBounds.height() || displayRect.top > contentBounds.top || displayRect.bottom < contentBounds.bottom;
		// 超出内容区域时拖动带阻尼
		if (moveHorizontal) deltaX /= resistance;
		if (moveVertical) deltaY /= resistance;
		currentMatrix.postTranslate(deltaX, deltaY);
		getContainer().setImageMatrix(currentMatrix);
		if (listener != null) {
			listener.onMatrixChanged(this, currentMatrix);
			listener.onTranslate(this, deltaX, deltaY, false);
		}
		// Lets the next up or tap animate the image back into bounds.
		changed = true;
	}

	private void layoutImage(boolean force, int width, int height) {
		// Runs on a forced layout (view size change) or after setImageSize reported a new size.
		if (initialized && (needsLayout || force)) {
			needsLayout = false;
			final int templateWidth = imageWidth;
			final int templateHeight = imageHeight;
			fitScale = computeFitScale(width, height, templateWidth, templateHeight);
			final float minWidth = templateWidth * fitScale;
			final float minHeight = templateHeight * fitScale;
			// Example: area 1000x500 and image 400x400 give fitScale 1.25, a 500x500 image, and a
			// (250, 0) offset that centers it.
			currentMatrix.setScale(fitScale, fitScale);
			currentMatrix.postTranslate((width - minWidth) / 2.f, (height - minHeight) / 2.f);
			getContainer().setImageMatrix(currentMatrix);
			if (listener != null) {
				listener.onMatrixChanged(this, currentMatrix);
			}
			int paddingLeft = getContainer().getPaddingLeft();
			int paddingTop = getContainer().getPaddingTop();
			// Fitted image bounds in container coordinates, padding included.
			imageRect.set(0, 0, templateWidth, templateHeight);
			currentMatrix.mapRect(imageRect);
			imageRect.offset(paddingLeft, paddingTop);
			// The fitted state defines scale 1, discarding any earlier zoom.
			currentScale = 1.f;
			if (listener != null) {
				listener.onMatrixScaled(this, currentMatrix, fitScale);
			}
		}
	}

	/**
	 * 计算动画所需的缩放与位移，adjustable 为 true 时居中，否则贴合内容区域边界
	 */
	private boolean applyScale(float translateX, float translateY, float scaleFactor, boolean adjustable) {
		// Returns true when the target needs a clamp or a position correction. Clamp example:
		// currentScale 2, factor 2, maxScale 3 gives factor 1.5 and bounced true.
		boolean bounced = false;
		if (hasImage()) {
			float newScale = currentScale * scaleFactor;
			if (newScale < minScale) {
				scaleFactor = minScale / currentScale;
				bounced = true;
			} else if (newScale > maxScale) {
				scaleFactor = maxScale / currentScale;
				bounced = true;
			}
			scaleDelta = scaleFactor - 1;
			this.translateX = translateX;
			this.translateY = translateY;
			RectF tempRect = new RectF();
			tempRect.set(0, 0, imageWidth, imageHeight);
			// Predicts the final matrix in the order the frames reach it (scale about the focus,
			// then translate), so the bounds checks below see the end state.
			startMatrix.set(currentMatrix);
			startMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			startMatrix.postTranslate(translateX, translateY);
			startMatrix.mapRect(tempRect);
			tempRect.offset(getContainer().getPaddingLeft(), getContainer().getPaddingTop());
			// The restore path always centers both axes and ignores the edges.
			if (adjustable) {
				this.translateX = contentBounds.centerX() - tempRect.centerX() + translateX;
				this.translateY = contentBounds.centerY() - tempRect.centerY() + translateY;
				return bounced;
			}
			// Otherwise each axis is handled separately: an axis that fits is centered, and on an
			// axis larger than the area a gap at an edge is closed by moving that edge onto the
			// boundary. Corrections add to the requested translation.
			if (tempRect.width() <= contentBounds.width() && tempRect.height() <= contentBounds.height()) {
				if (tempRect.centerX() != contentBounds.centerX() || tempRect.centerY() != contentBounds.centerY()) {
					this.translateX = contentBounds.centerX() - tempRect.centerX() + translateX;
					this.translateY = contentBounds.centerY() - tempRect.centerY() + translateY;
					return true;
				}
			} else if (tempRect.width() <= contentBounds.width() && tempRect.height() > contentBounds.height()) {
				if (tempRect.centerX() != contentBounds.centerX()) {
					this.translateX = contentBounds.centerX() - tempRect.centerX() + translateX;
					bounced = true;
				}
				if (tempRect.top > contentBounds.top) {
					this.translateY = contentBounds.top - tempRect.top + translateY;
					return true;
				} else if (tempRect.bottom < contentBounds.bottom) {
					this.translateY = contentBounds.bottom - tempRect.bottom + translateY;
					return true;
				}
			} else if (tempRect.width() > contentBounds.width() && tempRect.height() <= contentBounds.height()) {
				if (tempRect.centerY() != contentBounds.centerY()) {
					this.translateY = contentBounds.centerY() - tempRect.centerY() + translateY;
					bounced = true;
				}
				if (tempRect.left > contentBounds.left) {
					this.translateX = contentBounds.left - tempRect.left + translateX;
					return true;
				} else if (tempRect.right < contentBounds.right) {
					this.translateX = contentBounds.right - tempRect.right + translateX;
					return true;
				}
			} else if (tempRect.width() > contentBounds.width() && tempRect.height() > contentBounds.height()) {
				if (tempRect.left > contentBounds.left) {
					this.translateX = contentBounds.left - tempRect.left + translateX;
					bounced = true;
				} else if (tempRect.right < contentBounds.right) {
					this.translateX = contentBounds.right - tempRect.right + translateX;
					bounced = true;
				}
				if (tempRect.top > contentBounds.top) {
					this.translateY = contentBounds.top - tempRect.top + translateY;
					return true;
				} else if (tempRect.bottom < contentBounds.bottom) {
					this.translateY = contentBounds.bottom - tempRect.bottom + translateY;
					return true;
				}
			}
		}
		return bounced;
	}

	private float computeFitScale(int width, int height, int templateWidth, int templateHeight) {
		// Compares aspect ratios: a relatively wider image fits to the width, otherwise to the
		// height, so the whole image stays visible.
		return (width / (float) height) < (templateWidth / (float) templateHeight) ? (width / (float) templateWidth) : (height / (float) templateHeight);
	}

	private void setImageSize(int width, int height) {
		// Ignores non-positive sizes and the current size, so the same image again keeps its
		// matrix.
		if ((width <= 0 || height <= 0) || (width == imageWidth && height == imageHeight)) return;
		imageWidth = width;
		imageHeight = height;
		needsLayout = true;
	}

	private void updateScaleFromMatrix(Matrix matrix) {
		float[] values = new float[9];
		matrix.getValues(values);
		// Reads only the x scale. Example: MSCALE_X 2.5 with fitScale 1.25 gives currentScale 2.
		currentScale = values[Matrix.MSCALE_X] / fitScale;
	}

	private void updateDisplayRect(Matrix matrix) {
		if (hasImage()) {
			displayRect.set(0, 0, imageWidth, imageHeight);
			matrix.mapRect(displayRect);
			int paddingLeft = getContainer().getPaddingLeft();
			int paddingTop = getContainer().getPaddingTop();
			displayRect.offset(paddingLeft, paddingTop);
			if (listener != null) {
				listener.onDisplayRectChanged(this, displayRect);
			}
		}
	}

	private void scaleByPinch(float scaleFactor) {
		if (animator.isRunning()) return;
		// Damping uses the scale before this step. A 1.2 factor while above maxScale becomes about
		// 1.067, while the step that first crosses the limit is applied in full.
		boolean bounced = currentScale < minScale || currentScale > maxScale;
		focusX = getContainer().getGestureDetector().getFocusX();
		focusY = getContainer().getGestureDetector().getFocusY();
		if (bounced) scaleFactor = 1.f + (scaleFactor - 1) / resistance;
		currentMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
		getContainer().setImageMatrix(currentMatrix);
		if (listener != null) {
			listener.onMatrixChanged(this, currentMatrix);
			listener.onScale(this, scaleFactor, false);
		}
		changed = true;
	}

	private void animateToBounds() {
		// Starts an animation only when the image is out of range or out of bounds.
		if (applyScale(0, 0, 1, false)) animator.start();
	}

	/**
	 * 逐步放大
	 */
	public void zoomIn(float step) {
		// Only factors above 1 zoom in. applyScale must run before start, because onAnimationStart
		// and the frames read the targets it sets.
		if (animator.isRunning() || step <= 1.f) return;
		focusX = getContainer().getGestureDetector().getFocusX();
		focusY = getContainer().getGestureDetector().getFocusY();
		applyScale(0, 0, step, false);
		animator.start();
	}

	/**
	 * 逐步缩小
	 */
	public void zoomOut(float step) {
		// Only factors below 1 zoom out; at minScale the clamp leaves scaleDelta 0 and the run
		// only corrects position.
		if (animator.isRunning() || step >= 1.f) return;
		focusX = getContainer().getGestureDetector().getFocusX();
		focusY = getContainer().getGestureDetector().getFocusY();
		applyScale(0, 0, step, false);
		animator.start();
	}

	/**
	 * 放大到最大状态（缩放中心点为手指按下位置）
	 */
	public void zoomToMax() {
		if (animator.isRunning()) return;
		// Factor that brings currentScale to maxScale; from 1.5 with a maximum of 3 it is 2.
		float step = maxScale / currentScale;
		focusX = getContainer().getGestureDetector().getFocusX();
		focusY = getContainer().getGestureDetector().getFocusY();
		applyScale(0, 0, step, false);
		animator.start();
	}

	/**
	 * 缩小到最小状态
	 */
	public void zoomToMin() {
		if (animator.isRunning()) return;
		float step = minScale / currentScale;
		focusX = getContainer().getGestureDetector().getFocusX();
		focusY = getContainer().getGestureDetector().getFocusY();
		applyScale(0, 0, step, false);
		animator.start();
	}

	/**
	 * 设置放大到最大状态时，放大的系数
	 */
	public void setMaxScale(float scale) {
		// Values below 1 become 1, so the maximum never falls under the fitted size.
		maxScale = scale < 1.f ? 1.f : scale;
	}

	/**
	 * 设置缩小到最小状态时，缩小的系数
	 */
	public void setMinScale(float scale) {
		// Values outside (0, 1] reset to 1, which keeps zoom-out from going below the fit.
		minScale = (scale <= 0 || scale > 1.f) ? 1.f : scale;
	}

	/**
	 * 设置变换动画时长
	 */
	public void setAnimationDuration(int duration) {
		if (duration < 0) duration = 0;
		animator.setDuration(duration);
	}

	/**
	 * 在原始大小和放大到最大问题随便切换（如果已经处于缩小或者放大，就还原到初始大小）
	 */
	public void scaleMaxOrRestore() {
		// Zooms to the maximum only when currently fitted; any other scale is restored.
		if (isOriginalScale()) zoomToMax();
		else restore();
	}

	/**
	 * 在原始大小和缩小到最小之间切换（如果已经处于缩小或者放大，就还原到初始大小）
	 */
	public void scaleMinOrRestore() {
		// Zooms to the minimum only when currently fitted; any other scale is restored.
		if (isOriginalScale()) zoomToMin();
		else restore();
	}

	/**
	 * 还原初始状态
	 */
	public void restore() {
		if (animator.isRunning()) return;
		// Factor back to the fitted scale; with adjustable true, applyScale centers the result in
		// contentBounds.
		float step = 1.f / currentScale;
		focusX = getContainer().getGestureDetector().getFocusX();
		focusY = getContainer().getGestureDetector().getFocusY();
		applyScale(0, 0, step, true);
		// Checked in onAnimationEnd to notify the restore listener.
		restoring = true;
		animator.start();
	}

	public boolean isOriginalScale() {
		// The tolerance absorbs float error from dividing the matrix scale by fitScale.
		return Math.abs(currentScale - 1) < 1e-6f;
	}

	protected boolean hasImage() {
		return imageHeight > 0 && imageWidth > 0;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		int paddingLeft = getContainer().getPaddingLeft();
		int paddingRight = getContainer().getPaddingRight();
		int paddingTop = getContainer().getPaddingTop();
		int paddingBottom = getContainer().getPaddingBottom();
		// The view size minus padding is the area layoutImage fits the image into.
		int availableW = w - paddingLeft - paddingRight;
		int availableH = h - paddingTop - paddingBottom;
		// contentBounds is updated even when no drawable is set yet.
		contentBounds.set(getContainer().getContentBounds());
		Drawable drawable = getContainer().getDrawable();
		if (drawable == null) return;
		setImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		// Forced, so every size change refits the image and resets any zoom.
		layoutImage(true, availableW, availableH);
	}

	@Override
	public void onBitmapChanged(Bitmap bitmap) {
		if (bitmap == null) return;
		setImageSize(bitmap.getWidth(), bitmap.getHeight());
		// Not forced: the image is refitted only when setImageSize saw a different size.
		layoutImage(false, getContainer().getWidth() - getContainer().getPaddingLeft() - getContainer().getPaddingRight(), getContainer().getHeight() - getContainer().getPaddingTop() - getContainer().getPaddingBottom());
	}

	@Override
	public void onMatrixChanged(Matrix matrix) {
		// Updates displayRect and currentScale from the given matrix; drag damping, bounds checks
		// and canScroll read these values.
		updateDisplayRect(matrix);
		updateScaleFromMatrix(matrix);
	}

	@Override
	public void onDrawableChanged(Drawable drawable) {
		if (drawable == null) return;
		setImageSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		layoutImage(false, getContainer().getWidth() - getContainer().getPaddingLeft() - getContainer().getPaddingRight(), getContainer().getHeight() - getContainer().getPaddingTop() - getContainer().getPaddingBottom());
	}

	public void setLongPressAction(LongPressAction longPressAction) {
		this.longPressAction = longPressAction;
	}

	public void setSingleTapAction(SingleTapAction singleTapAction) {
		this.singleTapAction = singleTapAction;
	}

	public void setDoubleTapAction(DoubleTapAction doubleTapAction) {
		this.doubleTapAction = doubleTapAction;
	}

	public void setScrollAction(ScrollAction scrollAction) {
		this.scrollAction = scrollAction;
	}

	public void setPinchAction(PinchAction pinchAction) {
		this.pinchAction = pinchAction;
	}

	@Override
	public void onLayerTap(PointF position, MotionEvent event) {
		// A tap inside the image after a drag or pinch animates it back into bounds.
		if (isTouchInsideImage()) {
			if (changed && !animator.isRunning()) {
				changed = false;
				animateToBounds();
			}
		}
	}

	@Override
	public boolean onLayerDown(GestureDetector gestureDetector) {
		// Claims the gesture only when the touch is inside the image.
		return isTouchInsideImage();
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Replaces the predicted matrix that applyScale left in startMatrix; every frame starts
		// from this base.
		startMatrix.set(currentMatrix);
		animating = true;
		endPending = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Zeroes the targets so no leftover delta applies to the next run.
		translateX = translateY = 0;
		scaleDelta = 0;
		animating = false;
		if (restoring && restoreListener != null) {
			restoreListener.onRestore(this);
		}
		restoring = false;
		if (endPending && endListener != null) {
			endListener.onEnd(this);
		}
		endPending = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Frames before onAnimationStart or after onAnimationEnd are ignored.
		if (!animating) return;
		float factor = animation.getAnimatedFraction();
		// At fraction f the frame translates the base by f times the target, then scales by 1 +
		// f*scaleDelta about the moved focus. This equals scaling about the focus and then
		// translating, so f = 1 lands on applyScale's prediction.
		float scale = 1 + factor * scaleDelta;
		float deltaX = factor * translateX;
		float deltaY = factor * translateY;
		currentMatrix.set(startMatrix);
		currentMatrix.postTranslate(deltaX, deltaY);
		currentMatrix.postScale(scale, scale, focusX + deltaX, focusY + deltaY);
		getContainer().setImageMatrix(currentMatrix);
		if (listener != null) {
			listener.onMatrixChanged(this, currentMatrix);
			if (deltaX != 0 || deltaY != 0) listener.onTranslate(this, deltaX, deltaY, true);
			if (scale != 1.f) listener.onScale(this, scale, true);
		}
	}

	@Override
	public boolean onLayerScale(GestureDetector gestureDetector) {
		if (isTouchInsideImage()) {
			// Consumes the event inside the image even when pinching is disabled.
			switch (pinchAction) {
				case SCALE:
					scaleByPinch(gestureDetector.getScale());
					break;
				case NONE:
					break;
			}
			return true;
		}
		return false;
	}


	@Override
	public boolean canScroll(int direction) {
		// Positive direction is scrollable only while the right edge lies beyond the container
		// width; negative direction only while the left edge is left of 0. Zero returns true.
		if (direction > 0 && displayRect.right <= getContainer().getWidth()) return false;
		return direction >= 0 || !(displayRect.left >= 0);
	}

	@Override
	public boolean onLayerScroll(MotionEvent startEvent, MotionEvent currentEvent, final float deltaX, final float deltaY) {
		if (isTouchInsideImage()) {
			switch (scrollAction) {
				case NONE:
					break;
				case SINGLE_POINTER_DRAG:
					// Multi-pointer moves are consumed without translating.
					if (currentEvent.getPointerCount() > 1) return true;
					translateImage(-deltaX, -deltaY);
					break;
				case MULTIPLE_POINTERS_DRAG:
					// Single-pointer moves are consumed without translating.
					if (currentEvent.getPointerCount() == 1) return true;
					translateImage(-deltaX, -deltaY);
					break;
				case BOTH_SINGLE_AND_MULTIPLE:
					translateImage(-deltaX, -deltaY);
					break;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onLayerPinch(MotionEvent startEvent, MotionEvent currentEvent, MotionEvent relativeEvent) {
		if (isTouchInsideImage()) {
			// Runs the configured doubleTapAction; each zoom method returns early while an
			// animation runs.
			switch (doubleTapAction) {
				case NONE:
					break;
				case ZOOM_IN_TO_MAX_SCALE:
					zoomToMax();
					break;
				case ZOOM_OUT_TO_MIN_SCALE:
					zoomToMin();
					break;
				case ZOOM_IN_STEP_BY_STEP:
					zoomIn(zoomInStep);
					break;
				case ZOOM_OUT_STEP_BY_STEP:
					zoomOut(zoomOutStep);
					break;
				case RESTORE:
					restore();
					break;
				case SCALE_MAX_OR_RESTORE:
					scaleMaxOrRestore();
					break;
				case SCALE_MIN_OR_RESTORE:
					scaleMinOrRestore();
					break;
			}
			return true;
		}
		return false;
	}

	@Override
	public void onLayerFling(MotionEvent startEvent, MotionEvent currentEvent) {
		// Runs the configured singleTapAction without checking whether the touch is inside the
		// image.
		switch (singleTapAction) {
			case NONE:
				break;
			case ZOOM_IN_TO_MAX_SCALE:
				zoomToMax();
				break;
			case ZOOM_OUT_TO_MIN_SCALE:
				zoomToMin();
				break;
			case ZOOM_IN_STEP_BY_STEP:
				zoomIn(zoomInStep);
				break;
			case ZOOM_OUT_STEP_BY_STEP:
				zoomOut(zoomOutStep);
				break;
			case RESTORE:
				restore();
				break;
			case SCALE_MAX_OR_RESTORE:
				scaleMaxOrRestore();
				break;
			case SCALE_MIN_OR_RESTORE:
				scaleMinOrRestore();
				break;
		}
	}

	@Override
	public boolean onLayerSingleTap(MotionEvent e) {
		if (isTouchInsideImage()) {
			// After a drag or pinch, a single tap inside the image animates it back into bounds.
			if (changed && !animator.isRunning()) {
				changed = false;
				animateToBounds();
			}
			return true;
		}
		return false;
	}

	@Override
	public void onLayerLongPress(MotionEvent event) {
		// Runs the configured longPressAction without an inside-image check.
		switch (longPressAction) {
			case NONE:
				break;
			case ZOOM_IN_TO_MAX_SCALE:
				zoomToMax();
				break;
			case ZOOM_OUT_TO_MIN_SCALE:
				zoomToMin();
				break;
			case ZOOM_IN_STEP_BY_STEP:
				zoomIn(zoomInStep);
				break;
			case ZOOM_OUT_STEP_BY_STEP:
				zoomOut(zoomOutStep);
				break;
			case RESTORE:
				restore();
				break;
			case SCALE_MAX_OR_RESTORE:
				scaleMaxOrRestore();
				break;
			case SCALE_MIN_OR_RESTORE:
				scaleMinOrRestore();
				break;
		}
	}

	@Override
	public boolean onLayerUp(MotionEvent event) {
		if (isTouchInsideImage()) {
			// Lifting the finger after a drag or pinch starts the snap-back, unless an animation
			// is already running.
			if (changed && !animator.isRunning()) {
				changed = false;
				animateToBounds();
			}
			return true;
		}
		return false;
	}

}
