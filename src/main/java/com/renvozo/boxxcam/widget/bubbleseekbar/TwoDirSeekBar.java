/*
 * A seek bar that colors progress in two directions from a start point placed at positionRatio
 * along the track (0 by default) instead of from the left end. drawProgressLine and drawSections
 * use getDirection to decide which side of the start point the thumb is on, then highlight the
 * line and section dots between the two. calculateOffset turns the ratio into startOffset, and
 * calculateProgress measures progress from that point. The thumb text is built by
 * formatProgressText with an optional sign and suffix. When needAlphaAnimation is set, becoming
 * visible, a touch release or a section change fades the view to 0.6 alpha after 1.5 s through a
 * delayed Handler message.
 */
package com.renvozo.boxxcam.widget.bubbleseekbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.renvozo.library.util.bitmap.BitmapUtils;
import com.renvozo.library.util.display.DimensionUtils;

/**
 * <pre>
 * 自定义双向seekbar
 * 支持两个方向根据进度显示不同的颜色
 * 支持根据位置比例设置显示两段颜色以及分格线
 * </pre>
 */

public class TwoDirSeekBar extends BaseSeekBar<TwoDirConfigBuilder> {

    private String className = TwoDirSeekBar.class.getName();

    private boolean thumbTextEnabled;
    private int thumbTextSize;
    private int thumbTextColor;
    private int thumbTextPadding;
    private int baseLineType;
    private boolean needAlphaAnimation;
    /**
     * When true, getMaxOfLeftRightTextLength sizes the track limits from fixedText instead of the
     * min/max labels, and the limits reserve text room even if thumb text is off.
     */
    private boolean useFixedText = false;
    private String fixedText = "+ 100%";
    private String thumbTextSuffix;//数字后面添加字符
    private boolean showSign = true; //是否显示+ -
    private Rect textBounds;
    private Rect sampleTextBounds; // 用来测量样例字符的尺寸的
    private static final int BASELINE_TOP = 0;
    private final String sampleText = "j0123456789";

    /**
     * 0 means the thumb is right of the start point, 1 means left, 2 means on it; getDirection
     * rewrites it before each use.
     */
    private int direction = 2;
    private StringBuilder textBuilder;
    /**
     * Progress value at the start point, set in calculateOffset and used as the base in
     * calculateProgress.
     */
    private float startOffset;//起点对应的进度值
    private float positionRatio = 0f;//position在整个seekbar的比例(0~1)

    private int lineWidth = DimensionUtils.dpToPx(2f);//刻度线宽
    private int tickLength = DimensionUtils.dpToPx(9f);//刻度线长度

