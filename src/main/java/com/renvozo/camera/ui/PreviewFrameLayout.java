/*
 * Holds the camera preview surface and sizes itself to the preview's aspect ratio inside the area
 * it first receives. It keeps a black cover view underneath, lets callers add a preview surface,
 * and keeps the focus indicator above that surface. On setAspectRatio it either enlarges itself
 * past its parent with negative margins (CROP) or shrinks and centres itself horizontally
 * (INSIDE). The first size reported to onSizeChanged is the fixed base for all later ratio
 * calculations, so setAspectRatio changes the layout only once that size is known.
 */
package com.renvozo.camera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvozo.camera.CameraApplication;
import com.renvozo.camera.event.PreviewFrameLayoutEvent;
import com.renvozo.camera.gl.GLTextureView;
import com.renvozo.camera.model.CameraConfig;
import com.renvozo.library.util.Debug.Debug;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;

/**
 * A layout which handles the preview aspect ratio.
 */
public class PreviewFrameLayout extends RelativeLayout {
    /**
     * Stored as given in portrait and inverted in landscape, following
     * CameraConfig.isScreenOrientationPortrait.
     */
    private double aspectRatio;
    private CameraConfig.PREVIEW_LAYOUT previewLayoutMode = CameraConfig.PREVIEW_LAYOUT.CROP;
    /**
     * Size of the area received at the first onSizeChanged; it stays fixed, so the resizing done
     * by setAspectRatio does not feed back into the next calculation.
     */
    private Point previewSize = new Point();
    /**
     * Half the amount the TextureView CROP path enlarged this layout on each axis; no other path
     * updates it.
     */
    private Point previewOffset = new Point();
    private boolean sizeInitialized = false;
    private View coverView;

