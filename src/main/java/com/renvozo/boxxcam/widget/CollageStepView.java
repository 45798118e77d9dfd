/*
 * A plain View with no drawing of its own: onDraw only calls the parent, and the two-argument
 * constructor delegates with a default style attribute of 0.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class CollageStepView extends View {

    public CollageStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
