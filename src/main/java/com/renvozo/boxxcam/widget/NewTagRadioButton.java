/*
 * A RadioButton that paints a filled dot in tagColor over its normal drawing, positioned by
 * fractions of its own size. setShowTag turns the dot on or off, and setMargin picks one of two
 * positions.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import unnamed.ScreenUtils;

/**
 * 右上方可显示红点标记的 RadioButton
 */
public class NewTagRadioButton extends RadioButton{

    private int tagColor = Color.rgb(255, 85, 146);
    /**
     * Holds the dot's diameter: onDraw halves it, so 12dp gives a 6dp radius.
     */
    private int tagRadius = ScreenUtils.dpToPx(12);
    private float tagX = 0.3116883f;
    private float tagY = 0.24675325f;
    private boolean showTag = true;

    public NewTagRadioButton(Context context) {
        super(context);
    }

    public NewTagRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTagRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showTag) {
            Paint paint = new Paint();
            paint.setColor(tagColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // tagX is measured from the right edge. For a 100px-wide button, tagX 0.3116883 puts
            // the centre at about 68.8px.
            canvas.drawCircle(getWidth() * (1 - tagX), getHeight() * tagY,
                    tagRadius / 2, paint);
        }
    }

    public void setShowTag(boolean showTag) {
        // invalidate makes the change appear at once.
        this.showTag = showTag;
        invalidate();
    }

    /**
     * 设置红点位置
     */
    public void setMargin(int index) {
        // Index 0 selects the default position and any other index the second one. There is no
        // invalidate here, so the move shows on the next redraw.
        if (index == 0) {
            tagX = 0.3116883f;
            tagY = 0.24675325f;
        } else {
            tagX = 0.25974026f;
            tagY = 0.25974026f;
        }
    }
}
