/*
 * Runs the login screen. The user can enter a phone number with a country code or an email, a
 * password and sometimes a captcha, or can authorize through one of three third-party platforms;
 * the request then goes to the account server through AccountRequests. handleLoginResult reads a
 * parsed reply. It may open the perfect-information screen, open the bind-phone screen, or store
 * the user and post a LoginEvent, which this activity receives in onEvent before it closes. The
 * emailLoginMode flag and countryCode are shared by the length filters, the validation and the
 * request building, so both must be current before updateInputFilter or doLogin runs.
 */
package com.renvozo.cloudphotos.app.account.activity;

import com.renvozo.account.activity.MobilePhoneInternationalCodeActivity;
import com.renvozo.account.activity.PerfectInfomationActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.account.AccountState;
import com.renvozo.account.AccountPrefs;
import com.renvozo.account.AccountValidator;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.oauth.OauthBean;
import com.renvozo.account.util.MobileCodeLoader;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.library.util.Debug.Debug;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import unnamed.WeiboPrefs;
import unnamed.TencentPreferences;
import unnamed.WeixinUserCache;
import unnamed.RevokeParams;
import unnamed.LoginAuthParams;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

/**
 * 登录页
 */
public class LoginActivity extends CpBaseActivity implements View.OnClickListener {
    EditText passwordInput;
    EditText phoneInput;
    ImageView captchaImageView;
    /**
     * Starts at 86. The value 86 picks the strict 11-digit rules in updateInputFilter,
     * isAccountWellFormed and isInputFormatValid. Any other code uses looser limits.
     */
    int countryCode = 86;// 国家区号
    TextView phoneLoginView;// 登录按钮
    boolean emailLoginMode = false;// 邮件登录方式
    /**
     * Set once the server asks for a captcha. It outlives recreation through needShowCaptchaKey,
     * and a 4355 result re-shows the captcha while it is true.
     */
    private boolean needCaptcha = false; // 是否需要验证码
    private static String needShowCaptchaKey = "STATE_KEY_NEED_SHOW_CAPTCHA";
    private TextView backLabel;
    private Button refreshCaptchaButton;
    private EditText captchaInput;
    private TextView weiboLoginView;
    private TextView qqLoginView;
    private TextView weixinLoginView;
    private TextView countryCodeView;
    private ImageView emailIconView;
    private ClearEditText phoneNumberField;
    private ClearEditText passwordField;
    private Button loginByMailButton;
    private Button loginByMobileButton;
    /**
     * Holds the platform from the most recent third-party login attempt, replaced by each
     * loginWith method.
     */
    private Platform sharePlatform = null;
    /**
     * Each watcher, listener and response handler is built once per activity instance with this
     * activity passed in, so every request and text change reuses the same objects.
     */
    private TextWatcher phoneTextWatcher = new PhoneTextWatcher(this);
    private TextWatcher passwordTextWatcher = new PasswordTextWatcher(this);
    private View.OnClickListener outerLayoutClickListener = new OuterLayoutClickListener(
            this);
    private TextHttpResponseHandler loginCallback = new LoginCallback(this);
    private TextHttpResponseHandler accountCallback = new AccountCallback(this);

    private PlatformActionListener platformListener = new PlatformListener(
            this);
    Gson gson = new Gson();
    private TextHttpResponseHandler thirdPartyLoginCallback = new ThirdPartyLoginCallback(
            this);

    /**
     * Reads the token already stored for the chosen platform: 100 reads the "weixin" cache, 101
     * reads the "qq" preferences plus an expiry, and 102 reads "weibo". Any other type leaves
     * token and mode empty and still sends the request.
     */
    void loginByThirdParty(int loginType) {
        StatisticEventLogger.logLoginRegisterConfirm();

        showLoading();
        String token = "";
        String loginMode = "";
        // Stays 0 unless the stored QQ expiry parses as a long.
        long expires = 0;
        switch (loginType) {
        case 100:
            token = WeixinUserCache.getAccessToken(hostContext);
            loginMode = "weixin";
            break;
        case 101:
            token = TencentPreferences.readAccessToken(hostContext);
            try {
                String st = TencentPreferences.readExpiresTime(hostContext);
                // A missing or non-numeric stored string makes parseLong throw
                // NumberFormatException. It is logged, and expires keeps 0.
                expires = Long.parseLong(st);
            } catch (NumberFormatException e) {
                Debug.warning(LoginActivity.class.getSimpleName(), e);
            }
            loginMode = "qq";
            break;
        case 102:
            token = WeiboPrefs.readToken(hostContext);
            loginMode = "weibo";
            break;
        }
        Debug.debug("authByExtralPlat  type " + loginType
                + " expires_in " + expires);

        AccountRequests.loginByPlatform(hostContext, loginMode, token, expires,
                null, thirdPartyLoginCallback);
    }

