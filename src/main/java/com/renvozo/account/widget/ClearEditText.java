package com.renvozo.account.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renvozo.cloudphotos.R;

/**
 * 带清空按钮的输入框: 有内容时右侧显示清空按钮, 点击后清空内容并回调 InputResetListener
 */
public class ClearEditText extends RelativeLayout implements View.OnClickListener, TextWatcher {

    private EditText inputView;
    private ImageButton clearButton;
    private InputResetListener resetListener;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        clearButton = new ImageButton(context);
        clearButton.setId(R.id.imgBtn_clear_input);
        clearButton.setBackgroundColor(0);
        clearButton.setImageResource(R.drawable.cloudphotos_btn_clear_edit_text_selector);
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(this);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_RIGHT);
        buttonParams.addRule(CENTER_VERTICAL);
        addView(clearButton, buttonParams);

        inputView = new EditText(context);
        inputView.setBackgroundColor(0);
        inputView.setSingleLine(true);
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        inputView.addTextChangedListener(this);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        inputParams.addRule(LEFT_OF, R.id.imgBtn_clear_input);
        inputParams.addRule(CENTER_VERTICAL);
        addView(inputView, inputParams);
    }

    public EditText getInputView() {
        return inputView;
    }

    public void setHintText(String hint) {
        inputView.setHint(hint);
    }

    public void setClearButtonListener(InputResetListener listener) {
        resetListener = listener;
    }

    public void setClearButtonVisiable(int visibility) {
        clearButton.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        inputView.setText("");
        if (resetListener != null) {
            resetListener.onReset();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s) || !inputView.isEnabled()) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
