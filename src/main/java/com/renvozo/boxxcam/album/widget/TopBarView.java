/*
 * A title bar view that inflates its own layout and exposes a left image, a right image and a
 * centred title text. The two-argument constructor reads XML attributes to pick the image
 * drawables, choose whether each image is visible and set the title. Later calls can change the
 * background, the left image's background and visibility, the click listeners and the title. Image
 * changes are posted to the view's message queue instead of applied at once, so they run later on
 * the UI thread, in the order they were posted.
 */
package com.renvozo.boxxcam.album.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.album.R;

/**
 * 顶部标题栏
 */
public final class TopBarView extends RelativeLayout {

    /**
     * The child view ids are public so callers can find the two images and the title inside the
     * inflated layout themselves.
     */
    public static final int leftLabelId = R.id.top_bar_left_label;

    public static final int rightLabelId = R.id.top_bar_right_label;

    public static final int titleId = R.id.top_bar_title;

    private ImageView leftImage;    /* 标题左边的图片 */
    private ImageView rightImage;   /* 标题右边的图片 */
    private TextView titleView;     /* 标题文本 */
    private boolean leftVisible = false;  /* 左边图片按钮是否可见, 默认不可见 */
    private boolean rightVisible = false; /* 右边图片是否可见, 默认不可见 */
    private View rootView;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout inside this view, and inflate then returns
        // the root itself. rootView is therefore this view, not a separate child.
        rootView = inflate(context, R.layout.album_top_bar, this);
        if (rootView != null) {
            // The empty listener makes the bar clickable, so it consumes taps that would otherwise
            // reach whatever lies beneath it.
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            leftImage = (ImageView) rootView.findViewById(leftLabelId);
            rightImage = (ImageView) rootView.findViewById(rightLabelId);
            titleView = (TextView) rootView.findViewById(titleId);
            if (attrs != null) {
                // Attributes are read only when the view comes from XML, because the one-argument
                // constructor passes null attrs.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
                // -1 is the fallback for an unset drawable attribute, and the checks below treat
                // anything above -1 as a real resource.
                final int leftDrawableId = typedArray.getResourceId(R.styleable.TopBarView_left_image_src, -1);
                final int rightDrawableId = typedArray.getResourceId(R.styleable.TopBarView_right_image_src, -1);
                typedArray.getString(R.styleable.TopBarView_left_label);
                typedArray.getString(R.styleable.TopBarView_right_label);
                String title = typedArray.getString(R.styleable.TopBarView_title);
                // Both images default to shown when the visibility attributes are missing.
                boolean showLeft = typedArray.getBoolean(R.styleable.TopBarView_is_left_image_visible, true);
                boolean showRight = typedArray.getBoolean(R.styleable.TopBarView_is_right_image_visible, true);

                if (showLeft) {
                    if (leftDrawableId > -1) {
                        // The image is set through a posted runnable, so it lands after
                        // construction finishes rather than inside the constructor.
                        leftImage.post(new Runnable() {
                            @Override
                            public void run() {
                                leftImage.setImageResource(leftDrawableId);
                            }
                        });
                    }
                } else {
                    // GONE removes the image from layout entirely, so it takes no space and
                    // receives no clicks.
                    leftImage.setVisibility(GONE);
                }

                if (showRight) {
                    if (rightDrawableId > -1) {
                        rightImage.post(new Runnable() {
                            @Override
                            public void run() {
                                rightImage.setImageResource(rightDrawableId);
                            }
                        });
                    }
                } else {
                    rightImage.setVisibility(GONE);
                }
                // An empty or missing title keeps whatever text the inflated layout already has.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
                // The TypedArray is returned to the system here, so it must not be read after this
                // line.
                typedArray.recycle();
            }
        }
    }

    /**
     * Looks up the background container inside the inflated layout on each call and replaces its
     * background with the given resource.
     */
    public void setBgDrawable(int drawableResId) {
        if (rootView != null) {
            View rLayoutBg = rootView.findViewById(R.id.rLayout_bg);
            rLayoutBg.setBackgroundResource(drawableResId);
        }
    }

    /**
     * 设置左边图片的背景
     */
    public final void setLeftBackground(final Integer bgDrawableId) {
        // The Integer is unboxed only when the runnable runs, so a null argument fails at that
        // point on the UI thread, not at the call.
        leftImage.post(new Runnable() {
            @Override
            public void run() {
                leftImage.setBackgroundResource(bgDrawableId);
            }
        });
    }

    /**
     * 显示左边的图片, 文本未使用
     */
    public final void setLeftText(String text) {
        // The visibility change is posted, so it runs after any image change that was posted
        // earlier.
        leftImage.post(new Runnable() {
            @Override
            public void run() {
                leftImage.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * The listener is attached to the image, so nothing fires while the image is GONE.
     */
    public final void setOnLeftClickListener(View.OnClickListener l) {
        leftImage.setOnClickListener(l);
    }

    public final void setOnRightClickListener(View.OnClickListener l) {
        rightImage.setOnClickListener(l);
    }

    /**
     * A null title is ignored, while an empty string clears the text.
     */
    public final void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * 标题Drawable样式
     */
    protected enum DrawableStyle {
        LEFT_OF_TEXT,     /* Drawable在文本左边 */
        RIGHT_OF_TEXT,    /* Drawable在文本右边 */
    }
}
