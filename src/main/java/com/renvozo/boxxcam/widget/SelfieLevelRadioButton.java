package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvozo.boxxcam.R;

import unnamed.OnCheckedChangeWidgetListener;

/**
 * RadioButton for use with {@link SelfieLevelRadioGroup}. Shows its index as a text label.
 */
public class SelfieLevelRadioButton extends FrameLayout implements View.OnClickListener {

    /**
     * Set from the 1-based index attribute; 0 when absent or when built without attributes.
     */
    private int index;

    private TextView backgroundView;

    /**
     * Guards against re-entrant listener callbacks while setChecked() is notifying the listener.
     */
    private boolean updating;

    private boolean checked;

    private OnCheckedChangeWidgetListener checkListener;

    public SelfieLevelRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.selfie_level_radiobutton, this);
        backgroundView = (TextView) findViewById(R.id.id_tv_face_sculp_radiobutton_value);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SelfieLevelRadioButton);
        index = typedArray.getInt(R.styleable.SelfieLevelRadioButton_index, 0);
        // Only positive indices get a label, so the default 0 leaves the text unset.
        if (index > 0) {
            ((TextView) findViewById(R.id.id_tv_face_sculp_radiobutton_value))
                    .setText("" + index);
        }

        typedArray.recycle();
        setupClick();
    }

    public SelfieLevelRadioButton(Context context) {
        super(context);
        inflate(context, R.layout.selfie_level_radiobutton, this);
        backgroundView = (TextView) findViewById(R.id.id_tv_face_sculp_radiobutton_value);
        setupClick();
    }

    /**
     * Converts to 0-based: attribute 3 gives 2, and the default 0 gives -1.
     */
    public int getIndex() {
        return index - 1;
    }

    private void setupClick() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A click only checks; unchecking has to come through setChecked.
        if (!isChecked()) {
            toggle();
        }
    }

    /**
     * Toggle the RadioButton. If it was checked, then uncheck it. If it was not checked, then check
     * it.
     */
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Set the checked state of the RadioButton.
     * 状态相同时忽略；否则更新背景并回调监听器。
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            // The field is written even during a re-entrant call, but then the background and
            // listener are left untouched.
            this.checked = checked;
            // A listener that calls setChecked from its callback lands here with updating true, so
            // it cannot recurse.
            if (!this.updating) {
                this.updating = true;
                this.checked = checked;
                if (this.checked) {
                    setBackgroundDrawableWithCompat(getResources()
                            .getDrawable(R.drawable.xmh_toolbar_expose_level_select_bg));
                } else {
                    setBackgroundDrawableWithCompat(null);
                }
                if (checkListener != null) {
                    checkListener.onCheckedChanged(this, this.checked);
                }
                this.updating = false;
            }
        }
    }

    /**
     * Register a callback to be invoked when the checked state of this SelfieLevelRadioButton
     * changes.
     */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
        this.checkListener = listener;
    }

    /**
     * @return true if the RadioButton is checked, false otherwise
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets the label's background drawable, keeping compatible with older versions.
     */
    @SuppressWarnings("deprecation")
    private void setBackgroundDrawableWithCompat(Drawable drawable) {
        // View.setBackground exists only from API 16; older devices need the deprecated setter.
        if (Build.VERSION.SDK_INT >= 16) {
            backgroundView.setBackground(drawable);
        } else {
            backgroundView.setBackgroundDrawable(drawable);
        }
    }
}
