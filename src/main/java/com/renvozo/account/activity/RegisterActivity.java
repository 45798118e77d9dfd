/*
 * Drives a phone sign-up screen in two stages, with the flow chosen by `sourceFrom`: registration,
 * password reset or phone binding. In the first stage the user picks a country code and enters a
 * number, and `onNextClick` validates it and requests an SMS code. In the second stage
 * `gotoCheckPhone` locks the number, enables the SMS field and posts the countdown message to the
 * handler. Submitting the code from the action bar's right label sends it to the server, and the
 * reply arrives in `smsCallback`. Watchers, clear-button callbacks, the handler and the HTTP
 * handlers are separate classes built with this activity. The activity registers on EventBus in
 * `initData` and unregisters in `onDestroy`, and a `LoginEvent` carrying a user saves the user id
 * and closes the screen.
 */
package com.renvozo.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.account.AccountValidator;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.util.CountryCodeHelper;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.ApiUrls;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.library.util.Debug.Debug;

import java.util.UUID;

import com.loopj.android.http.TextHttpResponseHandler;
import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

/**
 * 注册手机页面
 */
public class RegisterActivity extends CpBaseActivity implements View.OnClickListener {

    /**
     * 验证码输入
     */
    protected EditText smsCodeInput;
    protected String pendingToken;
    protected String pendingValue;
    protected SuggestionBean suggestion;

    private static String KEY_NEED_SHOW_CAPTCHA = "STATE_KEY_NEED_SHOW_CAPTCHA";
    private static String KEY_IS_SEND = "IS_SEND";
    protected TextView titleView;
    protected TextView countryCodeView;
    protected ClearEditText phoneClearInput;
    protected EditText phoneInput;
    protected ClearEditText smsClearInput;
    protected TextView leftLabel;
    protected TextView rightLabel;
    protected TextView loginTextView;
    protected Button refreshCaptchaButton;
    protected LinearLayout loginImmediatelyLayout;
    protected RelativeLayout captchaLayout;
    protected TextView tipTextView;
    protected TextView loginTipView;
    protected ImageView captchaImage;
    protected EditText captchaInput;
    protected TextView registerTextView;
    protected Button userProtocolButton;
    /**
     * Dialing code without the plus sign. 86 turns on the 11-digit mainland rules in the length
     * checks and filters; any other code gets the 16-character cap and an 8-character minimum.
     */
    protected int countryCode = 86;
    /*
     * 这个类主要是做注册或找回密码；
     */
    protected String sourceFrom = "from_register";
    /**
     * Read in `onActivityResult`: when true, a `RESULT_OK` return for request 4356 clears the
     * captcha answer and shows the captcha step again.
     */
    protected boolean confirmPending = false;
    /**
     * Set by `gotoCheckPhone`. After that, `onNextClick` resends instead of validating the number,
     * and `sendSmsCode` passes 1 instead of 0 as its resend flag.
     */
    protected boolean smsSent = false;
    private static final String LOG_TAG = RegisterActivity.class.getName();
    /**
     * Loaded in `initData`. `grayColor` tints the phone field once `gotoCheckPhone` locks it.
     */
    protected int grayColor;
    protected int blackColor;
    /**
     * Prefill value from the `PHONE_NUMBER` extra. `getString` yields null when extras exist
     * without that key, so readers test with `TextUtils.isEmpty` or a null check.
     */
    protected String phoneNumber = "";

    protected Gson gson = new Gson();

    /**
     * Created during field initialization, before `onCreate`, so they already exist when
     * `bindViews` attaches them to the phone and SMS fields.
     */
    private TextWatcher phoneWatcher = new RegisterTextWatcher(this);
    private TextWatcher smsWatcher = new RegisterPhoneWatcher(this);
    /**
     * Only attached to the outer layout once `showCaptchaStep` runs.
     */
    private View.OnClickListener outerClickListener = new RegisterSubmitListener(this);

    /**
     * Seconds left in the resend countdown. `gotoCheckPhone` sets it to 60 just before posting
     * message 2.
     */
    protected int countdownSeconds = 0;