    private static final int MSG_ALPHA_ANIM = 0;
    /**
     * msg.obj carries the target alpha as a Float; the view's alpha animates from 1 to that value
     * over 500 ms.
     */
    private Handler alphaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_ALPHA_ANIM) {
                float endAlpha = (float) msg.obj;
                ObjectAnimator animator = ObjectAnimator.ofFloat(TwoDirSeekBar.this, "alpha", 1f, endAlpha);
                animator.setDuration(500).start();
            }

        }
    };


    public TwoDirSeekBar(Context context) {
        super(context, null);
    }

    public TwoDirSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TwoDirSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void fadeAfterDelay(long delayMillis, float endAlpha) {
        Message msg = alphaHandler.obtainMessage(MSG_ALPHA_ANIM);
        msg.obj = endAlpha;
        alphaHandler.sendMessageDelayed(msg, delayMillis);
    }

    private void cancelAlphaAnimation() {
        // A null token removes every pending message, so any queued fade is dropped.
        alphaHandler.removeCallbacksAndMessages(null);
    }

    /**
     * One StringBuilder is reused, so each call clears it first; toString returns a separate
     * string. With a "%" suffix, -5 gives "- 5%" and 0 gives "0%", because zero gets no sign.
     */
    private String formatProgressText(int value) {
        if (textBuilder == null) {
            textBuilder = new StringBuilder();
        } else {
            textBuilder.setLength(0);
        }
        if (showSign) {
            if (value < 0) {
                textBuilder.append("- ");
            } else if (value > 0) {
                textBuilder.append("+ ");
            }
        }
        textBuilder.append(Math.abs(value));
        if (!TextUtils.isEmpty(thumbTextSuffix)) {
            textBuilder.append(thumbTextSuffix);
        }
        return textBuilder.toString();
    }

    private void measureText(Rect rect, String text) {
        // The size is set before measuring so the bounds match thumbTextSize whatever the paint
        // held before.
        paint.setTextSize(thumbTextSize);
        paint.getTextBounds(text, 0, text.length(), rect);
    }

    @Override
    public void initRects() {
        sampleTextBounds = new Rect();
        textBounds = new Rect();
    }

    @Override
    public void applyAttributes(TypedArray a) {
        if (a == null) return;

        thumbTextEnabled = a.getBoolean(18, true);
        thumbTextSize = a.getDimensionPixelSize(30, SizeUtils.dpToPx(14));
        thumbTextColor = a.getColor(25, progressColor);
        // The default 1 selects the single-band layout, not BASELINE_TOP.
        baseLineType = a.getInteger(2, 1);
        thumbTextPadding = a.getDimensionPixelSize(20, SizeUtils.dpToPx(10f));
        needAlphaAnimation = a.getBoolean(0, false);
        useFixedText = a.getBoolean(3, false);

    }


    @Override
    public void drawThumbText(Canvas canvas) {
        if (canvas == null) return;
        if (!thumbTextEnabled || !thumbTextVisible || !thumbTextReady) return;

        paint.setColor(thumbTextColor);
        // 用sampleText来算文字尺寸
        measureText(sampleTextBounds, sampleText);

        overlayTextPaint.setTextSize(thumbTextSize);
        float textY = getBaseYline() - sampleTextBounds.height() - thumbTextPadding;
        canvas.drawText(formatProgressText(getProgress()), thumbCenterX, textY, paint);
        // The same string is drawn a second time at the same spot with overlayTextPaint, whose
        // size is set just above, on top of the first pass.
        canvas.drawText(formatProgressText(getProgress()), thumbCenterX, textY, overlayTextPaint);

    }

    @Override
    public void drawProgressLine(Canvas canvas, float thumbCY) {
        // 起点在整条进度线上的位置
        float startPoint = trackLeft + trackLength * positionRatio;

        // 在起点与滑块之间画进度线
        paint.setColor(progressColor);
        paint.setStrokeWidth(trackSize);
        if (highlightProgress) {
            direction = getDirection();
            // Case 2 (thumb on the start point) draws no line.
            switch (direction) {
                case 0:
                    canvas.drawLine(startPoint, thumbCY, thumbCenterX, thumbCY, paint);
                    break;
                case 1:
                    canvas.drawLine(thumbCenterX, thumbCY, startPoint, thumbCY, paint);
                    break;
                case 2:
                    break;
            }
        }
        //在开始点画分格线
        if (positionRatio > 0.0f && positionRatio < 1.0f) {
            paint.setStrokeWidth(lineWidth);
            canvas.drawLine(startPoint, thumbCY - tickLength / 2, startPoint, thumbCY + tickLength / 2, paint);
            drawTickLine(startPoint, thumbCY - tickLength / 2, startPoint, thumbCY + tickLength / 2, paint.getStrokeWidth(), canvas, true);
        }
    }

    private float getMaxOfLeftRightTextLength() {
        if (!useFixedText) {
            String leftNumberText = formatProgressText((int) min);
            String rightNumberText = formatProgressText((int) max);
            String number = leftNumberText.length() > rightNumberText.length() ? leftNumberText : rightNumberText;
            measureText(textBounds, number);
        } else {
            measureText(textBounds, fixedText);
        }
        // Half the label width with a 1.2 margin, never less than thumbRadius; a width of 50 gives
        // 30.
        float textLength = textBounds.width() / 2f * 1.2f;
        return Math.max(thumbRadius, textLength);
    }

    private int getDirection() {
        // The start point in progress units, truncated to int. With min 0, max 100 and ratio 0.5
        // it is 50, so progress 70 gives direction 0 and progress 30 gives 1.
        int startPoint = (int) (positionRatio * (max + min));
        int pp = getProgress();
        if (pp > startPoint) {
            direction = 0;
        } else if (pp < startPoint) {
            direction = 1;
        } else {
            direction = 2;
        }
        return direction;
    }

    @Override
    public void drawSections(Canvas canvas, float thumbCY) {
        // When checkSectionBitmap is set and the cached bitmap is unusable, nothing is drawn.
        if (checkSectionBitmap
                && !BitmapUtils.isAvailable(sectionBitmap)) return;
        canvas.drawBitmap(sectionBitmap, 0, 0, null);
        if (highlightProgress) {
            float startPoint = trackLength * positionRatio + trackLeft;
            // The thumb's x computed from progress. With trackLeft 20, trackLength 400, range 100,
            // min 0 and progress 50 it is 220.
            float grayPointX = trackLeft + trackLength / range * Math.abs(progress - min);
            float sectionOffset = sectionRadius;//描点半径
            direction = getDirection();
            for (int i = 0; i <= sectionCount; i++) {
                // End dots take part only when drawEndSections is set.
                if (drawEndSections || (i != 0 && i != sectionCount)) {
                    float offsetX = trackLeft + sectionOffsets[i];
                    switch (direction) {
                        case 0:// 进度在起点右侧
                            // Only dots from the start point up to the thumb position are
                            // repainted in progressColor over the bitmap.
                            if (offsetX >= startPoint && offsetX <= grayPointX) {
                                paint.setColor(progressColor);
                                canvas.drawCircle(offsetX, thumbCY, sectionOffset, paint);
                            }
                            break;
                        case 1:// 进度在起点左侧
                            if (offsetX >= grayPointX && offsetX <= startPoint) {
                                paint.setColor(progressColor);
                                canvas.drawCircle(offsetX, thumbCY, sectionOffset, paint);
                            }
                            break;
                        case 2:
                            break;
                    }
                }
            }
        }
    }


    @Override
    public float getLeftLimit() {
        float left = getPaddingLeft() + thumbRadius;
        if (thumbTextEnabled || useFixedText) {
            paint.setTextSize(thumbTextSize);
            float textLength = getMaxOfLeftRightTextLength();
            left = getPaddingLeft() + textLength;
            // 文字所需空间小于最小左边距时使用最小左边距
            if (minLeftEdge > 0 && (getPaddingLeft() + textLength < minLeftEdge)) {
                left = minLeftEdge;
            }
        }
        return left;
    }

    @Override
    public float getRightLimit() {
        float right = getMeasuredWidth() - getPaddingRight() - thumbRadius;
        if (thumbTextEnabled || useFixedText) {
            float textLength = getMaxOfLeftRightTextLength();
            right = getMeasuredWidth() - getPaddingRight() - textLength;
            if (minRightEdge > 0 && (getPaddingLeft() + textLength < minRightEdge)) {
                // The right limit is then placed minRightEdge from the view's right edge.
                right = getMeasuredWidth() - minRightEdge;
            }
        }
        return right;
    }

    @Override
    public int getTextAreaHeight() {
        int h = thumbRadius * 2;
        if (thumbTextEnabled) {
            // Measuring here also fills sampleTextBounds, whose height getBaseYline reads; until
            // the first measurement the rect is empty and its height is 0.
            measureText(sampleTextBounds, sampleText);
            int textBaseLineStyle = baseLineType;
            if (textBaseLineStyle == BASELINE_TOP) {
                // With thumbRadius 10, sample height 20 and padding 10, BASELINE_TOP gives
                // 20+40+40 = 100 and the other type gives 60.
                h += 2 * sampleTextBounds.height() + thumbTextPadding * 4;
            } else {
                h += sampleTextBounds.height() + thumbTextPadding * 2;
            }

        }
        return h;
    }

    @Override
    public float getBaseYline() {
        if (thumbTextEnabled) {
            if (baseLineType == BASELINE_TOP) {
                return baseY - thumbRadius - sampleTextBounds.height() - thumbTextPadding * 2 - trackSize;
            } else {
                return baseY - thumbRadius - trackSize;
            }
        } else {
            return baseY - thumbRadius;
        }
    }

    @Override
    protected void calculateOffset() {
        super.calculateOffset();
        // With min 0, range 100 and ratio 0.25, startOffset is 25.
        this.startOffset = min + positionRatio * range;
    }

    @Override
    protected void calculateProgress() {
        float startX = trackLeft + trackLength * positionRatio;
        // Progress is measured from the start point rather than trackLeft, using startOffset from
        // calculateOffset. With the start at x 120 and the thumb at 220 on a 400 px track of range
        // 100, the result is 100*100/400+25 = 50.
        float newProgress = (thumbCenterX - startX) * range / trackLength + startOffset;
        progress = newProgress;
    }

    @Override
    public TwoDirConfigBuilder getConfigBuilder() {
        TwoDirConfigBuilder builder = fillConfigBuilder(new TwoDirConfigBuilder(this));
        builder.thumbTextColor = thumbTextColor;
        return builder;
    }


    @Override
    public void applyConfig(TwoDirConfigBuilder builder) {
        // The color is assigned before super.applyConfig runs, so whatever that call triggers
        // already sees it.
        this.thumbTextColor = builder.thumbTextColor;
        super.applyConfig(builder);
    }

    /**************************************************************自定义方法***********************************************************/

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (!needAlphaAnimation) return;
        // Only becoming VISIBLE restarts the cycle: full alpha now and a fade to 0.6 after 1.5 s.
        // Other visibilities leave a queued fade in place.
        if (visibility == View.VISIBLE) {
            cancelAlphaAnimation();
            setAlpha(1f);
            fadeAfterDelay(1500, 0.6f);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled views sit at 0.6 alpha, the same level the fade ends at.
        setAlpha(enabled ? 1.0f : 0.6f);
    }

    public void setNeedAlphaAnimation(boolean alphaAni) {
        // Only the flag changes; a fade already queued still runs.
        this.needAlphaAnimation = alphaAni;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 不可用时只通知监听并消费事件
        if (!isEnabled()) {
            // When disabled, every event is consumed here after notifying the listener, so the
            // base class never handles it.
            if (getOnProgressChangedListener() != null) {
                getOnProgressChangedListener().onDisabledTouch();
            }
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (needAlphaAnimation) {
                    // Pressing cancels a pending fade and restores full alpha; releasing or
                    // cancelling schedules the fade again.
                    cancelAlphaAnimation();
                    setAlpha(1f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (needAlphaAnimation) {
                    fadeAfterDelay(1500, 0.6f);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setBaseLineType(int baseLineType) {
        this.baseLineType = baseLineType;
        // requestLayout is needed because getTextAreaHeight depends on baseLineType.
        requestLayout();
        invalidate();
    }

    @Override
    public void setSectionDictStr(String str) {
        super.setSectionDictStr(str);
        if (!needAlphaAnimation) return;
        // A section change restarts the fade cycle the same way becoming visible does.
        cancelAlphaAnimation();
        setAlpha(1f);
        fadeAfterDelay(1500, 0.6f);
    }

    public void setThumbTextSuffix(String suffix) {
        // No redraw is requested; the suffix shows up on the next draw and is also counted when
        // the limits measure the min/max labels.
        this.thumbTextSuffix = suffix;
    }
}