    /**
     * 登录失效提示框
     */
    private void showTokenExpiredTip(Intent intent) {
        // Does nothing unless the intent carries the extra. If the extra is present but empty, the
        // default invalid-token message is shown instead.
        if (intent.hasExtra("tokenExpire")) {
            String tokenTip = intent.getStringExtra("tokenExpire");
            if (TextUtils.isEmpty(tokenTip)) {
                tokenTip = getString(R.string.cloudphotos_token_invalid_tip);
            }

            // The dialog can be cancelled with back, but a touch outside does not dismiss it.
            new AlertDialogBuilder(this).setMessage(tokenTip)
                    .setCancelable(true).setCanceledOnTouchOutside(false)
                    .setPositiveButton(R.string.cloudphotos_ok,
                            new TokenExpiredListener(this))
                    .create().show();
        }
    }

    /**
     * Order matters here. The views must be found before showCaptcha or initPhoneAndCountry write
     * to them. The EventBus registration is matched by unregister in onDestroy.
     */
    private void initialize(Bundle savedInstanceState) {
        initTitleBar();
        initViews();
        if (savedInstanceState != null) {
            needCaptcha = savedInstanceState.getBoolean(needShowCaptchaKey);
            if (needCaptcha) {
                showCaptcha();
            }
        }
        initPhoneAndCountry();
        EventBus.getDefault().register(this);
    }

    /**
     * open the bind phone activity
     * 
     * @param bean 推荐的用户信息，可为空
     * @param fromCheck 从哪个位置调用( 登录或者是 注册)
     * @param suggestReset 是否可以通过 重设密码的方式 去 绑定手机
     * @param bindUId 可以被 重设密码 绑定的 UId
     */
    private void startBindPhone(SuggestionBean bean, String fromCheck,
            boolean suggestReset, long bindUId) {
        // Started with request code 4355. onActivityResult uses that code to re-show a cleared
        // captcha when needCaptcha is set.
        Intent intent = new Intent(this, ExternalBindPhoneActivity.class);
        intent.putExtra("EXTRA_FROM_CHECK", fromCheck);
        // Whatever the account field holds, phone number or email, goes under this key.
        intent.putExtra("MAIL_ADDRESS", phoneInput.getText()
                .toString());
        intent.putExtra("COUNTRY_CODE", countryCode);
        intent.putExtra("IS_SUGGEST_RESET", suggestReset);
        intent.putExtra("BIND_UID", bindUId);
        if (bean != null) {
            intent.putExtra("EXTRA_SUGGESTION_BEAN", bean);
        }
        startActivityForResult(intent, 4355);
    }