    /**
     * Order matters here. `bindViews` must assign `phoneInput` and the other views before extras
     * are applied. The length filter is applied again after `COUNTRY_CODE` is read, because
     * `bindViews` set it while `countryCode` still held its default of 86.
     */
    private void initData(Bundle savedInstanceState) {
        bindViews();
        initActionBar();
        grayColor = getResources().getColor(R.color.main_gray);
        blackColor = getResources().getColor(R.color.main_black);
        if (getIntent().getExtras() != null) {
            phoneNumber = getIntent().getExtras().getString("PHONE_NUMBER");
            // A missing `COUNTRY_CODE` extra falls back to 86.
            countryCode = getIntent().getExtras().getInt("COUNTRY_CODE", 86);
        }
        Debug.debug("RegisterActivity mCountryCode " + this.countryCode + " mphoneNum " + phoneNumber);
        applyPhoneLengthFilter();
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
            // Puts the cursor after the prefilled number.
            phoneInput.setSelection(phoneInput.getText().length());
        }
        countryCodeView.setText("+" + String.valueOf(countryCode));
        // Paired with the unregister in `onDestroy`; events are delivered to `onEvent`.
        EventBus.getDefault().register(this);
    }

    /**
     * 如果没有输入手机号 下一步是灰色的;
     */
    void validatePhoneInput(String input) {
        //大陆手机11位；国际手机8位
        if (countryCode == 86) {
            // With code 86, reaching 11 characters enables the register button and caps input at
            // 11. Text longer than that, e.g. 13 digits kept after switching from another code to
            // +86, is cut to its first 11 characters, because `setFilters` does not trim existing
            // text.
            if (input.length() >= 11) {
                phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
                registerTextView.setEnabled(true);
                if (input.length() > 11) {
                    phoneInput.setText(input.substring(0, 11));
                    phoneInput.setSelection(11);
                }
            } else {
                registerTextView.setEnabled(false);
            }
        } else {
            // Other codes need at least 8 characters and allow up to 16; fewer than 8 keeps the
            // button disabled.
            if (input.length() >= 8) {
                phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
                registerTextView.setEnabled(true);
            } else {
                registerTextView.setEnabled(false);
            }
        }
    }

    /**
     * Toggles the right action-bar label that submits the SMS code. `gotoCheckPhone` starts it
     * disabled.
     */
    void setNextButtonEnabled(boolean enable) {
        if (enable) {
            rightLabel.setEnabled(true);
            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cloudphotos_btn_arrow_selector, 0);
        } else {
            rightLabel.setEnabled(false);
            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cloudphotos_btn_arrow_selector, 0);
        }
    }

    /**
     * With `keepNumber`, the trimmed number and country code go under the same extra keys that
     * `initData` reads. `onClick` passes false, so from there the login screen opens without them.
     */
    final void gotoLogin(boolean keepNumber) {
        Intent intent = new Intent(this, LoginActivity.class);

        if (keepNumber) {
            intent.putExtra("PHONE_NUMBER", phoneInput.getText().toString().trim());
            intent.putExtra("COUNTRY_CODE", countryCode);
        }
        startActivity(intent);
    }

    private void adjustActionBarForEnglish() {
        String language = CountryCodeHelper.getLanguageCode();
        if (language.equals("en")) {
            // Converts 70dp to pixels for the current density, e.g. 140 px at density 2.0, and
            // gives both action-bar side containers that width, only for English.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0F, getResources().getDisplayMetrics());
            int mWidthInDeviceIndependentPixel = width;
            RelativeLayout layLeft = (RelativeLayout) findViewById(R.id.action_bar_left_llayout);
            layLeft.getLayoutParams().width = mWidthInDeviceIndependentPixel;
            RelativeLayout layRight = (RelativeLayout) findViewById(R.id.action_bar_right_llayout);
            layRight.getLayoutParams().width = mWidthInDeviceIndependentPixel;
        }
    }

    /*
     * 检测输入内容是否合法,大陆号码需要符合11位,其他情况只需要不少于8位
     */
    boolean isPhoneNumberValid() {
        // Counts raw characters without trimming: +86 needs exactly 11, other codes at least 8.
        String phoneNumber = phoneInput.getText().toString();
        boolean isValid = true;

        if (countryCode == 86) {
            if (phoneNumber.length() != 11) {
                isValid = false;
            }
        } else {
            if (phoneNumber.length() < 8) {
                isValid = false;
            }
        }
        return isValid;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view, since the window token is taken from `getCurrentFocus()`.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 初始化各个view控件
     */
    private void bindViews() {
        registerTextView = (TextView) findViewById(R.id.tv_register);
        registerTextView.setOnClickListener(this);
        // Register stays disabled until `validatePhoneInput` finds enough digits.
        registerTextView.setEnabled(false);
        refreshCaptchaButton = (Button) findViewById(R.id.refresh_captcha);
        refreshCaptchaButton.setOnClickListener(this);
        userProtocolButton = (Button) findViewById(R.id.btn_user_protocol);
        userProtocolButton.setOnClickListener(this);
        tipTextView = (TextView) findViewById(R.id.text);
        loginTextView = (TextView) findViewById(R.id.tv_login);
        loginTextView.setOnClickListener(this);
        loginTipView = (TextView) findViewById(R.id.tv_login_tip);
        captchaLayout = (RelativeLayout) findViewById(R.id.rl_captcha);
        loginImmediatelyLayout = (LinearLayout) findViewById(R.id.llayout_login_immediately);

        phoneClearInput = (ClearEditText) findViewById(R.id.cet_phone_number);
        // `ClearEditText` wraps an inner `EditText`; focus, filters and watchers go on that inner
        // view.
        phoneInput = phoneClearInput.getInputView();
        phoneInput.requestFocus();

        smsClearInput = (ClearEditText) findViewById(R.id.cet_sms_code);
        smsCodeInput = smsClearInput.getInputView();
        // SMS codes are capped at 6 characters. The field stays disabled until `gotoCheckPhone` or
        // a resend in `onNextClick` enables it.
        smsCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
        smsCodeInput.setEnabled(false);

        phoneInput.addTextChangedListener(phoneWatcher);
        smsCodeInput.addTextChangedListener(smsWatcher);

        countryCodeView = (TextView) findViewById(R.id.tv_country);
        countryCodeView.setOnClickListener(this);
        if (phoneNumber != null && !phoneNumber.equals("")) {
            phoneInput.setText(phoneNumber);
        }
        captchaImage = (ImageView) findViewById(R.id.iv_captcha);
        captchaImage.setOnClickListener(this);
        captchaInput = (EditText) findViewById(R.id.edit_captcha);
        alreadySendView = (TextView) findViewById(R.id.tv_already_send);
        phoneClearInput.setClearButtonListener(new ResetRegisterCallback(this));
        smsClearInput.setClearButtonListener(new ClearRegisterCallback(this));
        applyPhoneLengthFilter();
    }

    /**
     * `setFilters` replaces the whole filter array, so switching codes swaps the cap between 11
     * and 16 instead of stacking filters.
     */
    private void applyPhoneLengthFilter() {
        if (countryCode == 86) {
            phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        } else {
            phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        }
    }

    private void initActionBar() {
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.cloudphotos_register);
        leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        leftLabel.setOnClickListener(this);
        leftLabel.setText(R.string.cloudphotos_last_step);
        leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
        // Removes the right margin of the right label.
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) rightLabel.getLayoutParams());
        marginLayoutParams.rightMargin = 0;
        rightLabel.setLayoutParams(marginLayoutParams);
        rightLabel.setOnClickListener(this);
        rightLabel.setText(R.string.cloudphotos_set_accountnext_step);
        rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cloudphotos_btn_arrow_selector, 0);
        // Hidden during number entry; `gotoCheckPhone` shows it for the code-submission stage.
        rightLabel.setVisibility(View.GONE);
    }

    /**
     * Used for resends: empties the old code before requesting a new SMS.
     */
    private void clearSmsCode() {
        smsCodeInput.setText("");
        sendSmsCode();
    }

    /**
     * A random UUID signature gives each load a new Glide cache key, so the same captcha URL is
     * fetched again rather than served from cache.
     */
    private void refreshCaptcha() {
        Glide.with(activityContext).load(AccountRequests.getCaptchaUrl(RegisterActivity.this))
                             .signature(new StringSignature(UUID.randomUUID().toString()))
                             .into(new ImageDrawableTarget(this));
    }

    private void openUserProtocol() {
        Intent initIntent = new Intent(this, CommonWebViewActivity.class);
        initIntent.putExtra("link_url", ApiUrls.userProtocolUrl);
        initIntent.putExtra("title", getString(R.string.cloudphotos_user_protocol));
        startActivity(initIntent);
    }

    private void openCountryPicker() {
        Intent intent = new Intent(this, MobilePhoneInternationalCodeActivity.class);
        // Request code 4105 is matched in `onActivityResult` to read the chosen country.
        startActivityForResult(intent, 4105);
    }

    private boolean checkPhoneFormat() {
        //检查手机号
        if ((86 == countryCode && phoneInput.getText().length() != 11) ||
            !AccountValidator.isValidPhoneNumber(phoneInput.getText().toString())) {
            // Reached when a +86 number is not exactly 11 characters, or when `AccountValidator`
            // rejects the number for any code.
            ToastUtil.show(getString(R.string.cloudphotos_phone_form_error));
            return false;
        }
        return true;
    }

    /**
     * 发送短信验证码（注册或重置密码）
     */
    protected void sendSmsCode() {
        // Only `from_register` requests the register SMS type; any other `sourceFrom` requests
        // `reset_password`. Both send the captcha answer and the 0/1 resend flag, and the reply
        // goes to `registerCallback`.
        if (NetworkStateUtils.isNetworkAvailable(this)) {
            if (sourceFrom.equals("from_register")) {
                AccountRequests.sendPhoneVerifyCode(this, "register", phoneInput.getText()
                                                                                .toString(), countryCode, captchaInput.getText()
                                                                                                                      .toString(), smsSent ? 1 : 0, registerCallback);
            } else {
                AccountRequests.sendPhoneVerifyCode(this, "reset_password", phoneInput.getText()
                                                                                      .toString(), countryCode, captchaInput.getText()
                                                                                                                            .toString(), smsSent ? 1 : 0, registerCallback);
            }
        } else {
            showNetworkError();
        }
    }

    protected void gotoCheckPhone() {
        Debug.debug("gotoCheckPhone is called");

        // Switches the screen to the SMS-code stage.
        smsCodeInput.setEnabled(true);
        smsCodeInput.requestFocus();

        titleView.setText(R.string.cloudphotos_set_accountbind_phone);
        rightLabel.setVisibility(View.VISIBLE);
        setNextButtonEnabled(false);
        // Hides the captcha row and resets its height to 34dp, undoing the 100dp set by
        // `showCaptchaStep`.
        captchaLayout.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = captchaLayout.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(34.0F);
        captchaLayout.setLayoutParams(layoutParams);
        captchaLayout.requestLayout();
        userProtocolButton.setVisibility(View.GONE);
        // Country and number are locked so the code is checked against the number it was sent to.
        countryCodeView.setEnabled(false);
        phoneInput.setEnabled(false);
        phoneInput.setTextColor(grayColor);
        /*小屏幕手机，字体改小一号*/
        if (!CountryCodeHelper.getLanguageCode().equals("en")) {
            // On screens narrower than 490 pixels, non-English tip text drops to 13dp.
            if (Resources.getSystem().getDisplayMetrics().widthPixels < 490) {
                tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            }
        }

        // The format string receives code and number joined by a space, e.g. "86 12345678901", and
        // the result is parsed as HTML.
        tipTextView.setText(Html.fromHtml(String.format(getString(R.string.cloudphotos_set_accounthave_sended_msg), countryCode + " " + phoneInput.getText()
                                                                                                                                                 .toString())));
        tipTextView.setVisibility(View.VISIBLE);
        loginTextView.setVisibility(View.GONE);
        loginTipView.setVisibility(View.GONE);
        loginTipView.setText(R.string.cloudphotos_resend_message_tip);
        loginImmediatelyLayout.setGravity(Gravity.LEFT);
        // From here on, the register button triggers resends.
        smsSent = true;

        countdownSeconds = 60;
        // Message 2 is removed again in `onDestroy`, so no pending one outlives the activity.
        handler.sendEmptyMessage(2);

        phoneClearInput.setClearButtonVisiable(View.INVISIBLE);

        // Clears the captcha answer so a later captcha step starts empty.
        captchaInput.getText().clear();
    }

    /**
     * Checks run in order: network first, then a non-empty code. `from_register` and
     * `from_bind_phone` verify through `registerByPhone`, `from_forget_password` through
     * `resetPasswordVerifyCode`, and any other `sourceFrom` sends nothing. Both requests report to
     * `smsCallback`, and the code goes out untrimmed here while `gotoConfirmPassword` trims it.
     */
    protected void submitSmsCode() {
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            showNetworkError();
        } else if (TextUtils.isEmpty(smsCodeInput.getText()
                                                 .toString())) {
            ToastUtil.show(getString(R.string.cloudphotos_hint_input_sms_code));
        } else if (sourceFrom.equals("from_register") || sourceFrom.equals("from_bind_phone")) {
            AccountRequests.registerByPhone(this, String.valueOf(countryCode), phoneInput.getText()
                                                                                         .toString(), smsCodeInput.getText()
                                                                                                                  .toString(), smsCallback);
        } else if (sourceFrom.equals("from_forget_password")) {
            AccountRequests.resetPasswordVerifyCode(this, String.valueOf(countryCode), phoneInput.getText()
                                                                                                 .toString(), smsCodeInput.getText()
                                                                                                                          .toString(), smsCallback);
        }
    }

    protected void gotoConfirmPassword() {
        // Request 4356 returns through `onActivityResult`, where `confirmPending` decides whether
        // the captcha step reappears.
        Intent intent = new Intent(this, ConfirmPasswordActivity.class);
        intent.putExtra("EXTRA_FROM_CHECK", sourceFrom);
        intent.putExtra("PHONE_NUMBER", phoneInput.getText()
                                                  .toString());
        intent.putExtra("COUNTRY_CODE", countryCode);
        intent.putExtra("SMS_CODE", smsCodeInput.getText()
                                                .toString()
                                                .trim());
        startActivityForResult(intent, 4356);
    }

    /**
     * Shows the registration confirmation text along with the user protocol button.
     */
    protected void showRegisterConfirm() {
        tipTextView.setVisibility(View.VISIBLE);
        tipTextView.setText(R.string.cloudphotos_register_confirm);
        userProtocolButton.setVisibility(View.VISIBLE);
    }

    protected void showCaptchaStep() {
        // Expands the captcha row to 100dp, loads a fresh captcha image and attaches the outer
        // layout's click listener.
        ViewGroup.LayoutParams layoutParams = captchaLayout.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(100.0F);
        captchaLayout.setLayoutParams(layoutParams);
        captchaLayout.requestLayout();
        captchaLayout.setVisibility(View.VISIBLE);
        refreshCaptcha();
        View activityOuterLayout = findViewById(R.id.outer_layout);
        activityOuterLayout.setOnClickListener(outerClickListener);
    }

    protected void onNextClick() {
        // After the first send, this only clears the code and resends; the network check inside
        // `sendSmsCode` still applies.
        if (smsSent) {
            smsCodeInput.setEnabled(true);
            clearSmsCode();
            StatisticEventLogger.logLoginRegisterResendSmsCode();
        } else if (NetworkStateUtils.isNetworkAvailable(RegisterActivity.this)) {
            if (checkPhoneFormat()) {
                smsCodeInput.setEnabled(false);
                showLoadingDialog();
                sendSmsCode();
                // 第一次提交是注册时发送短信
                StatisticEventLogger.logLoginRegisterSendSmsCode();
            }
        } else {
            smsCodeInput.setEnabled(false);
            showNetworkError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (4105 == requestCode) {
                String countryName = data.getStringExtra("EXTRA_COUNTRY_NAME");
                // A missing code extra yields 0, which is then shown as "+0" and handled under the
                // non-86 rules.
                int countryCodeInt = data.getIntExtra("EXTRA_COUNTRY_CODE", 0);
                countryCodeView.setText("+" + String.valueOf(countryCodeInt));
                this.countryCode = countryCodeInt;
                // Re-checks the current text under the new code's length rules, enabling or
                // disabling register and trimming if needed.
                validatePhoneInput(phoneInput.getText()
                                             .toString());
            }
            // Applies only when the confirm screen returned `RESULT_OK` and `confirmPending` is
            // set.
            if (requestCode == 4356 && confirmPending) {
                captchaInput.setText("");
                showCaptchaStep();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that `isRapidRepeat(500L)` reports as a repeat is ignored.
        if (isRapidRepeat(500L)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_register) {
            onNextClick();
        } else if (id == R.id.tv_login) {
            gotoLogin(false);
        } else if (id == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (id == R.id.action_bar_right_label) {
            submitSmsCode();
        } else if (id == R.id.btn_user_protocol) {
            openUserProtocol();
        } else if (id == R.id.tv_country) {
            openCountryPicker();
        } else if (id == R.id.refresh_captcha || id == R.id.iv_captcha) {
            refreshCaptcha();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before `initData` looks up views, and the English width
        // change runs after the views exist.
        setContentView(R.layout.cloudphotos_register_activity);
        initData(savedInstanceState);
        adjustActionBarForEnglish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, posts message 1 and then removes any queued message 2, so no
        // message 2 is handled after destruction.
        EventBus.getDefault().unregister(this);
        handler.sendEmptyMessage(1);
        handler.removeMessages(2);
    }

    /**
     * Built with this activity; `gotoCheckPhone` posts message 2 to it and `onDestroy` posts
     * message 1.
     */
    protected final Handler handler = new CountDownHandler(this);

    /**
     * Receives the responses of both `sendPhoneVerifyCode` calls.
     */
    protected TextHttpResponseHandler registerCallback = new SendVerifyHandler(this);
    protected TextView alreadySendView;

    /**
     * Receives the responses of both code-verification requests made in `submitSmsCode`.
     */
    protected TextHttpResponseHandler smsCallback = new CheckVerifyHandler(this);

    public void onEvent(LoginEvent result) {
        // A null event or user is ignored. Otherwise the user id is cached, a login is reported
        // and this screen finishes.
        if (result != null && result.getUser() != null) {
            CacheUtil.saveUserId(result.getUser().getId()
                                          .longValue());
            StatisticsReporter.reportLogin();
            finish();
        }
    }
}
