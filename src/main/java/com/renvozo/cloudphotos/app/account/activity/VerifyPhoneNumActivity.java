/*
 * Runs the screen where a user binds a new phone number to their account: they enter a number, may
 * pick a country code, request an SMS code, and then submit it. Sending the code needs the
 * password passed in the launching Intent and, once showCaptcha has been called, the captcha text
 * as well. Network replies and text changes go to separate helper objects, each built with this
 * activity as its only argument, and the package-private methods here give those helpers access to
 * the screen. onCreate builds the views before reading the password, so a missing extra fails only
 * after the layout is set.
 */
package com.renvozo.cloudphotos.app.account.activity;

import com.renvozo.account.activity.MobilePhoneInternationalCodeActivity;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.util.UUID;

import com.bumptech.glide.signature.StringSignature;
import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;
import com.bumptech.glide.Glide;

public class VerifyPhoneNumActivity extends CpBaseActivity implements View.OnClickListener {

    private TextView confirmButton;
    private EditText captchaInput;
    private TextView countryView;
    private ClearEditText phoneClearInput;
    ImageView imgCaptcha;
    private RelativeLayout captchaLayout;
    EditText phoneInput;
    /**
     * Starts at 86 and is replaced only by the picker result; it decides both the length filter
     * and getPhoneLength.
     */
    private int countryCode = 86;
    private int grayColor;
    private int blackColor;
    TextView sendCodeButton;
    TextView isSuccess;
    EditText smsCodeInput;
    private String password;
    Gson gson;
    /** 倒计时 */
    int countdown = 0;

    /**
     * Maximum lengths: 11 digits for code 86, 16 for any other code, and 6 for the SMS code.
     */
    private InputFilter[] phoneLengthFilters = new InputFilter[]{new InputFilter.LengthFilter(11)};
    private InputFilter[] overseasLengthFilters = new InputFilter[]{new InputFilter.LengthFilter(16)};
    private InputFilter[] smsLengthFilters = new InputFilter[]{new InputFilter.LengthFilter(6)};
    /**
     * Set to true only by showCaptcha; hideCaptcha does not reset it, so later requests keep
     * sending true.
     */
    private boolean captchaRequired = false;
    /**
     * Each helper takes this activity as its only constructor argument.
     */
    private final Handler handler = new NewBindPhoneCountdownHandler(this);
    private TextWatcher phoneWatcher = new NewPhoneTextWatcher(this);
    private TextHttpResponseHandler sendCodeCallback = new SendCodeCallback(this);
    private TextHttpResponseHandler verifyCodeCallback = new VerifyCodeCallback(this);
    private TextWatcher smsCodeWatcher = new SmsCodeTextWatcher(this);

    /**
     * Minimum length for enabling the send button: 11 for code 86 and 8 for any other code, while
     * the filter still allows up to 16 digits.
     */
    final int getPhoneLength() {
        return countryCode == 86 ? 11 : 8;
    }

    /**
     * Looks up the signed-in user by the stored uid, saves the new country code as a string along
     * with the typed number, then returns to AccountManagerActivity. FLAG_ACTIVITY_CLEAR_TOP
     * finishes the activities above it in the task.
     */
    final void saveBoundPhone() {
        final User user = UserDbManager.findUserById(OauthPreferences.loadBean(this).getUid());
        user.setPhone_cc(String.valueOf(countryCode));
        user.setPhone(phoneInput.getText().toString());
        UserDbManager.saveUser(user);

        Intent intent = new Intent(VerifyPhoneNumActivity.this, AccountManagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        ToastUtil.show(R.string.mtdiary_account_manager_unbind_successful);
    }

    /** 设置发送按钮的状态 */
    private void setSendButtonEnabled(boolean enabled) {
        // Only calls setEnabled when the state actually changes.
        if (sendCodeButton.isEnabled() != enabled) {
            sendCodeButton.setEnabled(enabled);
        }
    }

    private void initActionBar() {
        final TextView titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.cloudphotos_bind_new_phone);

        final TextView backView = (TextView) findViewById(R.id.action_bar_left_label);
        backView.setOnClickListener(this);
        backView.setText(R.string.cloudphotos_last_step);
        backView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0,
                0, 0);

