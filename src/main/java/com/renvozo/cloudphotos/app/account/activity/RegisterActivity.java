/*
 * Runs the phone sign-up screen. The user picks a country code, enters a number, requests an SMS
 * code, then enters that code and submits it. The request sent depends on fromType, which starts
 * as from_register. The constructor builds the text watchers, click listener and HTTP callbacks,
 * and each one is handed this activity. isCodeSent marks the switch from the number step to the
 * code step, made by gotoCheckPhone. After that switch a register tap resends the code, and the
 * send request carries 1 instead of 0. A LoginEvent from EventBus stores the user id and closes
 * the screen, so registration in initialize is paired with unregistration in onDestroy.
 */
package com.renvozo.cloudphotos.app.account.activity;

import android.content.Context;
import com.renvozo.account.activity.MobilePhoneInternationalCodeActivity;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.renvozo.cloudphotos.R;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.event.LoginEvent;
import unnamed.ChannelUtil;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryUtil.network.ApiUrls;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.library.util.Debug.Debug;

import java.util.UUID;

import com.loopj.android.http.TextHttpResponseHandler;
import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

/**
 * 注册页面
 */
public class RegisterActivity extends CpBaseActivity implements View.OnClickListener {
    private static final String TAG = RegisterActivity.class.getName();
    private static String needShowCaptchaKey = "STATE_KEY_NEED_SHOW_CAPTCHA";
    // 验证码已经发送标识符
    private static String isSendKey = "IS_SEND";
    /**
     * onDestroy sends this handler message 1 and then removes any queued message 2. gotoCheckPhone
     * posts message 2 right after setting countdownSeconds to 60.
     */
    protected final Handler handler = new RegisterHandler(this);
    protected TextView registerButton;
    protected EditText phoneInput;
    protected EditText smsCodeInput;
    protected TextView countryCodeView;
    protected TextView actionBarLeftLabel;
    protected TextView actionBarRightLabel;
    protected TextView mainTitle;
    // 验证码信息文本
    protected TextView messageText;
    // 登录文本
    protected TextView loginText;
    protected TextView loginTipText;
    // 重新获取按钮
    protected Button refreshCaptchaButton;
    // 用户协议按钮
    protected Button userProtocolButton;
    protected ImageView captchaImage;
    // 验证码输入框
    protected EditText captchaInput;
    protected ClearEditText phoneClearEdit;
    protected ClearEditText smsClearEdit;
    protected RelativeLayout captchaLayout;
    protected LinearLayout loginImmediatelyLayout;
    protected String pendingPhone;
    protected String pendingPassword;
    /**
     * Defaults to 86, which is kept when the launching intent has no COUNTRY_CODE. Code 86 means a
     * phone number must have exactly 11 digits. Any other code allows 8 to 16 characters.
     */
    protected int countryCode = 86;
    protected SuggestionBean suggestion;
    /**
     * The send step uses "register" only for from_register and "reset_password" for every other
     * value. The submit step knows from_register, from_bind_phone and from_forget_password.
     */
    protected String fromType = "from_register";
    protected TextView alreadySendText;
    protected TextHttpResponseHandler registerCallback;
    private TextWatcher phoneWatcher;
    private TextWatcher smsWatcher;
    protected TextHttpResponseHandler smsCallback;
    private View.OnClickListener clickListener;
    protected int grayColor;
    protected int blackColor;
    /**
     * Only onActivityResult reads this flag. It decides whether returning from the
     * confirm-password screen shows the captcha box.
     */
    protected boolean isSmsSent;
    /**
     * gotoCheckPhone sets this to true. From then on onRegisterClick resends instead of running
     * the first-send checks.
     */
    protected boolean isCodeSent;
    protected int countdownSeconds;
    protected String initialPhone;
    protected Gson gson;

    /**
     * Each callback and listener is built once per activity and reused for every request, so all
     * responses act on this same instance.
     */
    public RegisterActivity() {
        isSmsSent = false;
        isCodeSent = false;
        countdownSeconds = 0;
        initialPhone = "";
        gson = new Gson();
        registerCallback = new SendSmsCodeCallback(this);
        phoneWatcher = new PhoneNumberWatcher(this);
        smsWatcher = new SmsCodeWatcher(this);
        smsCallback = new CheckSmsCodeCallback(this);
        clickListener = new RegisterClickListener(this);
    }

