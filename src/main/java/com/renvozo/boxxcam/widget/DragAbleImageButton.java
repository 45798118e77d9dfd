/*
 * An ImageButton placed over an image area and positioned by left and top margins inside a bounds
 * rectangle, with an anchor code: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, and 0 or
 * any other value centred on a stored point. A DragTouchListener is set up at construction, and
 * the static accessors expose the dragging, border, anchor, bounds and callback state.
 * placeWithLocation and layoutAtAnchor turn an anchor and centre into margins. setImageBitmap
 * saves the current anchor and centre before changing the image, and layoutAtAnchor reuses them.
 * getLocation and getWatermarkCut give the on-screen box as fractions of the bounds and of the
 * button.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import unnamed.AppConfig;
import unnamed.DragTouchListener;
import unnamed.PreviewCallback;
import unnamed.ScreenUtils;

public class DragAbleImageButton extends ImageButton {
    private static final boolean DEBUG = AppConfig.debug;

    private PreviewCallback imageTouchListener;
    private boolean dragging = false;
    /**
     * The border is drawn when showBorder is set or in debug builds, 3 dp wide, with its paint
     * made on the first such draw.
     */
    private int borderColor = Color.rgb(46, 176, 245);
    private Paint borderPaint;
    private boolean showBorder = false;
    /**
     * Holds {anchor, centreX, centreY} taken by setImageBitmap; layoutAtAnchor's middle case reads
     * it, so setImageBitmap must have run before that case is reached.
     */
    private int[] watermarkCenter;

    private RectF bounds;
    /**
     * 4 is the bottom-right anchor, used until placeWithLocation or the listener changes it.
     */
    private int anchorPosition = 4;

    // Accessors used by the touch listener.
    public static int setAnchorPosition(DragAbleImageButton button, int anchorPosition) {
        button.anchorPosition = anchorPosition;
        return anchorPosition;
    }

    public static PreviewCallback getTouchImageViewListener(DragAbleImageButton button) {
        return button.imageTouchListener;
    }

    public static boolean setShowBorder(DragAbleImageButton button, boolean showBorder) {
        button.showBorder = showBorder;
        return showBorder;
    }

    public static boolean isDragging(DragAbleImageButton button) {
        return button.dragging;
    }

    public static boolean setDragging(DragAbleImageButton button, boolean dragging) {
        button.dragging = dragging;
        return dragging;
    }

    public static RectF getBounds(DragAbleImageButton button) {
        return button.bounds;
    }

    public DragAbleImageButton(Context context) {
        this(context, null);
    }

    public DragAbleImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragAbleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouch();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder || DEBUG) {
            if (borderPaint == null) {
                borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(ScreenUtils.dpToPx(3));
                borderPaint.setColor(borderColor);
            }
            canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), borderPaint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Taken before the new image is set, so it records the anchor and the centre of the
        // current frame in parent coordinates.
        watermarkCenter = getWatermarkCenterLocation();
        super.setImageBitmap(bm);
    }

    private void initTouch() {
        setOnTouchListener(new DragTouchListener(this));
    }

    public void setOnTouchImageViewListener(PreviewCallback listener) {
        imageTouchListener = listener;
    }

    /**
     * watermarkCenter[0] becomes the anchor, and [1] and [2] are read only in the middle case. The
     * corner cases set top or left to 0 and put the far edge at bounds.right or bounds.bottom
     * minus this view's current size, so the view must already be laid out.
     */
    public void placeWithLocation(final RectF imageBounds, final int[] watermarkCenter) {
        bounds = imageBounds;
        setVisibility(View.VISIBLE);

        this.anchorPosition = watermarkCenter[0];
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        switch (anchorPosition) {
            case 1: // top left
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.leftMargin = 0;
                break;
            case 2: // top right
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.leftMargin = (int) bounds.right - getWidth();
                break;
            case 3: // bottom left
                marginLayoutParams.topMargin = (int) bounds.bottom - getHeight();
                marginLayoutParams.leftMargin = 0;
                break;
            case 4: // bottom right
                marginLayoutParams.topMargin = (int) bounds.bottom - getHeight();
                marginLayoutParams.leftMargin = (int) bounds.right - getWidth();
                break;
            case 0: // middle
            default:
                // The box is moved back inside the bounds horizontally and then vertically: bounds
                // 0..1000 wide, width 200, centreX 950 gives 850..1050, shifted to 800..1000.
                // Because of else-if, only one side is corrected when the box is wider than the
                // bounds.
                int centerX = watermarkCenter[1];
                int centerY = watermarkCenter[2];

                int newLeft = centerX - getWidth() / 2;
                int newRight = getWidth() / 2 + centerX;
                int newTop = centerY - getHeight() / 2;
                int newBottom = centerY + getHeight() / 2;
                if (newRight > bounds.right) {
                    newLeft -= newRight - (int) bounds.right;
                    newRight = (int) bounds.right;
                }
                else if (newLeft < bounds.left) {
                    newRight += (int) bounds.left - newLeft;
                    newLeft = (int) bounds.left;
                }

                if (newBottom > bounds.bottom) {
                    newTop -= newBottom - (int) bounds.bottom;
                    newBottom = (int) bounds.bottom;
                }
                else if (newTop < bounds.top) {
                    newBottom = (int) (newBottom + (bounds.top - newTop));
                    newTop = (int) bounds.top;
                }

                marginLayoutParams.leftMargin = newLeft;
                marginLayoutParams.topMargin = newTop;
                break;
        }
        requestLayout();
    }

    /**
     * Always places the view at the bounds' bottom-right corner and leaves anchorPosition
     * unchanged.
     */
    public void setRectF(RectF rect) {
        bounds = rect;
        setVisibility(View.VISIBLE);

        int newLeft = (int) (bounds.right - getWidth());
        int newTop = (int) (bounds.bottom - getHeight());

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        marginLayoutParams.leftMargin = newLeft;
        marginLayoutParams.topMargin = newTop;
        requestLayout();

    }

    /**
     * Works like placeWithLocation but uses the stored anchor and the centre saved by
     * setImageBitmap, and in the middle case works out the anchor again afterward.
     */
    public void layoutAtAnchor(RectF imageBounds) {
        this.bounds = imageBounds;

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        switch (anchorPosition) {
            case 1: // top left
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.leftMargin = 0;
                break;
            case 2: // top right
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.leftMargin = (int) bounds.right - getWidth();
                break;
            case 3: // bottom left
                marginLayoutParams.topMargin = (int) bounds.bottom - getHeight();
                marginLayoutParams.leftMargin = 0;
                break;
            case 4: // bottom right
                marginLayoutParams.topMargin = (int) bounds.bottom - getHeight();
                marginLayoutParams.leftMargin = (int) bounds.right - getWidth();
                break;
            case 0: // middle
            default:
                int[] watermarkCenter = this.watermarkCenter;
                int centerX = watermarkCenter[1];
                int centerY = watermarkCenter[2];

                int newLeft = centerX - getWidth() / 2;
                int newRight = getWidth() / 2 + centerX;
                int newTop = centerY - getHeight() / 2;
                int newBottom = getHeight() / 2 + centerY;
                if (newRight > bounds.right) {
                    newLeft -= newRight - (int) bounds.right;
                    newRight = (int) bounds.right;
                }
                else if (newLeft < bounds.left) {
                    newRight += (int) bounds.left - newLeft;
                    newLeft = (int) bounds.left;
                }

                if (newBottom > bounds.bottom) {
                    newTop -= newBottom - (int) bounds.bottom;
                    newBottom = (int) bounds.bottom;
                }
                else if (newTop < bounds.top) {
                    newBottom = (int) (newBottom + (bounds.top - newTop));
                    newTop = (int) bounds.top;
                }

                // The anchor becomes the corner whose two bounds edges the moved box touches. E.g.
                // bounds 1000×800, box 200×100 centred at (950,780): it moves to 800..1000 by
                // 700..800, touching the right and bottom edges, so the anchor becomes 4; touching
                // no corner gives 0.
                if (newLeft <= bounds.left && newTop <= bounds.top) {
                    anchorPosition = 1;
                }
                else if (newRight >= bounds.right && newTop <= bounds.top) {
                    anchorPosition = 2;
                }
                else if (newLeft <= bounds.left && newBottom >= bounds.bottom) {
                    anchorPosition = 3;
                }
                else if (newRight >= bounds.right && newBottom >= bounds.bottom) {
                    anchorPosition = 4;
                }
                else {
                    anchorPosition = 0;
                }

                marginLayoutParams.leftMargin = newLeft;
                marginLayoutParams.topMargin = newTop;
                break;
        }
        requestLayout();
    }

    /**
     * The screen position minus bounds.left and bounds.top is treated as a position inside the
     * bounds, and bounds must be set by an earlier place call. It returns the padded content's
     * left, top, right and bottom as fractions of the bounds size, e.g. x 250 and width 200 in a
     * 1000-wide bounds give 0.25 and 0.45.
     */
    public float[] getLocation() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        location[0] = (int) (location[0] - bounds.left);
        location[1] = (int) (location[1] - bounds.top);

        float[] region = new float[4];
        region[0] = (location[0] + getPaddingLeft()) * 1.0f / (bounds.right - bounds.left);
        region[1] = (location[1] + getPaddingTop()) * 1.0f / (bounds.bottom - bounds.top);
        region[2] = (location[0] + getWidth() - getPaddingRight()) * 1.0f / (bounds.right - bounds.left);
        region[3] = (location[1] + getHeight() - getPaddingBottom()) * 1.0f / (bounds.bottom - bounds.top);
        return region;
    }

    /**
     * The centre is the midpoint of the current frame in parent coordinates, next to the anchor
     * code.
     */
    public int[] getWatermarkCenterLocation() {
        return new int[] {anchorPosition, (this.getLeft() + this.getRight()) / 2, (this.getTop() + this.getBottom()) / 2};
    }

    /**
     * Returns left, top, right and bottom as fractions of this button's own size that lie inside
     * the bounds, starting from the full 0,0,1,1. E.g. width 200 sticking 50 px past the right
     * edge gives right = 1 - 50/200 = 0.75, and sitting 40 px left of the bounds gives left = 0.2.
     */
    public float[] getWatermarkCut() {
        float[] cuts = new float[] {0f, 0f, 1f, 1f};
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        location[0] = (int) (location[0] - bounds.left);
        location[1] = (int) (location[1] - bounds.top);

        if (location[0] < 0) {
            cuts[0] = Math.abs(location[0]) * 1.0f / getWidth();
        }
        if (location[1] < 0) {
            cuts[1] = Math.abs(location[1]) * 1.0f / getHeight();
        }
        if (location[0] + getWidth() > (bounds.right - bounds.left)) {
            cuts[2] -= (location[0] + getWidth() - (bounds.right - bounds.left)) * 1.0f / getWidth();
        }
        if (location[1] + getHeight() > (bounds.bottom - bounds.top)) {
            cuts[3] -= (location[1] + getHeight() - (bounds.bottom - bounds.top)) * 1.0f / getHeight();
        }

        return cuts;
    }

}