    /**
     * Checks the reply in a fixed priority. A null reply shows a toast. Next comes a non-empty
     * initial login token, then a non-empty initial bind token, then a user object. A reply with
     * none of these shows the server-error toast. The first match wins, so a reply carrying both
     * tokens goes only to the perfect-information screen.
     */
    void handleLoginResult(OauthBean result, String fromCheck) {
        if (result == null) {
            ToastUtil.show(getString(R.string.cloudphotos_server_exception));
            return;
        }
        if (!TextUtils.isEmpty(result.getInitial_login_token())) {
            // 完善信息
            OauthBean oauth = new OauthBean();
            oauth.setInitial_login_token(result.getInitial_login_token());
            OauthPreferences.saveBean(this, oauth);
            SuggestionBean suggestedData = result.getSuggested_data();
            Intent perfectIntent = new Intent(this,
                    PerfectInfomationActivity.class);
            perfectIntent.putExtra("EXTRA_FROM_PERFECT_INFO",
                    "from_phone_login");
            if (suggestedData != null) {
                perfectIntent.putExtra("EXTRA_SUGGESTION_BEAN",
                        suggestedData);
            }
            startActivity(perfectIntent);
        } else if (!TextUtils.isEmpty(result.getInitial_bind_token())) {
            // 绑定手机
            OauthBean oauth = new OauthBean();
            oauth.setInitial_bind_token(result.getInitial_bind_token());
            OauthPreferences.saveBean(this, oauth);
            startBindPhone(result.getSuggested_data(), fromCheck,
                    result.is_suggest_reset_password(), result.getBind_uid());
        } else if (result.getUser() != null) {
            // 登录成功
            User user = result.getUser();
            // Stores the user, the account id as a string and the whole reply bean before posting.
            // This way anything that handles LoginEvent, including onEvent here, already finds
            // them saved.
            UserDbManager.saveUser(user);
            OauthPreferences.saveAccount(this, Long.toString(user.getId()));
            OauthPreferences.saveBean(this, result);
            EventBus.getDefault().post(new LoginEvent(user));
        } else {
            ToastUtil.show(getString(R.string.cloudphotos_server_exception));
        }
    }

    /**
     * 错误码为 21008 时提示注册，为 21019 或者 21021 时展示验证码
     */
    void handleLoginError(JSONObject json) throws JSONException {
        // getString and getInt throw JSONException when a key is absent, and that exception goes
        // to the caller. Code 21008 shows only the register dialog with no toast. The captcha
        // codes toast and then show the captcha. Every other code only toasts.
        String error = json.getString("error");
        final int error_code = json.getInt("error_code");
        if (error_code == 21008) {
            showRegisterDialog();
        } else {
            ToastUtil.show(error);
            if (21019 == error_code || 21021 == error_code) {
                needCaptcha = true;
                showCaptcha();
            }
        }
    }

    /**
     * Gives a length check only. Email mode needs any non-empty text. Phone mode with code 86
     * needs exactly 11 characters, so a 10-digit entry fails. Other codes need at least 8
     * characters, and with the length filter at 16 that leaves 8 to 16.
     */
    final boolean isAccountWellFormed() {

        String phone = phoneInput.getText().toString();
        int phoneLength = phone.length();

        // 如果邮件登录非空
        if (emailLoginMode) {
            if (TextUtils.isEmpty(phoneInput.getText())) {
                return false;
            }
        } else { // 手机登录
            if (this.countryCode == 86) { // 86 国内电话号码
                return phoneLength == 11;
            } else { // 国外
                return phoneLength >= 8;
            }
        }
        return true;
    }

    /**
     * Like startBindPhone, but it passes the phone number under PHONE_NUMBER and the trimmed
     * password, and it always marks the caller as phone login.
     */
    final void startBindPhoneWithPassword() {
        Intent intent = new Intent(this, ExternalBindPhoneActivity.class);

        intent.putExtra("EXTRA_FROM_CHECK",
                "from_phone_login");
        intent.putExtra("COUNTRY_CODE", countryCode);
        intent.putExtra("PHONE_NUMBER", phoneInput.getText()
                .toString());
        intent.putExtra("PASSWORD", passwordInput.getText()
                .toString().trim());
        startActivityForResult(intent, 4355);
    }