    /**
     * findViews must run first because every later step touches views. It runs before the intent
     * extras are read, so the phone filter is set again afterwards for the country code taken from
     * the intent.
     */
    private void initialize(Bundle state) {
        findViews();
        initActionBar();
        grayColor = getResources().getColor(R.color.main_gray);
        blackColor = getResources().getColor(R.color.main_black);
        if (getIntent().getExtras() != null) {
            // If the extra is missing this gives null, and the TextUtils.isEmpty check below
            // accepts null.
            initialPhone = getIntent().getExtras().getString("PHONE_NUMBER");
            countryCode = getIntent().getExtras().getInt("COUNTRY_CODE", 86);
        }
        Debug.debug("RegisterActivity mCountryCode " + countryCode + " mphoneNum "
                + initialPhone);
        updatePhoneFilter();
        if (!TextUtils.isEmpty(initialPhone)) {
            phoneInput.setText(initialPhone);
            // Moves the cursor after the last character of the prefilled number.
            phoneInput.setSelection(phoneInput.getText().length());
        }
        countryCodeView.setText("+" + String.valueOf(countryCode));
        EventBus.getDefault().register(this);
    }

    /**
     * Applies the length rule for the current country code and enables the register button when
     * the rule is met. Example: with code 86 and "138001380001" (12 characters), the filter
     * becomes 11, the button is enabled and the text is cut to "13800138000" with the cursor at
     * 11. With code 44 and 8 characters, the filter becomes 16 and the button is enabled.
     */
    void refreshPhoneInput(String s) {
        if (countryCode == 86) {
            if (s.length() >= 11) {
                phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                registerButton.setEnabled(true);
                if (s.length() > 11) {
                    // setText fires the attached TextWatchers again, this time with the shortened
                    // 11-character text.
                    phoneInput.setText(s.substring(0, 11));
                    phoneInput.setSelection(11);
                }
            } else {
                registerButton.setEnabled(false);
            }
        } else if (s.length() >= 8) {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    /**
     * Only the enabled state of the next label differs between the two branches. The same arrow
     * selector drawable is set in both, so its look follows the view's enabled state.
     */
    void setNextButtonEnabled(boolean flag) {
        if (flag) {
            actionBarRightLabel.setEnabled(true);
            actionBarRightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.cloudphotos_btn_arrow_selector, 0);
            return;
        } else {
            actionBarRightLabel.setEnabled(false);
            actionBarRightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.cloudphotos_btn_arrow_selector, 0);
            return;
        }
    }

    /**
     * 跳转至登录页面
     * @param fromRegister 是否携带当前手机号与国家码
     */
    final void gotoLogin(boolean fromRegister) {
        // onClick passes false, so the tv_login link opens login without copying the trimmed
        // number or the country code.
        Intent intent = new Intent(this, com.renvozo.cloudphotos.app.account.activity.LoginActivity.class);
        if (fromRegister) {
            String phoneNumber = phoneInput.getText().toString().trim();
            intent.putExtra("PHONE_NUMBER", phoneNumber);
            intent.putExtra("COUNTRY_CODE", countryCode);
        }
        startActivity(intent);
    }

