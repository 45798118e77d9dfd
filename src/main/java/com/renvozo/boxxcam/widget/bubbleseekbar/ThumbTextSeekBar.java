/*
 * Draws the current progress as signed text above the thumb and reserves room for that text.
 * applyAttributes sets the text size, color, padding and optional shadow. getTextAreaHeight and
 * getBaseYline use the same text height and padding, so the reserved area matches where the text
 * is drawn. getLeftLimit and getRightLimit pull the track ends inward far enough for the label at
 * min or max to fit beside the thumb.
 */
package com.renvozo.boxxcam.widget.bubbleseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

public class ThumbTextSeekBar extends BaseSeekBar<SeekBarConfigBuilder> {

    private String className = ThumbTextSeekBar.class.getName();

    /**
     * Shared scratch rect whose height getBaseYline reads, so the text Y depends on what was last
     * measured into it: the digit string in drawThumbText, "j" in getTextAreaHeight, or a min/max
     * label in the limit methods.
     */
    private Rect textBounds;
    private boolean thumbTextEnabled;
    private int thumbTextSize;
    private int thumbTextColor;
    private int thumbTextPadding;
    private boolean thumbTextShadow;
    private int shadowColor;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    /**
     * 0 reserves a second band of text height plus two paddings above the track; any other value
     * reserves one band.
     */
    public int baseLineType = 0;

    public ThumbTextSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbTextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initRects() {
        textBounds = new Rect();
    }

    @Override
    public void applyAttributes(TypedArray a) {
        if (a == null) {
            return;
        }
        thumbTextEnabled = a.getBoolean(18, true);
        thumbTextSize = a.getDimensionPixelSize(30, SizeUtils.dpToPx(14));
        thumbTextColor = a.getColor(25, progressColor);
        thumbTextPadding = a.getDimensionPixelSize(20, SizeUtils.dpToPx(10f));
        thumbTextShadow = a.getBoolean(19, false);
        shadowColor = a.getColor(26, 0);
        shadowRadius = a.getDimensionPixelSize(29, 3);
        shadowDx = a.getDimensionPixelSize(27, 3);
        shadowDy = a.getDimensionPixelSize(28, 3);
    }

    /**
     * Zero gets no sign: -5 gives "- 5", 5 gives "+ 5" and 0 gives "0".
     */
    private String formatWithSign(int value) {
        if (value < 0) {
            return "- " + Math.abs(value);
        } else if (value > 0) {
            return "+ " + value;
        } else {
            return String.valueOf(value);
        }
    }

    @Override
    public void drawThumbText(Canvas canvas) {
        if (canvas == null) return;
        if (!thumbTextEnabled || !thumbTextVisible || !thumbTextReady) return;

        paint.setColor(thumbTextColor);
        paint.setTextSize(thumbTextSize);
        // Measuring a fixed digit string keeps the text height, and so its Y position, the same
        // whatever value is shown.
        String sText = "0123456789";
        paint.getTextBounds(sText, 0, sText.length(), textBounds);

        // With baseY 200, thumbRadius 10, text height 20, padding 10 and trackSize 4, getBaseYline
        // gives 200-10-20-20-4 = 146, so the text baseline is 146-20-10 = 116.
        float textY = getBaseYline() - textBounds.height() - thumbTextPadding;

        canvas.drawText(formatWithSign(getProgress()), thumbCenterX, textY, paint);
        // The shadow is set after drawText, so it stays on paint and applies to the next thing
        // drawn with it rather than to this text.
        if (thumbTextShadow) {
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        } else {
            //上次设置setShadowLayer后，如果不主动清除，会影响后面的绘制
            paint.setShadowLayer(0, 0, 0, 0);
        }

    }

    @Override
    public int getTextAreaHeight() {
        int h = thumbRadius * 2;
        if (thumbTextEnabled) {
            paint.setTextSize(thumbTextSize);
            // "j" has a descender, so its height covers glyph parts below the baseline.
            paint.getTextBounds("j", 0, 1, textBounds);
            if (baseLineType == 0) {
                // With thumbRadius 10, text height 20 and padding 10, type 0 gives 20+40+40 = 100
                // and any other type gives 20+20+20 = 60.
                h += 2 * textBounds.height() + thumbTextPadding * 4;
            } else {
                h += textBounds.height() + thumbTextPadding * 2;
            }

        }
        return h;
    }

    @Override
    public float getLeftLimit() {
        float left = getPaddingLeft() + thumbRadius;
        if (thumbTextEnabled) {
            paint.setTextSize(thumbTextSize);
            float maxTextLength = getMaxOfLeftRightTextLength();
            left = getPaddingLeft() + maxTextLength;
        }
        return left;
    }

    @Override
    public float getRightLimit() {
        float right = getMeasuredWidth() - getPaddingRight() - thumbRadius;
        if (thumbTextEnabled) {
            float maxTextLength = getMaxOfLeftRightTextLength();
            right = getMeasuredWidth() - getPaddingRight() - maxTextLength;
        }
        return right;
    }

    /**
     * Both labels get an extra "- " or "+ " prefix, and the longer one by character count is
     * measured. With a width of 40 the result is 40/2*1.1 = 22, but never less than thumbRadius.
     */
    private float getMaxOfLeftRightTextLength() {
        String leftNumberText = "- " + (formatSigned ? formatWithSign((int) min) : String.valueOf((int) min));

        String rightNumberText = "+ " + (formatSigned ? formatWithSign((int) max) : String.valueOf((int) max));
        String number = leftNumberText.length() > rightNumberText.length() ? leftNumberText : rightNumberText;
        paint.getTextBounds(number, 0, number.length(), textBounds);
        float textLength = textBounds.width() / 2f * 1.1f;
        return Math.max(thumbRadius, textLength);
    }

    @Override
    public float getBaseYline() {
        if (thumbTextEnabled) {
            if (baseLineType == 0) {
                return baseY - thumbRadius - textBounds.height() - thumbTextPadding * 2 - trackSize;
            } else {
                return baseY - thumbRadius - trackSize;
            }
        } else {
            return baseY - thumbRadius;
        }
    }

    @Override
    public SeekBarConfigBuilder getConfigBuilder() {
        return super.fillConfigBuilder(new SeekBarConfigBuilder(this));
    }

    /**************************************************************自定义方法***********************************************************/


    public void setThumbTextShadow(boolean isShadownEnable) {
        this.thumbTextShadow = isShadownEnable;
        invalidate();
    }

    public void setBaseLineType(int baseLineType) {
        // requestLayout is needed because getTextAreaHeight depends on baseLineType.
        this.baseLineType = baseLineType;
        requestLayout();
        invalidate();
    }
}
