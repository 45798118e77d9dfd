package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.OnCheckedChangeWidgetListener;
import unnamed.OnGroupCheckedChangeListener;

/**
 * A {@link LinearLayout} that makes its {@link SelfieLevelRadioButton} children act as a group in
 * which only one child is checked at a time, and provides a callback when the checked index of the
 * group changes.
 */
public class SelfieLevelRadioGroup extends LinearLayout {

    /**
     * Set up listener to all the added SelfieLevelRadioButton.
     */
    private OnCheckedChangeWidgetListener childListener;

    private int checkedIndex = 0;

    private OnGroupCheckedChangeListener checkedChangeListener;

    /**
     * Suppresses the child listener while the group itself changes a child's checked state via
     * {@link #setChildChecked(int, boolean)}.
     */
    private boolean suppressCallback = false;

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof SelfieLevelRadioButton) {
            final SelfieLevelRadioButton button = (SelfieLevelRadioButton) child;
            button.setOnCheckedChangeWidgetListener(childListener);
            if (button.isChecked()) {
                suppressCallback = true;
                if (checkedIndex != -1) {
                    setChildChecked(checkedIndex, false);
                }
                suppressCallback = false;
                setCheckedId(button.getIndex());
            }
        }
        super.addView(child, index, params);
    }

    public SelfieLevelRadioGroup(Context context) {
        super(context);
        initChildListener();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // pre-apply checkedIndex when inflate finished
        suppressCallback = true;
        setChildChecked(checkedIndex, true);
        suppressCallback = false;
        setCheckedId(checkedIndex);
    }

    public SelfieLevelRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildListener();
    }

    private void initChildListener() {
        childListener = new RadioChildListener();
    }

    public void clickChild(int pos) {
        View child = getChildAt(pos);
        child.performClick();
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * Register a callback to be invoked when the checked state of this group changes.
     */
    public void setOnCheckedChangeListener(OnGroupCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    /**
     * 获得指定孩子，然后赋值checked
     */
    private void setChildChecked(int index, boolean checked) {
        View view = getChildAt(index);
        if (view != null && view instanceof SelfieLevelRadioButton) {
            ((SelfieLevelRadioButton) view).setChecked(checked);
        }
    }

    private void setCheckedId(int index) {
        checkedIndex = index;
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedIndex);
        }
    }

    private class RadioChildListener implements OnCheckedChangeWidgetListener {

        /**
         * 设置了 suppressCallback 时忽略。<br>
         * 选中时记录该孩子的 index，并取消其他孩子的选中；<br>
         * 取消选中且正是当前选中项时，checkedIndex 置为 -1。
         */
        @Override
        public void onCheckedChanged(SelfieLevelRadioButton checkbox, boolean isChecked) {
            if (suppressCallback) {
                return;
            }

            if (isChecked) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child == checkbox) {
                        setCheckedId(((SelfieLevelRadioButton) child).getIndex());
                    } else {
                        if (child instanceof SelfieLevelRadioButton) {
                            ((SelfieLevelRadioButton) child).setChecked(false);
                        }
                    }
                }
            } else {
                if (checkedIndex == checkbox.getIndex()) {
                    setCheckedId(-1);
                    checkbox.setChecked(false);
                }
            }
        }
    }
}
