/*
 * Draws a rotatable grid of cells centred in the view. Finished cells are filled, and the current
 * cell gets a blue rectangle that grows from its centre and then pulses in alpha. Callers push
 * state through setSectionGuideRectDisplayInfo, which records animation start times and the
 * previous angle before replacing displayInfo and the cell size. onDraw reads the clock on every
 * frame and derives rotation and highlight progress from those times, so the animations only
 * advance while the view is redrawn. All drawing helpers position the grid from the centre set in
 * onLayout.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.boxxcam.R;

import unnamed.AppConfig;
import unnamed.ScreenUtils;
import unnamed.FrameTicker;
import unnamed.SectionGuideRectDisplayInfo;

public class SectionGuideRectView extends View {

    private static final boolean debug = AppConfig.debug;
    /**
     * centerX and offsetY are half the view's width and height, set in onLayout. Several methods
     * shadow offsetY with a local and reach the field through SectionGuideRectView.this.
     */
    int centerX = 0;

    int strokeWidth = 0;
    int halfStroke = 0;

    /**
     * These start in dp and are converted to pixels in initPaints; setSectionGuideRectDisplayInfo
     * later replaces both with the info's values.
     */
    int cellWidth = 18;
    int cellHeight = 24;

    int offsetY = 0;

    /**
     * animStartTime drives the highlight's grow and pulse. rotateStartTime and lastAngle drive the
     * turn from lastAngle to displayInfo.rotation.
     */
    long animStartTime = 0;
    long rotateStartTime = 0;

    int lastAngle = 0;

    Paint highlightPaint = new Paint();

    Paint gridPaint = new Paint();

    Paint cellPaint = new Paint();

    FrameTicker ticker = new FrameTicker(20, this);

    SectionGuideRectDisplayInfo displayInfo = new SectionGuideRectDisplayInfo(0, 0, 0, 0, 0, 0, 0, false);

    public SectionGuideRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SectionGuideRectView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initPaints();
    }

    public SectionGuideRectView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        // strokeWidth is both the thickness of each grid line and the gap between cells.
        strokeWidth = ScreenUtils.dpToPx(2);
        halfStroke = strokeWidth / 2;

        // 网格样式
        gridPaint.setColor(getContext().getResources().getColor(R.color.colorCameraFocusGrid));
        gridPaint.setStrokeWidth(Math.max(1, Math.round(ScreenUtils.dpToPx(2))));
        gridPaint.setAntiAlias(true);
        gridPaint.setFilterBitmap(true);
        gridPaint.setDither(true);
        gridPaint.setStyle(Paint.Style.FILL);

        cellPaint.setColor(0x7fffffff);
        cellPaint.setStrokeWidth(0f);
        cellPaint.setAntiAlias(true);
        cellPaint.setFilterBitmap(true);
        cellPaint.setDither(true);
        cellPaint.setStyle(Paint.Style.FILL);
        cellPaint.setColor(getContext().getResources()
                .getColor(R.color.colorCameraFocusRectToFillin));
        // 取色 23a9ee

        highlightPaint.setColor(Color.argb(0x66, 0x23, 0xa9, 0xee));
        highlightPaint.setStrokeWidth(0f);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setFilterBitmap(true);
        highlightPaint.setDither(true);
        highlightPaint.setStyle(Paint.Style.FILL);

        cellWidth = ScreenUtils.dpToPx(cellWidth);
        cellHeight = ScreenUtils.dpToPx(cellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        centerX = (r - l) / 2;
        offsetY = (b - t) / 2;
        super.onLayout(changed, l, t, r, b);
    }

    public void setSectionGuideRectDisplayInfo(SectionGuideRectDisplayInfo info) {
        // The highlight animation restarts when the grid size changes, or when the rotation is
        // unchanged and the current cell moves.
        if (displayInfo.rowCount != info.rowCount
                || displayInfo.columnCount != info.columnCount
                || (displayInfo.rotation == info.rotation
                && (displayInfo.currentRow != info.currentRow || displayInfo.currentColumn != info.currentColumn))) {
            animStartTime = System.currentTimeMillis();
        }
        // The rotation animates only when the angle changes and the current cell is not (0, 0).
        if (displayInfo.rotation != info.rotation && (info.currentColumn != 0 || info.currentRow != 0)) {
            rotateStartTime = System.currentTimeMillis();
            lastAngle = displayInfo.rotation;
            int delta = info.rotation - lastAngle;
            // Large jumps are wrapped the short way round. From 270 to 0, delta is -270, so the
            // new rotation becomes 360 and the grid turns 90 degrees. This changes the caller's
            // info object itself.
            if (Math.abs(delta) >= 270) {
                info.rotation -= Math.abs(delta) / delta * 360;
            }
        }

        displayInfo = info;
        cellWidth = info.cellWidth;
        cellHeight = info.cellHeight;

        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // Zeroing rotateStartTime on becoming visible makes rotateCanvas see more than 200ms
        // elapsed, so it draws the target angle without animating.
        if (visibility == VISIBLE
                && getVisibility() != VISIBLE) {
            rotateStartTime = 0;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long currentTimeMillis = System.currentTimeMillis();
        ticker.tick();
        canvas.save();
        // Rotating first makes the lines, the highlight and the cells all turn together.
        rotateCanvas(canvas, currentTimeMillis);

        drawVerticalLines(canvas);
        drawHorizontalLines(canvas);
        drawHighlight(canvas, currentTimeMillis);

        // 逐格填充；fillAllCells 为 false 时填到当前格为止
        for (int i = 0, l = displayInfo.fillAllCells ? displayInfo.rowCount - 1 : displayInfo.currentRow; i <= l; i++) {
            for (int j = 0; j < displayInfo.columnCount; j++) {
                // The current cell is skipped. Without fillAllCells the method returns here, so
                // only cells before the current one in row-major order are filled. With
                // fillAllCells, every other cell in every row is filled.
                if (i == displayInfo.currentRow && j == displayInfo.currentColumn) {
                    if (!displayInfo.fillAllCells) {
                        return;
                    }
                } else {
                    drawCell(canvas, i, j, cellPaint);
                }
            }
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    private void drawVerticalLines(Canvas canvas) {
        int top;
        int bottom;
        int left;
        int right;

        // The grid spans its cells plus one more line than cells, and its left edge centres it.
        // For example, 3 columns of 18px with 2px lines span 62px, so with centerX 100 the bars
        // sit at x 69, 89, 109 and 129.
        int height = cellHeight * displayInfo.rowCount + strokeWidth * (displayInfo.rowCount + 1);
        int width = centerX - (cellWidth * displayInfo.columnCount + strokeWidth * (displayInfo.columnCount + 1)) / 2;

        top = offsetY - height / 2;
        bottom = top + height;

        for (int i = 0; i <= displayInfo.columnCount; i++) {
            left = width + (cellWidth + strokeWidth) * i;
            right = left + strokeWidth;
            canvas.drawRect(left, top, right, bottom, gridPaint);
        }
    }

    private void drawHorizontalLines(Canvas canvas) {
        int top;
        int bottom;
        int left;
        int right;

        int offsetX = cellWidth * displayInfo.columnCount + strokeWidth * (displayInfo.columnCount + 1);
        int offsetY = cellHeight * displayInfo.rowCount + strokeWidth * (displayInfo.rowCount + 1);

        // The local height holds the grid's left edge and width holds its top edge.
        int height = centerX - (cellWidth * displayInfo.columnCount + strokeWidth * (displayInfo.columnCount + 1)) / 2;
        int width = SectionGuideRectView.this.offsetY - offsetY / 2;

        for (int i = 0; i <= displayInfo.rowCount; i++) {
            top = width + (cellHeight + strokeWidth) * i;
            bottom = top + strokeWidth;
            // Each horizontal line spans only the cell widths; the vertical bars already cover the
            // crossings.
            for (int j = 0; j < displayInfo.columnCount; j++) {
                left = height + strokeWidth + (cellWidth + strokeWidth) * j;
                right = left + cellWidth;
                canvas.drawRect(left, top, right, bottom, gridPaint);
            }
        }
    }

    private void drawCell(Canvas canvas, int row, int clum, Paint paint) {
        drawRectAt(canvas, row, clum, paint, cellWidth, cellHeight);
    }

    /**
     * A cell's interior starts one stroke in from the grid edge, plus one cell and one stroke per
     * step. In the 62px example, column 1 starts at 69 + 2 + 20 = 91.
     */
    private void drawRectAt(Canvas canvas, int row, int clum, Paint paint, int rectWidth, int rectHeight) {
        int offsetX = cellWidth * displayInfo.columnCount + strokeWidth * (displayInfo.columnCount + 1);
        int offsetY = cellHeight * displayInfo.rowCount + strokeWidth * (displayInfo.rowCount + 1);
        int height = centerX - (cellWidth * displayInfo.columnCount + strokeWidth * (displayInfo.columnCount + 1)) / 2;
        int width = SectionGuideRectView.this.offsetY - offsetY / 2;
        int left = height + strokeWidth + (cellWidth + strokeWidth) * clum;
        int top = width + strokeWidth + (cellHeight + strokeWidth) * row;
        int right = left + rectWidth;
        int bottom = top + rectHeight;
        canvas.drawRect(left, top, right, bottom, paint);
    }

    private void rotateCanvas(Canvas canvas, long time) {
        int rotateAnimDuration = 200;
        // Progress is capped at 200ms. Example: from lastAngle 270 to rotation 360, after 100ms
        // delta is 45 and currentRotate is 315, so the canvas turns 45 degrees about the view
        // centre.
        long l = Math.min(rotateAnimDuration, time - rotateStartTime);
        float delta = (displayInfo.rotation - lastAngle) * l / (float) rotateAnimDuration;
        // Adding 360 keeps the result non-negative for angles down to -360.
        int currentRotate = (int) ((lastAngle + delta + 360) % 360);
        canvas.rotate((360 - currentRotate) % 360, getWidth() / 2, getHeight() / 2);
    }

    /**
     * Alpha, last update time and direction persist between frames for the pulse.
     */
    private int alpha = 0x66;
    private long lastAlphaTime = 0;
    // 初始为减
    private int alphaStep = -1;

    private void drawHighlight(Canvas canvas, long time) {
        // There is no highlight once currentRow reaches rowCount.
        if (displayInfo.currentRow < displayInfo.rowCount) {
            // The grow fraction is elapsed time over 0xc8 (200) ms, capped at 1. At 100ms it is
            // 0.5, so an 18px cell shows a 9px-wide rectangle shifted 4px right to stay centred.
            float intValue = (float) Math.min(0xc8, time - animStartTime) / (float) 0xc8;
            int offsetX = (int) (cellWidth * intValue);
            int offsetY = (int) (cellHeight * intValue);
            int height = cellHeight * displayInfo.rowCount + strokeWidth * (displayInfo.rowCount + 1);
            int width = centerX - (cellWidth * displayInfo.columnCount + strokeWidth * (displayInfo.columnCount + 1)) / 2;
            int top = SectionGuideRectView.this.offsetY - height / 2;
            int left = width + strokeWidth + (cellWidth + strokeWidth) * displayInfo.currentColumn;
            left += (int) ((1 - intValue) * cellWidth) / 2;
            int top2 = top + strokeWidth + (cellHeight + strokeWidth) * displayInfo.currentRow;
            top2 += (int) ((1 - intValue) * cellHeight) / 2;
            // For the first 100ms alpha is held at 0x88 and set to fall. After that it changes by
            // 4 at most once per 16ms and reverses before leaving 0x24..0x88, so from 0x88 it
            // falls in 25 steps to 0x24 and then climbs.
            if ((time - animStartTime) > 100) {
                if (time - lastAlphaTime > 0x10) {
                    lastAlphaTime = time;
                    if (alpha + 4 * alphaStep > 0x88
                            || alpha + 4 * alphaStep < 0x24) {
                        alphaStep = 0 - alphaStep;
                    }
                    alpha += 4 * alphaStep;
                }
                highlightPaint.setColor(Color.argb(alpha, 0x23, 0xa9, 0xee));
            } else {
                alpha = 0x88;
                alphaStep = -1;
                highlightPaint.setColor(Color.argb(0x88, 0x23, 0xa9, 0xee));
            }
            canvas.drawRect(left, top2, left + offsetX, top2 + offsetY, highlightPaint);
        }
    }
}