    private void initTitleBar() {
        TextView mainTitle = (TextView) findViewById(R.id.main_title);
        mainTitle.setText(R.string.cloudphotos_login_meitu_cloudphotos);

        // 修改左边按钮为返回按钮
        backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        // The back label's clicks reach onClick, which calls onBackPressed.
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setOnClickListener(this);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);

    }

    /**
     * 根据Intent传入的值或者缓存的值设置当前界面的phone和区号
     */
    private void initPhoneAndCountry() {
        // 得到手机号并且显示在输入框
        String phone = getIntent().getStringExtra("PHONE_NUMBER");
        // A phone number from the intent overrides the cached last-login phone.
        if (TextUtils.isEmpty(phone)) {
            phone = CacheUtil.getLastLoginPhone();
        }
        // Finding any phone forces the screen into phone mode: phone keyboard, phone hint, mobile
        // button highlighted, emailLoginMode false and the password cleared.
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            // Puts the cursor after the prefilled text.
            phoneInput.setSelection(phoneInput.getText().length());
            countryCodeView.setVisibility(View.VISIBLE);
            phoneNumberField
                    .setHintText(getString(R.string.cloudphotos_hint_input_phone_number));
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            emailIconView.setVisibility(View.GONE);
            loginByMailButton.setTextColor(getResources().getColor(
                    R.color.main_gray));
            loginByMobileButton.setTextColor(getResources().getColor(
                    R.color.main_black));
            emailLoginMode = false;
            passwordInput.setText("");
        }

        // 得到国家区号并且显示出来
        int tempCode = getIntent().getIntExtra("COUNTRY_CODE",
                -1);
        // -1 is the default meaning the intent had no code, so the cached string is tried next.
        if (tempCode == -1) {
            String tempCodeStr = CacheUtil.getLastLoginCountryCode();
            if (!TextUtils.isEmpty(tempCodeStr)) {
                tempCode = Integer.valueOf(tempCodeStr);
            }
        }
        // A value of 0 or less keeps the current countryCode. A positive code is taken only if
        // MobileCodeLoader returns a two-element entry for it.
        if (tempCode > 0) {
            String[] countryCodeInfo = MobileCodeLoader.getCountryAndCode(
                    this, tempCode);
            if (countryCodeInfo != null && countryCodeInfo.length == 2) {
                this.countryCode = tempCode;
                countryCodeView.setText("+" + this.countryCode);
            }
        }
    }

    private void initViews() {
        phoneLoginView = (TextView) findViewById(R.id.tv_phone_login);
        phoneLoginView.setOnClickListener(this);
        // The login button starts disabled.
        phoneLoginView.setEnabled(false);
        phoneNumberField = (ClearEditText) findViewById(R.id.cet_phone_number);
        phoneInput = phoneNumberField.getInputView();
        phoneInput.requestFocus();
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.addTextChangedListener(phoneTextWatcher);

        passwordField = (ClearEditText) findViewById(R.id.cet_password);
        passwordInput = passwordField.getInputView();
        passwordInput.addTextChangedListener(passwordTextWatcher);
        // Passwords are capped at 16 characters.
        passwordInput
                .setFilters(new InputFilter[] { new LengthFilter(16) });

        countryCodeView = (TextView) findViewById(R.id.tv_country);
        countryCodeView.setOnClickListener(this);

        emailIconView = (ImageView) findViewById(R.id.email_icon_iv);
        loginByMailButton = (Button) findViewById(R.id.btn_login_by_mail);
        loginByMailButton.setOnClickListener(this);
        loginByMobileButton = (Button) findViewById(R.id.btn_login_by_mobile);
        loginByMobileButton.setOnClickListener(this);

        findViewById(R.id.btn_forget_password).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);

        // 客户端进入登陆页，需要显示登陆页的状态，在此进行设置
        AccountState.getInstance().setLoginShowing(true);

        captchaImageView = (ImageView) findViewById(R.id.iv_captcha);
        captchaImageView.setOnClickListener(this);
        captchaInput = (EditText) findViewById(R.id.edit_captcha);
        refreshCaptchaButton = (Button) findViewById(R.id.refresh_captcha);
        refreshCaptchaButton.setOnClickListener(this);
        weiboLoginView = (TextView) findViewById(R.id.login_by_weibo);
        weiboLoginView.setOnClickListener(this);
        qqLoginView = (TextView) findViewById(R.id.login_by_qq);
        qqLoginView.setOnClickListener(this);
        weixinLoginView = (TextView) findViewById(R.id.login_by_weixin);
        weixinLoginView.setOnClickListener(this);

        // Runs with the initial state, phone mode and 86, so the phone field starts capped at 11
        // characters.
        updateInputFilter();
    }

    /**
     * Email mode allows 40 characters, code 86 allows 11 and other codes allow 16. setFilters
     * replaces the whole filter array each time.
     */
    private void updateInputFilter() {
        if (emailLoginMode) {
            phoneInput.setFilters(new InputFilter[] { new LengthFilter(40) });
        } else {
            if (countryCode == 86) {
                phoneInput.setFilters(new InputFilter[] { new LengthFilter(11) });
            } else {
                phoneInput.setFilters(new InputFilter[] { new LengthFilter(16) });
            }
        }
    }

    /**
     * Reveals the captcha row and divider and fetches a new image. It attaches the outer-layout
     * click listener only from this point on.
     */
    private void showCaptcha() {
        findViewById(R.id.rl_captcha).setVisibility(View.VISIBLE);
        findViewById(R.id.view_captcha_line).setVisibility(View.VISIBLE);
        loadCaptcha();
        findViewById(R.id.outer_layout).setOnClickListener(
                outerLayoutClickListener);
    }

    /**
     * 加载验证码,每次都需要传入一个新的UUID
     */
    private void loadCaptcha() {
        // A fresh random UUID as the Glide signature gives each load a new cache key, so the same
        // captcha URL is fetched again instead of served from cache.
        Glide.with(hostContext).load(AccountRequests.getCaptchaUrl(this))
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(new CaptchaCallback(this));
    }

    /**
     * 点击切换登录按钮
     */
    private void switchLoginMode() {
        // onClick flips emailLoginMode before calling this method, so the branch below describes
        // the mode being entered. The text typed in the mode being left is captured here.
        String tempNum = phoneInput.getText().toString();
        phoneInput.setText("");
        // Both fields are cleared on every switch, so no password carries over between modes.
        passwordInput.setText("");

        // 如果是邮件登录方式
        if (emailLoginMode) {
            // Called after the flag flip, so the 40-character email limit applies before the saved
            // email is put back.
            updateInputFilter();
            // 如果邮箱帐号不为空，要保留帐号
            String tempMail = AccountPrefs.getTempAccountMail();
            if (!TextUtils.isEmpty(tempMail)) {
                phoneInput.setText(tempMail);
                phoneInput.setSelection(tempMail.length());
            }
            countryCodeView.setVisibility(View.GONE);
            emailIconView.setVisibility(View.VISIBLE);
            phoneNumberField
                    .setHintText(getString(R.string.cloudphotos_hint_email));
            phoneInput
                    .setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

            loginByMailButton.setTextColor(getResources().getColor(
                    R.color.main_black));
            loginByMobileButton.setTextColor(getResources().getColor(
                    R.color.main_gray));
            // The text from phone mode and the current country code are parked in AccountPrefs.
            // For example, "13800000000" typed before switching to email returns when the user
            // switches back.
            AccountPrefs.setTempAccountPhoneNum(tempNum);
            AccountPrefs.setTempAccountCountryCode(countryCode + "");
        } else {
            // Restores the 11- or 16-character phone limit before the saved number is put back.
            updateInputFilter();
            // 手机登录
            // 如果手机号码不为空，要保留手机号码
            String savedNum = AccountPrefs.getTempAccountPhoneNum();
            String tempCountry = AccountPrefs.getTempAccountCountryCode();
            if (!TextUtils.isEmpty(savedNum)) {

                phoneInput.setText(savedNum);
                Debug.debug("tempNum = " + savedNum);
                Debug.debug("tempMail.length() = " + savedNum.length());
                phoneInput.setSelection(savedNum.length());
            }
            if (!TextUtils.isEmpty(tempCountry)) {
                // The label is rewritten from the countryCode field. The stored temp code only
                // decides whether it is rewritten.
                countryCodeView.setText("+" + countryCode);
            }
            countryCodeView.setVisibility(View.VISIBLE);
            emailIconView.setVisibility(View.GONE);
            phoneNumberField
                    .setHintText(getString(R.string.cloudphotos_hint_input_phone_number));
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

            loginByMailButton.setTextColor(getResources().getColor(
                    R.color.main_gray));
            loginByMobileButton.setTextColor(getResources().getColor(
                    R.color.main_black));
            // The text typed in email mode is parked as the temp email for the next switch.
            AccountPrefs.setTempAccountMail(tempNum);
        }

    }

    private void startCountryCodePicker() {
        // Request code 4105 is matched in onActivityResult, which applies the picked code and
        // refreshes the length filter.
        startActivityForResult(new Intent(this,
                MobilePhoneInternationalCodeActivity.class),
                4105);
    }

    private void startForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        // The phone number is prefilled only in phone mode with a non-empty field. The country
        // code is always passed.
        if (!emailLoginMode
                && !TextUtils.isEmpty(phoneInput.getText().toString())) {
            intent.putExtra("init_phone_num", phoneInput.getText().toString());
        }
        intent.putExtra("init_country_code", countryCode);
        startActivity(intent);
    }

    /**
     * Email mode checks the address format. Phone mode checks the format only for code 86, so
     * numbers with other codes pass this step unchecked.
     */
    private boolean isInputFormatValid() {
        // 邮箱登录
        if (emailLoginMode) {
            if (!AccountValidator.isValidEmail(phoneInput.getText().toString())) {
                ToastUtil.show(getString(R.string.cloudphotos_email_form_error));
                return false;
            }
        } else if (86 == countryCode) {// 输入手机
            if (!AccountValidator.isValidPhoneNumber(phoneInput.getText().toString())) {
                ToastUtil.show(getString(R.string.cloudphotos_phone_form_error));
                return false;
            }
        }
        return true;
    }

    /**
     * Checks come first, in this order: network, then input format. showLoading runs only when
     * both pass. The captcha text is always sent and is empty while the captcha row is hidden.
     */
    private void doLogin() {
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }
        if (!isInputFormatValid()) {
            return;
        }
        showLoading();
        if (emailLoginMode) {
            // 邮箱登录
            AccountRequests.loginByEmail(this, phoneInput.getText().toString(),
                    passwordInput.getText().toString().trim(), captchaInput
                            .getText().toString(), loginCallback);
        } else {
            AccountRequests.loginByPhone(this, phoneInput.getText().toString(),
                    passwordInput.getText().toString(), countryCode,
                    captchaInput.getText().toString(), loginCallback);
            // 手机登录
        }
    }

    private void showRegisterDialog() {
        // Shown for error code 21008. Cancel can come from back, but not from a touch outside.
        new AlertDialogBuilder(hostContext)
                .setMessage(R.string.cloudphotos_recomment_to_register)
                .setNegativeButton(R.string.cloudphotos_cancel, new CancelRegisterListener(this))
                .setPositiveButton(R.string.cloudphotos_register,
                        new RegisterDialogListener(this)).setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    final void goToRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        String phone = phoneInput.getText().toString().trim();
        // The phone number is forwarded only when it is non-empty and the screen is in phone mode.
        // The country code is always sent.
        if (!TextUtils.isEmpty(phone) && !emailLoginMode) {
            intent.putExtra("PHONE_NUMBER", phone);
        }
        intent.putExtra("COUNTRY_CODE", this.countryCode);
        startActivity(intent);
    }

    /**
     * This path has no network check. Any exception while getting or authorizing the platform is
     * printed and swallowed.
     */
    private void loginWithWeibo() {
        try {
            sharePlatform = ShareManager.getPlatform(this,
                    PlatformSinaWeibo.class);
            sharePlatform.setPlatformActionListener(platformListener);
            RevokeParams authRequest = new RevokeParams();
            authRequest.autoLogin = true;
            sharePlatform.authorize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loginWithWeixin() {
        if (!NetworkStateUtils.isNetworkAvailable(hostContext)) {
            showNetworkError();
            return;
        }
        // Uses autoLogin and skips the user-info request, so only authorization is asked for.
        sharePlatform = ShareManager.getPlatform(this, PlatformWeixin.class);
        sharePlatform.setPlatformActionListener(platformListener);
        LoginAuthParams authRequest = new LoginAuthParams();
        authRequest.autoLogin = true;
        authRequest.requestUserInfo = false;
        sharePlatform.doAction(authRequest);
    }

    private void loginWithQq() {
        if (!NetworkStateUtils.isNetworkAvailable(hostContext)) {
            showNetworkError();
            return;
        }
        sharePlatform = ShareManager.getPlatform(this, PlatformTencent.class);
        // Logs out any existing authorization first, so each tap starts a fresh authorization.
        if (sharePlatform.isAuthorized()) {
            sharePlatform.logout();
        }
        sharePlatform.setPlatformActionListener(platformListener);
        sharePlatform.authorize();
    }

    final void hideKeyboard() {
        ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for 4105 and 4355 change this screen's state.
        if (RESULT_OK == resultCode) {
            if (4105 == requestCode) {
                // A missing extra yields 0. The label then shows "+0", and the filter falls to the
                // 16-character non-86 limit.
                countryCode = data.getIntExtra("EXTRA_COUNTRY_CODE",
                        0);
                StringBuilder countryCodeState = new StringBuilder();
                countryCodeState.append("+").append(String.valueOf(countryCode));
                countryCodeView.setText(countryCodeState.toString());
                // Needed so a change between 86 and another code immediately switches the phone
                // field between 11 and 16 characters.
                updateInputFilter();
            } else if (requestCode == 4355) {
                // 登录出现错误（需要验证码情况下），显示验证码进行重新登录

                if (needCaptcha) {
                    captchaInput.setText("");
                    showCaptcha();
                }
            }
        }

        Debug.debug(LoginActivity.class.getSimpleName(), "requestCode:"
                + requestCode);
        // Every result, whatever its code or status, is passed to ShareManager so a third-party
        // authorization can finish. Code 11101 is handed over as 10103.
        requestCode = requestCode == 11101 ? 10103
                : requestCode;
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while isFrequentCall(500L) returns true.
        if (isFrequentCall(500L)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_phone_login) { // 登录
            doLogin();
            // Statistics are reported even when doLogin stopped at the network or format check.
            StatisticsReporter.reportLogin();
            StatisticEventLogger.logLoginRegisterLogin();
        } else if (id == R.id.btn_forget_password) {
            startForgetPassword();
        } else if (id == R.id.refresh_captcha || id == R.id.iv_captcha) {
            loadCaptcha();
        } else if (id == R.id.btn_register) {
            goToRegister();
        } else if (id == R.id.tv_country) {
            startCountryCodePicker();
        } else if (id == R.id.btn_login_by_mail) {
            // The mode buttons act only when the mode really changes, so tapping the current mode
            // does not wipe the fields.
            if (!emailLoginMode) {
                emailLoginMode = true;
                switchLoginMode();
            }
        } else if (id == R.id.btn_login_by_mobile) {
            if (emailLoginMode) {
                emailLoginMode = false;
                switchLoginMode();
            }
        } else if (id == R.id.login_by_weibo) {
            loginWithWeibo();

            StatisticsReporter.reportWeiboLogin();
            StatisticEventLogger.logLoginRegisterWeibo();
        } else if (id == R.id.login_by_weixin) {
            loginWithWeixin();

            StatisticsReporter.reportWeixinLogin();
            StatisticEventLogger.logLoginRegisterWechat();
        } else if (id == R.id.login_by_qq) {
            loginWithQq();

            StatisticsReporter.reportQqLogin();
            StatisticEventLogger.logLoginRegisterQq();
        } else if (id == R.id.action_bar_left_label) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, because every findViewById there depends on
        // it.
        setContentView(R.layout.cloudphotos_login_activity);
        initialize(savedInstanceState);
        showTokenExpiredTip(getIntent());

        StatisticsReporter.reportLoginPage();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, balancing the register call in initialize.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers LoginEvent here because initialize registers this activity. A null event
     * or a null user is ignored.
     */
    public void onEvent(LoginEvent event) {
        if (event == null || event.getUser() == null) {
            return;
        }
        // 保存用户 UId
        CacheUtil.saveUserId(event.getUser().getId());

        StatisticsReporter.reportLoginSuccess();
        // GalleryMainActivity opens only if CacheUtil.checkLogin passes, but the login screen
        // finishes in either case.
        if (CacheUtil.checkLogin()) {
            openActivity(GalleryMainActivity.class);
        }

        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because initPhoneAndCountry reads getIntent for the new phone
        // and country extras.
        setIntent(intent);
        initPhoneAndCountry();
        showTokenExpiredTip(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Debug.warning("onSaveInstanceState ...");
        // Restored in initialize, where a true value re-shows the captcha.
        outState.putBoolean(needShowCaptchaKey, needCaptcha);

        // 已保存状态，下次 onStop 跳过 saveLoginState
        isLoading = true;

    }

    @Override
    public void onStop() {
        // When isLoading is false, the temp account values are cleared. When it is true, it is
        // reset to false and the values are kept once. For example, a rotation keeps them, while
        // leaving the screen normally clears them.
        if (!isLoading) {
            AccountPrefs.clearTempAccount(hostContext);
        } else {
            isLoading = false;
        }
        super.onStop();
    }
}