    /**
     * Only the "en" channel widens both action-bar side slots to 70dp converted to pixels, for
     * example 210px at density 3. The layout params are changed in place because onCreate calls
     * this before the first layout pass.
     */
    private void adjustActionBarWidth() {
        String channel = ChannelUtil.getChannel();
        if (channel.equals("en")) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70F, getResources().getDisplayMetrics());
            RelativeLayout leftLayout = (RelativeLayout) findViewById(R.id.action_bar_left_llayout);
            leftLayout.getLayoutParams().width = width;
            RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.action_bar_right_llayout);
            rightLayout.getLayoutParams().width = width;
            return;
        } else {
            return;
        }
    }

    /**
     * Applies the same length rule as refreshPhoneInput, without the PhoneNumberUtils check that
     * checkPhoneFormat adds.
     */
    private boolean isPhoneNumberValid() {
        String phoneNumber = phoneInput.getText().toString();
        if (countryCode == 86) {
            return phoneNumber.length() == 11;
        } else {
            return phoneNumber.length() >= 8;
        }
    }

    private void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    private void findViews() {
        registerButton = (TextView) findViewById(R.id.tv_register);
        registerButton.setOnClickListener(this);
        // The button stays disabled until refreshPhoneInput sees enough digits.
        registerButton.setEnabled(false);
        refreshCaptchaButton = (Button) findViewById(R.id.refresh_captcha);
        refreshCaptchaButton.setOnClickListener(this);
        userProtocolButton = (Button) findViewById(R.id.btn_user_protocol);
        userProtocolButton.setOnClickListener(this);
        messageText = (TextView) findViewById(R.id.text);
        loginText = (TextView) findViewById(R.id.tv_login);
        loginText.setOnClickListener(this);
        loginTipText = (TextView) findViewById(R.id.tv_login_tip);
        captchaLayout = (RelativeLayout) findViewById(R.id.rl_captcha);
        loginImmediatelyLayout = (LinearLayout) findViewById(R.id.llayout_login_immediately);
        phoneClearEdit = (ClearEditText) findViewById(R.id.cet_phone_number);
        phoneInput = phoneClearEdit.getInputView();
        phoneInput.requestFocus();
        smsClearEdit = (ClearEditText) findViewById(R.id.cet_sms_code);
        smsCodeInput = smsClearEdit.getInputView();
        // SMS codes are capped at 6 characters. The field stays disabled until gotoCheckPhone or a
        // resend enables it.
        smsCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        smsCodeInput.setEnabled(false);
        phoneInput.addTextChangedListener(phoneWatcher);
        smsCodeInput.addTextChangedListener(smsWatcher);
        countryCodeView = (TextView) findViewById(R.id.tv_country);
        countryCodeView.setOnClickListener(this);
        // When called from initialize, initialPhone still holds the constructor's empty string, so
        // the prefill from the intent happens later in initialize.
        if (initialPhone != null && !initialPhone.equals("")) {
            phoneInput.setText(initialPhone);
        }
        captchaImage = (ImageView) findViewById(R.id.iv_captcha);
        captchaImage.setOnClickListener(this);
        captchaInput = (EditText) findViewById(R.id.edit_captcha);
        alreadySendText = (TextView) findViewById(R.id.tv_already_send);
        phoneClearEdit.setClearButtonListener(new PhoneClearListener(this));
        smsClearEdit.setClearButtonListener(new SmsCodeClearListener(this));
        updatePhoneFilter();
    }

    /**
     * 更新用户手机的filter，根据用户选择的不同的
     * 的国家，来设定不同的过滤器。
     */
    private void updatePhoneFilter() {
        // setFilters replaces the whole filter array, so this also drops any earlier length
        // filter.
        if (countryCode == 86) {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
    }

    private void initActionBar() {
        mainTitle = (TextView) findViewById(R.id.main_title);
        mainTitle.setText(R.string.cloudphotos_register);
        actionBarLeftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        actionBarLeftLabel.setOnClickListener(this);
        actionBarLeftLabel.setText(R.string.cloudphotos_last_step);
        actionBarLeftLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        actionBarRightLabel = (TextView) findViewById(R.id.action_bar_right_label);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionBarRightLabel
                .getLayoutParams();
        // The right margin is zeroed and the params are set again so the label moves to the edge.
        // The label stays hidden until gotoCheckPhone shows it.
        layoutParams.rightMargin = 0;
        actionBarRightLabel.setLayoutParams(layoutParams);
        actionBarRightLabel.setOnClickListener(this);
        actionBarRightLabel.setText(R.string.cloudphotos_set_accountnext_step);
        actionBarRightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.cloudphotos_btn_arrow_selector, 0);
        actionBarRightLabel.setVisibility(View.GONE);
    }

    /**
     * Empties the old code before requesting a new one, so the user types a fresh code.
     */
    private void clearSmsCode() {
        smsCodeInput.setText("");
        sendSmsCode();
    }

    private void requestCaptcha() {
        // A new random UUID signature gives every load its own Glide cache key, so a fresh captcha
        // image is fetched each time instead of a cached one.
        Glide.with(hostContext).load(AccountRequests.getCaptchaUrl(this))
                .signature(new StringSignature(UUID.randomUUID().toString())).into(new RegisterCaptchaTarget(this));
    }

    /**
     * 打开用户协议
     */
    private void openUserProtocol() {
        Intent intent = new Intent(this, com.renvozo.cloudphotos.app.account.activity.CommonWebViewActivity.class);
        intent.putExtra("link_url", ApiUrls.userProtocolUrl);
        intent.putExtra("title", getString(R.string.cloudphotos_user_protocol));
        startActivity(intent);
    }

    private void openCountryCodeSelector() {
        Intent intent = new Intent(this, MobilePhoneInternationalCodeActivity.class);
        // onActivityResult matches this request code to read EXTRA_COUNTRY_CODE.
        startActivityForResult(intent, 4105);
    }

    /**
     * 检查手机号是否规范
     * @return 是否有效
     */
    private boolean checkPhoneFormat() {
        // && binds tighter than ||, so the check fails for an 86 number whose length is not 11, or
        // for any text PhoneNumberUtils does not accept as a global number. Example: code 44 with
        // "07700900" skips the length test, and only isGlobalPhoneNumber decides.
        if (86 == countryCode && phoneInput.getText().length() != 11
                || !PhoneNumberUtils.isGlobalPhoneNumber(phoneInput.getText().toString())) {
            ToastUtil.show(getString(R.string.cloudphotos_phone_form_error));
            return false;
        }
        return true;
    }

    /**
     * 请求服务器发送验证码
     */
    protected void sendSmsCode() {
        if (NetworkStateUtils.isNetworkAvailable(this)) {
            if (fromType.equals("from_register")) {
                // The final argument is 0 for the first send and 1 after gotoCheckPhone. The
                // captcha text is empty unless the captcha box was filled in. Both branches report
                // to registerCallback.
                AccountRequests.sendPhoneVerifyCode(this, "register", phoneInput.getText().toString(),
                        countryCode, captchaInput.getText().toString(), !isCodeSent ? 0 : 1, registerCallback);
            } else {
                AccountRequests.sendPhoneVerifyCode(this, "reset_password", phoneInput.getText().toString(),
                        countryCode, captchaInput.getText().toString(), !isCodeSent ? 0 : 1, registerCallback);
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * Switches the screen to the code-entry step. The phone field and country picker are locked,
     * the next label is shown but disabled, the captcha and protocol views are hidden, and the
     * resend countdown starts.
     */
    protected void gotoCheckPhone() {
        Debug.debug("gotoCheckPhone is called");
        smsCodeInput.setEnabled(true);
        smsCodeInput.requestFocus();
        mainTitle.setText(R.string.cloudphotos_set_accountbind_phone);
        actionBarRightLabel.setVisibility(View.VISIBLE);
        setNextButtonEnabled(false);
        captchaLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = captchaLayout.getLayoutParams();
        // The collapsed captcha height is stored here, and showCaptchaBox sets it back to 100dp
        // before showing the box.
        layoutParams.height = ScreenUtils.dpToPx(34F);
        captchaLayout.setLayoutParams(layoutParams);
        captchaLayout.requestLayout();
        userProtocolButton.setVisibility(View.GONE);
        countryCodeView.setEnabled(false);
        phoneInput.setEnabled(false);
        phoneInput.setTextColor(grayColor);
        String channel = ChannelUtil.getChannel();
        if (!channel.equals("en")) {
            DisplayMetrics displaymetrics = Resources.getSystem()
                    .getDisplayMetrics();
            // On non-"en" channels, screens narrower than 490 pixels shrink the message to 13dp.
            if (displaymetrics.widthPixels < 490) {
                messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
            }
        }
        // The format argument is the code, a space and the number, for example "86 13800138000".
        // The result is rendered as HTML.
        messageText.setText(Html.fromHtml(String.format(getString(R.string.cloudphotos_set_accounthave_sended_msg),
                (new StringBuilder()).append(countryCode).append(" ").append(phoneInput.getText().toString()).toString())));
        messageText.setVisibility(View.VISIBLE);
        loginText.setVisibility(View.GONE);
        loginTipText.setVisibility(View.GONE);
        loginTipText.setText(R.string.cloudphotos_resend_message_tip);
        loginImmediatelyLayout.setGravity(Gravity.LEFT);
        // These three steps go in this order: the flag first, then the 60-second start value, then
        // message 2 to the handler.
        isCodeSent = true;
        countdownSeconds = 60;
        handler.sendEmptyMessage(2);
        phoneClearEdit.setClearButtonVisiable(View.INVISIBLE);
        // Clears the captcha text so a later send does not reuse it.
        captchaInput.getText().clear();
    }

    protected void submitSmsCode() {
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            showNetworkError();
        } else if (TextUtils.isEmpty(smsCodeInput.getText().toString())) {
            ToastUtil.show(getString(R.string.cloudphotos_hint_input_sms_code));
        } else {
            // The loading state is shown before the fromType check. Only the three named fromType
            // values start a request.
            showLoading();
            if (fromType.equals("from_register") || fromType.equals("from_bind_phone")) {
                AccountRequests.registerByPhone(this, String.valueOf(countryCode),
                        phoneInput.getText().toString(), smsCodeInput.getText().toString(), smsCallback);
            } else if (fromType.equals("from_forget_password")) {
                AccountRequests.resetPasswordVerifyCode(this, String.valueOf(countryCode),
                        phoneInput.getText().toString(), smsCodeInput.getText().toString(), smsCallback);
            }
        }
    }

    protected void gotoConfirmPassword() {
        Intent intent = new Intent(this, ConfirmPasswordActivity.class);
        // Passes fromType, the number, the country code and the trimmed SMS code. The result
        // arrives in onActivityResult under request code 4356.
        intent.putExtra("EXTRA_FROM_CHECK", fromType);
        intent.putExtra("PHONE_NUMBER", phoneInput.getText().toString());
        intent.putExtra("COUNTRY_CODE", countryCode);
        intent.putExtra("SMS_CODE", smsCodeInput.getText().toString().trim());
        startActivityForResult(intent, 4356);
    }

    protected void showRegisterConfirm() {
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(R.string.cloudphotos_register_confirm);
        userProtocolButton.setVisibility(View.VISIBLE);
    }

    protected void showCaptchaBox() {
        // The box is expanded to 100dp before it is made visible. The image is then loaded into
        // it.
        ViewGroup.LayoutParams layoutParams = captchaLayout.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(100F);
        captchaLayout.setLayoutParams(layoutParams);
        captchaLayout.requestLayout();
        captchaLayout.setVisibility(View.VISIBLE);
        requestCaptcha();
    }

    protected void onRegisterClick() {
        // The resend path skips the network and format checks here, although sendSmsCode still
        // checks the network. The first-send path disables SMS input and shows loading only after
        // both checks pass.
        if (isCodeSent) {
            smsCodeInput.setEnabled(true);
            clearSmsCode();
            StatisticEventLogger.logLoginRegisterResendSmsCode();
        } else if (NetworkStateUtils.isNetworkAvailable(this)) {
            if (checkPhoneFormat()) {
                smsCodeInput.setEnabled(false);
                showLoading();
                sendSmsCode();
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
        // Results other than RESULT_OK are ignored for both request codes.
        if (Activity.RESULT_OK == resultCode) {
            if (4105 == requestCode) {
                data.getStringExtra("EXTRA_COUNTRY_NAME");
                // If the extra is missing this gives 0. refreshPhoneInput then applies the non-86
                // rule to the current text and sets the button state to match.
                int code = data.getIntExtra("EXTRA_COUNTRY_CODE", 0);
                countryCodeView.setText("+" + String.valueOf(code));
                countryCode = code;
                refreshPhoneInput(phoneInput.getText().toString());
            }
            // Returning from the confirm screen shows a cleared captcha box, but only when
            // isSmsSent is true.
            if (requestCode == 4356 && isSmsSent) {
                captchaInput.setText("");
                showCaptchaBox();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap is handled only when isFrequentCall(500L) returns false. The refresh button and
        // the captcha image both reload the captcha.
        if (!isFrequentCall(500L)) {
            int id = view.getId();
            if (id == R.id.tv_register) {
                onRegisterClick();
            } else if (id == R.id.tv_login) {
                gotoLogin(false);
            } else if (id == R.id.action_bar_left_label) {
                onBackPressed();
            } else if (id == R.id.action_bar_right_label) {
                submitSmsCode();
            } else if (id == R.id.btn_user_protocol) {
                openUserProtocol();
            } else if (id == R.id.tv_country) {
                openCountryCodeSelector();
            } else if (id == R.id.refresh_captcha || id == R.id.iv_captcha) {
                requestCaptcha();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cloudphotos_register_activity);
        // Both calls look up views, so they must follow setContentView.
        initialize(bundle);
        adjustActionBarWidth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Sends message 1 and then removes any pending message 2.
        handler.sendEmptyMessage(1);
        handler.removeMessages(2);
    }

    /**
     * This is the method greenrobot EventBus calls for posted LoginEvent objects. A null event or
     * a null user is ignored. Otherwise the id is stored as a long, the login is reported and the
     * screen finishes.
     */
    public void onEvent(LoginEvent event) {
        if (event != null && event.getUser() != null) {
            CacheUtil.saveUserId(event.getUser().getId().longValue());
            StatisticsReporter.reportLogin();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
