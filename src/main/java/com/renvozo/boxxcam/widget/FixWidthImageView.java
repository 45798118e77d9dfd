/*
 * Sizes the image view to the drawable's aspect ratio, fitted inside the width and height offered
 * by the measure specs.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixWidthImageView extends ImageView {

    public FixWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            Drawable d = getDrawable();
            if (d == null) {
                setMeasuredDimension(0, 0);
            } else {
                float rate = (float) d.getIntrinsicWidth() / d.getIntrinsicHeight();
                // Only the spec sizes are used, not their modes: a relatively wider drawable takes
                // the full width, otherwise the full height; e.g. a 200 by 100 drawable (rate 2)
                // in a 300 by 300 spec measures 300 by 150.
                if (rate >= (float) MeasureSpec.getSize(widthMeasureSpec) / MeasureSpec.getSize(heightMeasureSpec)) {
                    int newHeight = MeasureSpec.getSize(widthMeasureSpec);
                    setMeasuredDimension(newHeight, (int) (newHeight / rate));
                } else {
                    int newWidth = MeasureSpec.getSize(heightMeasureSpec);
                    setMeasuredDimension((int) (rate * newWidth), newWidth);
                }
            }
        } catch (Exception e) {
            // Any exception during the custom measurement falls back to the normal ImageView
            // measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
