/*
 * Verifies the current password as the first step of binding a new phone. Input is limited to 16
 * characters, and a captcha is added once showCaptcha has revealed its box. The next-step tap
 * checks the network and the inputs, shows loading and sends verifyPassword to a callback built
 * with this activity. The captcha is sent only while its box is visible. gotoVerifyPhone clears
 * the captcha and opens VerifyPhoneNumActivity with the password.
 */
package com.renvozo.cloudphotos.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.util.UUID;

import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

public class VerifyPasswordActivity extends CpBaseActivity implements View.OnClickListener {

    EditText passwordInput;
    TextView nextStepButton;
    Gson gson;
    ImageView captchaImage;
    private EditText captchaInput;
    private RelativeLayout captchaLayout;
    /**
     * Caps passwords at 16 characters.
     */
    private InputFilter[] lengthFilters = {new InputFilter.LengthFilter(16)};

    // 密码文本框监听器
    private TextWatcher passwordWatcher = new PasswordWatcher(this);
    /**
     * Built once with this activity, so each verifyPassword response acts on this same instance.
     */
    protected TextHttpResponseHandler callback = new VerifyPasswordCallback(this);

    private void initViews() {
        captchaInput = (EditText) findViewById(R.id.edit_captcha);
        captchaLayout = (RelativeLayout) findViewById(R.id.rl_captcha);
        captchaImage = (ImageView) findViewById(R.id.iv_captcha);
        captchaImage.setOnClickListener(this);
        findViewById(R.id.refresh_captcha).setOnClickListener(this);

        ClearEditText passWordEditText = (ClearEditText) findViewById(R.id.cet_password);
        passwordInput = passWordEditText.getInputView();
        passwordInput.requestFocus();
        passwordInput.addTextChangedListener(passwordWatcher);
        passwordInput.setFilters(lengthFilters);
    }

    private void initActionBar() {
        TextView title = (TextView) findViewById(R.id.main_title);
        title.setText(R.string.cloudphotos_bind_new_phone);

        TextView leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        leftLabel.setOnClickListener(this);
        leftLabel.setText(R.string.cloudphotos_cancel);
        leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);

        nextStepButton = (TextView) findViewById(R.id.tv_next_step);
        // The next-step button starts disabled.
        nextStepButton.setEnabled(false);
        nextStepButton.setOnClickListener(this);
    }

    private void submitPassword() {
        // The checks run in order: network first, then input. The first failure stops the submit
        // before loading is shown.
        if (!isNetworkAvailable())
            return;
        if (!isCaptchaValid())
            return;
        showLoading();
        String captchaText = null;
        // While the captcha box is not visible the captcha is sent as null, so a hidden box never
        // contributes text.
        if (captchaLayout.getVisibility() == View.VISIBLE) {
            captchaText = captchaInput.getText().toString();
        }
        AccountRequests.verifyPassword(this, passwordInput.getText().toString(), captchaText, callback);
    }

    /**
     * An empty password fails silently. An empty captcha fails with a toast, but only while
     * isShown reports the box, which also needs its parent views to be visible.
     */
    private boolean isCaptchaValid() {
        boolean flag = true;
        if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
            if (captchaLayout.isShown() && TextUtils.isEmpty(captchaInput.getText().toString())) {
                flag = false;
                ToastUtil.show(R.string.cloudphotos_captcha_is_empty);
            }
        } else {
            flag = false;
        }
        return flag;
    }

    private boolean isNetworkAvailable() {
        boolean flag = true;
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            ToastUtil.show(R.string.cloudphotos_error_network);
            flag = false;
        }
        return flag;
    }

    final void showCaptcha() {
        ViewGroup.LayoutParams layoutParams = captchaLayout.getLayoutParams();
        // Expands the captcha box to 100dp and makes it visible, then loads a new image.
        layoutParams.height = ScreenUtils.dpToPx(100F);
        captchaLayout.setLayoutParams(layoutParams);
        captchaLayout.requestLayout();
        captchaLayout.setVisibility(View.VISIBLE);
        requestCaptcha();
    }

    private void hideCaptcha() {
        // Clears the captcha text and hides the box only when it is shown.
        if (captchaLayout.isShown()) {
            captchaInput.getText().clear();
            captchaLayout.setVisibility(View.GONE);
        }
    }

    private void requestCaptcha() {
        // A random UUID signature gives each request its own Glide cache key, so a new captcha
        // image loads every time.
        Glide.with(hostContext).load(AccountRequests.getCaptchaUrl(this))
                .signature(new StringSignature(UUID.randomUUID().toString())).into(new VerifyCaptchaTarget(this));
    }

    protected void gotoVerifyPhone() {
        // Clears the captcha before leaving, so the password screen has no leftover captcha text
        // when the user comes back.
        hideCaptcha();
        Intent intent = new Intent(this, VerifyPhoneNumActivity.class);
        intent.putExtra("password", passwordInput.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (!isFrequentCall(500L)) {
            // Any other view id does nothing.
            switch (v.getId()) {
                case R.id.action_bar_left_label:
                    onBackPressed();
                    break;
                case R.id.tv_next_step:
                    submitPassword();
                    break;
                case R.id.refresh_captcha:
                case R.id.iv_captcha:
                    requestCaptcha();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_verify_password_activity);
        initViews();
        initActionBar();
        gson = new Gson();
    }
}