    private GLSurfaceView glSurfaceView;
    private GLTextureView glTextureView;
    private TextureView textureView;
    private SurfaceView surfaceView;
    private FaceView faceView;
    private FocusIndicator focusIndicator;

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first and full size, so any preview surface added later draws above this black
        // view until showCoverView raises it.
        coverView = new View(context);
        coverView.setBackgroundColor(Color.BLACK);
        addView(coverView, new LayoutParams(-1, -1));
        // No size is known yet at construction, so this call only stores the ratio and mode.
        setAspectRatio((float) ScreenUtils.getScreenWidth()
                / (float) ScreenUtils.getScreenHeight());
    }

    public void addGLSurfaceView() {
        glSurfaceView = new GLSurfaceView(getContext());
        addView(glSurfaceView, new LayoutParams(-1, -1));
        // The new surface is added on top, so the indicator, if any, is raised above it again; the
        // indicator must be a View or this cast fails.
        if (null != focusIndicator) {
            ((View) focusIndicator).bringToFront();
        }
    }

    public void addSurfaceView() {
        surfaceView = new SurfaceView(getContext());
        addView(surfaceView, new LayoutParams(-1, -1));
        if (null != focusIndicator) {
            ((View) focusIndicator).bringToFront();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void addTextureView() {
        textureView = new TextureView(getContext());
        addView(textureView, new LayoutParams(-1, -1));
        if (null != focusIndicator) {
            ((View) focusIndicator).bringToFront();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void addGLTextureView() {
        glTextureView = new GLTextureView(getContext());
        addView(glTextureView, new LayoutParams(-1, -1));
        if (null != focusIndicator) {
            ((View) focusIndicator).bringToFront();
        }
    }

    public GLTextureView getGLTextureView() {
        return glTextureView;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public GLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    public FaceView getFaceView() {
        return faceView;
    }

    public FocusIndicator getFocusIndicator() {
        // Creates a full-size FocusLayout child the first time it is requested.
        if (focusIndicator == null) {
            focusIndicator = new FocusLayout(getContext());
            addView((View) focusIndicator, new LayoutParams(-1, -1));
        }
        return focusIndicator;
    }

    /**
     * register FocusIndicator for layout
     */
    public void setFocusIndicator(FocusIndicator Indicator) {
        // Throws once any indicator exists, including one created by getFocusIndicator, so this
        // must be called first; the given indicator is not added as a child here.
        if (focusIndicator != null) {
            throw new ExceptionInInitializerError("FocusIndicator has inited");
        }
        focusIndicator = Indicator;
    }

    public void showCoverView() {
        // Raised above every child, including the preview surface, so the preview is hidden behind
        // black.
        coverView.bringToFront();
        coverView.setVisibility(View.VISIBLE);
    }

    public View getCoverView() {
        return coverView;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);
        // Only the first size is kept; later changes, including those caused by setAspectRatio,
        // are ignored.
        if (!sizeInitialized) {
            sizeInitialized = true;
            previewSize.x = width;
            previewSize.y = height;
        }
    }

    /**
     * Sets the aspect ratio (width/height) of this layout.
     *
     * @param r The new aspect ratio.
     */
    public void setAspectRatio(double r) {
        // Non-positive ratios throw. The call returns early when the stored ratio equals r and the
        // layout mode hasn't changed.
        if (r <= 0.0)
            throw new IllegalArgumentException();
        if (aspectRatio == r && previewLayoutMode == CameraConfig.mPreviewLayout) {
            return;
        }
        Debug.debugWithTag("Camera_PreviewFrameLayout", "setAspectRatio ratio = " + r );
        if (CameraConfig.isScreenOrientationPortrait)   aspectRatio = r;
        else    aspectRatio = 1 / r;

        previewLayoutMode = CameraConfig.mPreviewLayout;

        // Before the first onSizeChanged the new ratio is only stored, and nothing in
        // onSizeChanged applies it later.
        if (previewSize.x == 0 || previewSize.y == 0) {
            return;
        }

        int previewWidth = previewSize.x;
        int previewHeight = previewSize.y;

        // CROP with an attached TextureView: padding is removed, the ratio is fitted to the
        // content area, then padding is added back.
        if (CameraConfig.mPreviewLayout == CameraConfig.PREVIEW_LAYOUT.CROP
                && textureView != null && indexOfChild(textureView) != -1) {


            int hpadding = getPaddingLeft() + getPaddingRight();
            int vpadding = getPaddingTop() + getPaddingBottom();
            previewWidth -= hpadding;
            previewHeight -= vpadding;

            // Crop: grow the shorter side so the layout covers the whole area
            boolean widthLonger = previewWidth > previewHeight * aspectRatio;
            // Crop grows the shorter side: a 1080x1920 area at ratio 0.75 is not wider than 1920 *
            // 0.75 = 1440, so width becomes (int)(1440 + 0.5) = 1440; adding 0.5 rounds to
            // nearest.
            if (widthLonger) {
                previewHeight = (int) (previewWidth / aspectRatio + 0.5);
            } else {
                previewWidth = (int) (previewHeight * aspectRatio + 0.5);
            }

            previewWidth += hpadding;
            previewHeight += vpadding;

            // The parent must supply RelativeLayout.LayoutParams for this cast to succeed.
            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;
            // Equal negative margins centre the oversized layout on the original area: 1440 - 1080
            // leaves a 180 px overhang per side, stored in previewOffset for getOffset.
            int marginX = (previewWidth - previewSize.x) / 2;
            int marginY = (previewHeight - previewSize.y) / 2;
            previewOffset.x = marginX;
            previewOffset.y = marginY;
            layoutParams.leftMargin = -marginX;
            layoutParams.rightMargin = -marginX;
            layoutParams.topMargin = -marginY;
            layoutParams.bottomMargin = -marginY;
            setLayoutParams(layoutParams);
        } else if (CameraConfig.mPreviewLayout == CameraConfig.PREVIEW_LAYOUT.CROP){
                // CROP without an attached TextureView just fills the parent and centres, leaving
                // previewOffset unchanged.
                LayoutParams layoutParams = (LayoutParams) getLayoutParams();
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = LayoutParams.MATCH_PARENT;
                layoutParams.addRule(CENTER_IN_PARENT);
                setLayoutParams(layoutParams);
        }else if (CameraConfig.mPreviewLayout == CameraConfig.PREVIEW_LAYOUT.INSIDE) {

            int hpadding = getPaddingLeft() + getPaddingRight();
            int vpadding = getPaddingTop() + getPaddingBottom();
            previewWidth -= hpadding;
            previewHeight -= vpadding;

            boolean widthLonger = previewWidth > previewHeight * aspectRatio;
            // Inside shrinks the longer side: the same 1080x1920 area at 0.75 gives height
            // (int)(1080 / 0.75 + 0.5) = 1440, so a 1080x1440 layout is centred horizontally.
            if (widthLonger) {
                previewWidth = (int) (previewHeight * aspectRatio + 0.5);
            } else {
                previewHeight = (int) (previewWidth / aspectRatio + 0.5);
            }

            previewWidth += hpadding;
            previewHeight += vpadding;

            LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            layoutParams.width = previewWidth;
            layoutParams.height = previewHeight;

            layoutParams.addRule(CENTER_HORIZONTAL);
            setLayoutParams(layoutParams);

            Debug.errorWithTag("Camera_PreviewFrameLayout", "previewWidth = " + previewWidth + " previewHeight = " + previewHeight);

            // Other components learn the final INSIDE size through this EventBus event; the CROP
            // paths post none.
            EventBus.getDefault().post(new PreviewFrameLayoutEvent(previewWidth, previewHeight));
        }
    }

    public Point getOffset() {
        // Returns the live Point, so later CROP calls change values a caller already holds.
        return previewOffset;
    }
}