        confirmButton = (TextView) findViewById(R.id.account_confirm);
        // Stays disabled until one of the helpers calls setConfirmEnabled.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
    }

    /** 设置确定按钮的状态 */
    final void setConfirmEnabled(boolean enabled) {
        if (confirmButton.isEnabled() != enabled) {
            confirmButton.setEnabled(enabled);
        }
    }

    private void initViews() {
        Resources res = getResources();
        grayColor = res.getColor(R.color.main_gray);
        blackColor = res.getColor(R.color.main_black);

        sendCodeButton = (TextView) findViewById(R.id.send_verify_code);
        sendCodeButton.setOnClickListener(this);

        countryView = (TextView) findViewById(R.id.tv_country);
        countryView.setOnClickListener(this);

        phoneClearInput = (ClearEditText) findViewById(R.id.cet_phone_number);
        phoneInput = phoneClearInput.getInputView();
        phoneInput.addTextChangedListener(phoneWatcher);
        // countryCode is still its initial 86 at this point, so the 11-digit filter always applies
        // here; the 16-digit filter is only set after a picker result.
        if (countryCode == 86) {
            phoneInput.setFilters(phoneLengthFilters);
        }

        smsCodeInput = ((ClearEditText) findViewById(R.id.cet_sms_code)).getInputView();
        // Stays disabled until startCountdown, so a code can only be typed after a send has been
        // started.
        smsCodeInput.setEnabled(false);
        smsCodeInput.setFilters(smsLengthFilters);
        smsCodeInput.addTextChangedListener(smsCodeWatcher);

        captchaLayout = (RelativeLayout) findViewById(R.id.rl_captcha);
        captchaInput = (EditText) findViewById(R.id.edit_captcha);
        imgCaptcha = (ImageView) findViewById(R.id.iv_captcha);
        imgCaptcha.setOnClickListener(this);
        findViewById(R.id.refresh_captcha).setOnClickListener(this);

        isSuccess = (TextView) findViewById(R.id.tv_send_tip);
    }

    /** 设置手机输入的可编辑状态 */
    final void setPhoneInputEnabled(boolean flag) {
        countryView.setEnabled(flag);
        phoneInput.setEnabled(flag);
        // INVISIBLE rather than GONE, so the input keeps its layout while the number is locked.
        phoneClearInput.setClearButtonVisiable(flag ? View.VISIBLE : View.INVISIBLE);
        phoneInput.setTextColor(flag ? blackColor : grayColor);
    }

    private void readPasswordExtra() {
        final Intent intent = getIntent();
        // A missing extra throws, which ends onCreate after the views are already initialised.
        if (intent.hasExtra("password")) {
            password = intent.getStringExtra("password");
        } else {
            throw new IllegalArgumentException("password show not be null");
        }
    }

    private void requestVerifyCode() {
        // When offline, a toast is shown and neither the loading state nor the request starts.
        if (!checkNetwork()) {
            // 网络失败不进行请求
            return;
        }

        showLoading();
        // Null whenever the captcha block is not on screen.
        final String captchaCode = getCaptchaText();
        AccountRequests.sendChangePhoneVerifyCode(this, phoneInput.getText().toString(), password,
                countryCode, captchaCode, captchaRequired, sendCodeCallback);
    }

    private void submitSmsCode() {
        showLoading();
        final String smsCode = smsCodeInput.getText().toString();
        // Only the SMS code is sent here; the number and password were sent by the earlier
        // request.
        AccountRequests.changePhone(this, smsCode, verifyCodeCallback);
    }

    private boolean checkNetwork() {
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            ToastUtil.show(R.string.cloudphotos_error_network);
            return false;
        }

        return true;
    }

    private String getCaptchaText() {
        // isShown also requires every ancestor to be visible, so a hidden block yields null rather
        // than stale text.
        return captchaLayout.isShown() ? captchaInput.getText().toString() : null;
    }

    /** 展示验证码 */
    final void showCaptcha() {
        captchaRequired = true;
        ViewGroup.LayoutParams layoutParams = captchaLayout.getLayoutParams();
        // The block gets a fixed 100dp height before it becomes visible.
        layoutParams.height = ScreenUtils.dpToPx(100.0F);
        captchaLayout.setLayoutParams(layoutParams);
        captchaLayout.requestLayout();
        captchaLayout.setVisibility(View.VISIBLE);
        refreshCaptcha();
    }

    /** 隐藏验证码 */
    private void hideCaptcha() {
        if (captchaLayout.isShown()) {
            captchaInput.getText().clear();
            captchaLayout.setVisibility(View.GONE);
        }
    }

    /** 刷新验证码 */
    private void refreshCaptcha() {
        // The random UUID signature gives Glide a new cache key on each call, so the same captcha
        // URL is fetched again instead of being served from cache.
        Glide.with(hostContext)
                .load(AccountRequests.getCaptchaUrl(this))
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(new CaptchaLoadCallback(this));
    }

    /** 开启倒计时 */
    final void startCountdown() {
        // Unlocks SMS entry, removes the captcha, locks the number, then starts the countdown from
        // 60 through message 2.
        smsCodeInput.setEnabled(true);
        smsCodeInput.requestFocus();
        hideCaptcha();
        setPhoneInputEnabled(false);
        countdown = 60;
        handler.sendEmptyMessage(2);
        isSuccess.setVisibility(View.VISIBLE);
        // Joins the code and the number with a space, for example "86 13800000000", fills it into
        // the resource string and renders it as HTML.
        String phone =
                String.format(getString(R.string.cloudphotos_set_accounthave_sended_msg), countryCode
                        + " " + phoneInput.getText().toString());
        Spanned sp = Html.fromHtml(phone);
        isSuccess.setText(sp);
    }

    private void openCountryCodePicker() {
        // 4105 is the request code that onActivityResult checks for.
        startActivityForResult(new Intent(this, MobilePhoneInternationalCodeActivity.class),
                4105);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode
                && 4105 == requestCode) {
            // Becomes 0 if the picker returns no extra.
            countryCode =
                    data.getIntExtra("EXTRA_COUNTRY_CODE", 0);
            countryView.setText("+" + String.valueOf(countryCode));
            if (countryCode == 86) {
                phoneInput.setFilters(phoneLengthFilters);
            } else {
                phoneInput.setFilters(overseasLengthFilters);
            }

            // Re-checks the send button against the new minimum. For example, 9 digits typed under
            // 86 stay disabled, but switching to any other code makes 9 ≥ 8 and enables it.
            if (phoneInput.length() >= getPhoneLength()) {
                setSendButtonEnabled(true);
            } else {
                setSendButtonEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come within 500 ms of the previous one, as judged by the base class, are
        // dropped.
        if (isFrequentCall(500L)) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.send_verify_code) {
            requestVerifyCode();
        } else if (id == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (id == R.id.account_confirm) {
            submitSmsCode();
        } else if (id == R.id.tv_country) {
            openCountryCodePicker();
        } else if (id == R.id.refresh_captcha || id == R.id.iv_captcha) {
            refreshCaptcha();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudphotos_verify_phone_num_activity);
        gson = new Gson();
        initActionBar();
        initViews();
        readPasswordExtra();
    }

    @Override
    protected void onDestroy() {
        // Message 1 is posted before super.onDestroy runs.
        handler.sendEmptyMessage(1);
        super.onDestroy();
    }
}
