/*
 * Drives the sign-in screen, where the user logs in with a phone number or an email address plus a
 * password, or through Weibo, QQ or Weixin authorization. onClick sends each tap to the matching
 * action. Account logins go out through AccountRequests with handler objects that are given this
 * activity. Package-visible methods such as handleLoginError, handleOauthResult and
 * authByThirdPlatform turn results into UI steps. The shared fields emailMode, countryCode and
 * needCaptcha decide input limits, validation, which request is sent and whether the captcha row
 * is shown. A LoginEvent posted on EventBus reaches onEvent, which stores the user id and closes
 * the screen.
 */
package com.renvozo.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.renvozo.account.AccountPrefs;
import com.renvozo.account.AccountState;
import com.renvozo.account.AccountValidator;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthBean;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.util.MobileCodeLoader;
import com.renvozo.account.util.PackageUtil;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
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
import unnamed.RevokeParams;
import unnamed.WeiboPrefs;
import unnamed.TencentPreferences;
import unnamed.LoginAuthParams;
import unnamed.WeixinUserCache;
import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

public class LoginActivity extends CpBaseActivity implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores needCaptcha, so that initialize can
     * restore it when the activity is recreated.
     */
    private static String needShowCaptchaKey = "STATE_KEY_NEED_SHOW_CAPTCHA";

    TextView phoneLoginView;
    EditText accountInput;
    private TextView weiboLoginView;
    private TextView qqLoginView;
    EditText passwordInput;
    private TextView backLabel;
    private TextView weixinLoginView;
    private ClearEditText passwordInputLayout;
    private ClearEditText phoneInputLayout;
    private TextView countryCodeView;
    private ImageView emailIcon;
    private Button mailLoginButton;
    private Button mobileLoginButton;
    /**
     * The social platform most recently started by one of the loginWith methods; it is replaced on
     * each attempt.
     */
    private Platform platform = null;

    /**
     * Dialing code for phone login, starting at 86. It picks the length filter in
     * updateInputFilters and the length rule in isInputValid, and it is sent with phone logins and
     * passed to the register, forgot-password and bind screens.
     */
    int countryCode = 86;
    /**
     * Set once the server returns a captcha error code. While true, the captcha row is shown again
     * after recreation and after the bind screen returns.
     */
    private boolean needCaptcha = false;
    /**
     * True when the account field takes an email address and false for a phone number. It selects
     * the request in doLogin and the checks in validateAccount and isInputValid.
     */
    boolean emailMode = false;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_login_activity);
        initialize(savedInstanceState);
        StatisticsReporter.reportLoginPage();
    }

    /**
     * Views must exist before the saved captcha state is applied, because showCaptcha looks up
     * layout views and loads the captcha image into one of them.
     */
    private void initialize(Bundle savedInstanceState) {
        initTitleBar();
        initViews();
        if(savedInstanceState != null){
            needCaptcha = savedInstanceState.getBoolean(needShowCaptchaKey);
            if(needCaptcha)
                showCaptcha();
        }
        // Prefill runs after views are built and may switch the screen into phone mode.
        initInputFromIntent();
        // Registration here pairs with unregister in onDestroy; without it, onEvent would never
        // receive the LoginEvent that ends the screen.
        EventBus.getDefault().register(this);
    }

    ImageView captchaImage;
    private EditText captchaInput;
    private Button refreshCaptchaButton;

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.cloudphotos_login_meitu_cloudphotos);
        backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setOnClickListener(this);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
    }

    /**
     * Prefills the account field and country code, with intent extras taking priority over cached
     * values from the last login. Any phone number forces phone mode. The country code is read
     * into a local first and copied to the field only when MobileCodeLoader returns a two-element
     * entry for it; otherwise the field keeps its old value. Example: with no extras and a cached
     * code of 852 that the loader knows, countryCode becomes 852 and the label reads +852.
     */
    private void initInputFromIntent() {
        String tempNum = getIntent().getStringExtra("PHONE_NUMBER");
        if (TextUtils.isEmpty(tempNum)) {
            tempNum = CacheUtil.getLastLoginPhone();
        }

        if (!TextUtils.isEmpty(tempNum)) {
            accountInput.setText(tempNum);
            countryCodeView.setVisibility(View.VISIBLE);
            phoneInputLayout.setHintText(getString(R.string.cloudphotos_hint_input_phone_number));
            accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
            emailIcon.setVisibility(View.GONE);
            mailLoginButton.setTextColor(getResources().getColor(R.color.main_gray));
            mobileLoginButton.setTextColor(getResources().getColor(R.color.main_black));
            emailMode = false;
            passwordInput.setText("");
        }

        int countryCode = getIntent().getIntExtra("COUNTRY_CODE", -1);
        // -1 marks a missing COUNTRY_CODE extra, and only then is the cached code consulted; a
        // value of 0 or below from either source is ignored by the check that follows.
        if (countryCode == -1) {
            String lastLoginCountryCode = CacheUtil.getLastLoginCountryCode();
            if (!TextUtils.isEmpty(lastLoginCountryCode)) {
                countryCode = Integer.valueOf(lastLoginCountryCode);
            }
        }

        if (countryCode > 0) {
            String[] codeInfo = MobileCodeLoader.getCountryAndCode(this, countryCode);
            if (codeInfo != null && codeInfo.length == 2) {
                this.countryCode = countryCode;
                countryCodeView.setText(("+" + this.countryCode));
            }
        }
    }

    /**
     * Looks up every view and attaches this activity as the click listener, so that all taps
     * arrive in onClick.
     */
    private void initViews() {
        phoneLoginView = (TextView) findViewById(R.id.tv_phone_login);
        phoneLoginView.setOnClickListener(this);
        // The login button starts disabled; only the text watchers attached below can change it as
        // input is typed.
        phoneLoginView.setEnabled(false);

        phoneInputLayout = (ClearEditText) findViewById(R.id.cet_phone_number);
        accountInput = phoneInputLayout.getInputView();
        accountInput.requestFocus();
        accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
        accountInput.addTextChangedListener(phoneWatcher);

        passwordInputLayout = (ClearEditText) findViewById(R.id.cet_password);
        passwordInput = passwordInputLayout.getInputView();
        passwordInput.addTextChangedListener(passwordWatcher);
        // Passwords are capped at 16 characters.
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        countryCodeView = (TextView) findViewById(R.id.tv_country);
        countryCodeView.setOnClickListener(this);

        emailIcon = (ImageView) findViewById(R.id.email_icon_iv);

        mailLoginButton = (Button) findViewById(R.id.btn_login_by_mail);
        mailLoginButton.setOnClickListener(this);

        mobileLoginButton = (Button) findViewById(R.id.btn_login_by_mobile);
        mobileLoginButton.setOnClickListener(this);

        View forgetPwd = findViewById(R.id.btn_forget_password);
        forgetPwd.setOnClickListener(this);

        View register = findViewById(R.id.btn_register);
        register.setOnClickListener(this);

        // Marks the login screen as showing in AccountState.
        AccountState.getInstance().setLoginShowing(true);

        captchaImage = (ImageView)findViewById(R.id.iv_captcha);
        captchaImage.setOnClickListener(this);
        captchaInput = (EditText)findViewById(R.id.edit_captcha);

        refreshCaptchaButton = (Button)findViewById(R.id.refresh_captcha);
        refreshCaptchaButton.setOnClickListener(this);

        weiboLoginView = (TextView) findViewById(R.id.login_by_weibo);
        weiboLoginView.setOnClickListener(this);

        qqLoginView = (TextView) findViewById(R.id.login_by_qq);
        qqLoginView.setOnClickListener(this);

        weixinLoginView = (TextView) findViewById(R.id.login_by_weixin);
        weixinLoginView.setOnClickListener(this);

        updateInputFilters();
    }

    /**
     * Sets the account field's maximum length from the current mode: 40 characters for email, 11
     * for country code 86 and 16 for any other code. It must be called again whenever emailMode or
     * countryCode changes, as switchLoginMode and onActivityResult do.
     */
    private void updateInputFilters() {
        if (emailMode)
            accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        else {
            if (countryCode == 86) {
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            } else {
                accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            }
        }
    }

    /**
     * Reveals the captcha row and its divider and loads a new image. The outer-layout click
     * listener is installed only from here, so it exists only once a captcha has been shown.
     */
    private void showCaptcha() {
        View captchaLayout = findViewById(R.id.rl_captcha);
        captchaLayout.setVisibility(View.VISIBLE);

        View line = findViewById(R.id.view_captcha_line);
        line.setVisibility(View.VISIBLE);

        refreshCaptcha();
        findViewById(R.id.outer_layout).setOnClickListener(outerLayoutClickListener);
    }


    private void refreshCaptcha() {
        // a random signature forces a fresh captcha image instead of a cached one
        Glide.with(activityContext).load(AccountRequests.getCaptchaUrl(this))
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(new LoginAvatarTarget(this));
    }

    /**
     * A reused instance gets the new intent stored before it is prefilled, because
     * initInputFromIntent reads getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initInputFromIntent();
    }

    /**
     * The flag set here tells onStop that this stop belongs to a state save, so the temporary
     * account values survive.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Debug.info("onSaveInstanceState ...");
        outState.putBoolean(needShowCaptchaKey, needCaptcha);
        resumed = true ;
    }

    /**
     * Callers flip emailMode before calling. The text typed in the mode being left is saved, and
     * the text last saved for the mode being entered is restored, so toggling back and forth keeps
     * each mode's value. The password is always cleared.
     */
    private void switchLoginMode() {
        String tempNum = accountInput.getText().toString();
        accountInput.setText("");
        passwordInput.setText("");

        if (emailMode) {
            // The filter is updated before the stored text is put back, so the restored value is
            // cut to the new mode's limit.
            updateInputFilters();
            String tempMail = AccountPrefs.getTempAccountMail();
            if (!TextUtils.isEmpty(tempMail)) {
                accountInput.setText(tempMail);
                accountInput.setSelection(tempMail.length());
            }
            countryCodeView.setVisibility(View.GONE);
            emailIcon.setVisibility(View.VISIBLE);
            phoneInputLayout.setHintText(getString(R.string.cloudphotos_hint_email));
            accountInput.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            mailLoginButton.setTextColor(getResources().getColor(R.color.main_black));
            mobileLoginButton.setTextColor(getResources().getColor(R.color.main_gray));
            // Leaving phone mode stores the typed number together with the current dialing code.
            AccountPrefs.setTempAccountPhoneNum(tempNum);
            AccountPrefs.setTempAccountCountryCode("" + countryCode);
        } else {
            updateInputFilters();
            String tempMail = AccountPrefs.getTempAccountPhoneNum();
            String tempCountryCode = AccountPrefs.getTempAccountCountryCode();
            if (!TextUtils.isEmpty(tempMail)) {
                accountInput.setText(tempMail);
                Debug.debug("tempNum = " + tempMail);
                Debug.debug("tempMail.length() = " + tempMail.length());
                accountInput.setSelection(tempMail.length());
            }
            if (!TextUtils.isEmpty(tempCountryCode)) {
                countryCodeView.setText("+" + countryCode);
            }
            countryCodeView.setVisibility(View.VISIBLE);
            emailIcon.setVisibility(View.GONE);
            phoneInputLayout.setHintText(getString(R.string.cloudphotos_hint_input_phone_number));
            accountInput.setInputType(InputType.TYPE_CLASS_PHONE);
            mailLoginButton.setTextColor(getResources().getColor(R.color.main_gray));
            mobileLoginButton.setTextColor(getResources().getColor(R.color.main_black));
            // Leaving email mode stores the typed address as the temporary mail.
            AccountPrefs.setTempAccountMail(tempNum);
        }
    }

    private TextWatcher phoneWatcher = new LoginInputWatcher(this);

    private TextWatcher passwordWatcher = new LoginButtonWatcher(this);

    /**
     * The request code 4105 is what onActivityResult matches to read the chosen dialing code.
     */
    private void openCountryCodePicker() {
        Intent i = new Intent(this, MobilePhoneInternationalCodeActivity.class);
        startActivityForResult(i, 4105);
    }

    /**
     * The number is forwarded only in phone mode and only when non-empty, while the dialing code
     * is always sent.
     */
    private void openForgetPassword() {
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        if (!emailMode && !TextUtils.isEmpty(accountInput.getText().toString()))
            intent.putExtra("init_phone_num", accountInput.getText().toString());
        intent.putExtra("init_country_code", countryCode);
        startActivity(intent);
    }

    private View.OnClickListener outerLayoutClickListener = new LoginClickListener(this);

    /**
     * A missing network or an account that fails validation stops the attempt before the loading
     * dialog appears. Otherwise the email or phone request is sent with the captcha text, which is
     * empty while no captcha is shown, and loginCallback receives the reply.
     */
    private void doLogin() {
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            showNetworkError();
            return;
        }

        if (!validateAccount())
            return;

        showLoadingDialog();
        if (emailMode) {
            AccountRequests.loginByEmail(this, accountInput.getText().toString(),
                    passwordInput.getText().toString().trim(), captchaInput.getText().toString(), loginCallback);
        } else {
            AccountRequests.loginByPhone(this, accountInput.getText().toString(),
                    passwordInput.getText().toString(), countryCode, captchaInput.getText().toString(), loginCallback);
        }
    }

    /**
     * Email addresses are always format-checked, but phone numbers only for code 86; any other
     * dialing code passes here with whatever digits were typed.
     */
    private boolean validateAccount() {
        if (emailMode) {
            if (!AccountValidator.isValidEmail(accountInput.getText().toString())) {
                ToastUtil.showMessage(getString(R.string.cloudphotos_email_form_error));
                return false;
            }
        } else {
            if (86 == countryCode && !AccountValidator.isValidPhoneNumber(accountInput.getText().toString())) {
                ToastUtil.showMessage(getString(R.string.cloudphotos_phone_form_error));
                return false;
            }
        }
        return true;
    }

    private TextHttpResponseHandler loginCallback = new LoginPhoneResponseHandler(this);

    /**
     * Offers registration instead of login. The dialog can be cancelled with Back but not by
     * tapping outside it.
     */
    private void showRegisterDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(activityContext);
        builder.setMessage(R.string.cloudphotos_recomment_to_register).setNegativeButton(R.string.cloudphotos_cancel, new LoginDialogCancelListener(this))
                .setPositiveButton(R.string.cloudphotos_register, new LoginDialogConfirmListener(this)).setCancelable(true).setCanceledOnTouchOutside(false)
                .create().show();
    }

    /**
     * Carries the trimmed account text as PHONE_NUMBER only in phone mode, together with the
     * dialing code, which matches the extras that initInputFromIntent reads.
     */
    final void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        String phoneNumber = accountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!emailMode)
                intent.putExtra("PHONE_NUMBER", phoneNumber);
        }
        intent.putExtra("COUNTRY_CODE", countryCode);
        startActivity(intent);
    }

    /**
     * Checks that the Weibo app is installed before checking the network. Any exception from
     * getting or authorizing the platform is printed and the attempt ends there.
     */
    private void loginWithWeibo() {
        if (!PackageUtil.isPackageInstalled("com.sina.weibo")) {
            ToastUtil.showMessageRes(R.string.cloudphotos_uninstall_weibo);
        }
        else {
            if (NetworkStateUtils.isNetworkAvailable(activityContext)) {
                showLoadingDialog();
                try {
                    platform = ShareManager.getPlatform(this, PlatformSinaWeibo.class);
                    platform.setPlatformActionListener(platformListener);
                    RevokeParams revokeParams = new RevokeParams();
                    revokeParams.autoLogin = true;
                    platform.authorize();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showNetworkError();
            }
        }
    }

    /**
     * Unlike the other two platforms, no installed-app check is made. The action asks for
     * automatic login without requesting user info.
     */
    private void loginWithWeixin() {
        if (NetworkStateUtils.isNetworkAvailable(activityContext)) {
            showLoadingDialog();

            platform = ShareManager.getPlatform(this, PlatformWeixin.class);
            platform.setPlatformActionListener(platformListener);

            LoginAuthParams params = new LoginAuthParams();
            params.autoLogin = true;
            params.requestUserInfo = false;
            platform.doAction(params);
        } else {
            showNetworkError();
        }
    }

    /**
     * Checks the network first and then the installed QQ app. An existing authorization is logged
     * out before authorize so that each attempt goes through a fresh authorization.
     */
    private void loginWithQq() {
        if (!NetworkStateUtils.isNetworkAvailable(activityContext)) {
            showNetworkError();
        } else {
            if (!PackageUtil.isPackageInstalled("com.tencent.mobileqq")) {
                ToastUtil.showMessageRes(R.string.cloudphotos_uninstall_qq);
            } else {
                showLoadingDialog();
                platform = ShareManager.getPlatform(this, PlatformTencent.class);
                if (platform.isAuthorized()) {
                    platform.logout();
                }
                platform.setPlatformActionListener(platformListener);
                platform.authorize();
            }
        }
    }

    private PlatformActionListener platformListener = new LoginPlatformActionListener(this);

    private TextHttpResponseHandler verifyCallback = new LoginResultResponseHandler(this);

    private TextHttpResponseHandler thirdPartyCallback = new LoginExternalResponseHandler(this);

    /**
     * Only RESULT_OK results are applied: 4105 brings a dialing code from the picker and 4355
     * marks a return from the bind-phone screen. If a captcha is still required there, the stale
     * text is cleared and a new image is loaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            if (4105 == requestCode) {
                // A result without the extra yields 0, which is then shown as +0.
                countryCode = data.getIntExtra("EXTRA_COUNTRY_CODE", 0);
                StringBuilder builder = new StringBuilder();
                builder.append("+").append(String.valueOf(countryCode));
                countryCodeView.setText(builder.toString());
                updateInputFilters();
            } else if (requestCode == 4355) {
                if (needCaptcha) {
                    captchaInput.setText("");
                    showCaptcha();
                }
            }
        }
        Debug.debugWithTag("LoginActivity", "requestCode:" + requestCode);
        // Every result, whatever its code or outcome, is passed to ShareManager so that
        // authorization flows started by the platform logins can complete.
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Taps that isRapidRepeat flags for the 500L argument are dropped, so a double tap cannot
        // start two requests or two screens.
        if(isRapidRepeat(500L)){
           return;
        }

        int id = v.getId();
        if (id == R.id.tv_phone_login) {
            doLogin();
            // The statistics are recorded for each tap, even when doLogin stops early on network
            // or validation failure.
            StatisticsReporter.reportLogin();
            StatisticEventLogger.logLoginRegisterLogin();
        } else if (id == R.id.btn_forget_password) {
            openForgetPassword();
        } else if (id == R.id.refresh_captcha || id == R.id.iv_captcha) {
            refreshCaptcha();
        } else if (id == R.id.btn_register) {
            openRegister();
        } else if (id == R.id.tv_country) {
            openCountryCodePicker();
        } else if (id == R.id.btn_login_by_mail) {
            // The guard skips a switch when the mode is already active, which would otherwise save
            // the field into the wrong temporary slot.
            if (!emailMode) {
                emailMode = true;
                switchLoginMode();
            }
        } else if (id == R.id.btn_login_by_mobile) {
            if (emailMode) {
                emailMode = false;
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
            this.onBackPressed();
        }
    }

    /**
     * Reads the access token that the chosen platform stored and sends it to the server: 102 is
     * Weibo, 101 is QQ and 100 is Weixin. Only QQ supplies an expiry, and if its stored value is
     * not a number the expiry stays 0. The reply goes to thirdPartyCallback.
     */
    void authByThirdPlatform(int requestCode) {
        StatisticEventLogger.logLoginRegisterConfirm();
        showLoadingDialog();
        String token = "";
        String type = "";
        Long expires_in = 0L;
        switch (requestCode) {
            case 102:
                token = WeiboPrefs.readToken(activityContext);
                type = "weibo";
                break;
            case 101:
                token = TencentPreferences.readAccessToken(activityContext);
                type = "qq";
                try {
                    expires_in = Long.parseLong(TencentPreferences.readExpiresTime(activityContext));
                } catch (NumberFormatException e) {
                    Debug.warning("LoginActivity", e);
                }
                break;
            case 100:
                token = WeixinUserCache.getAccessToken(activityContext);
                type = "weixin";
                break;
        }
        Debug.debug("authByExtralPlat  type " + requestCode + " expires_in " + expires_in);
        AccountRequests.loginByPlatform(activityContext, type, token, expires_in, null, thirdPartyCallback);
    }

    /**
     * Uses request code 4355, so onActivityResult can restore the captcha when this screen
     * returns.
     */
    final void startExternalBindPhone() {
        Intent intent = new Intent(this, ExternalBindPhoneActivity.class);
        intent.putExtra("EXTRA_FROM_CHECK", "from_phone_login");
        intent.putExtra("COUNTRY_CODE", countryCode);
        intent.putExtra("PHONE_NUMBER", accountInput.getText().toString());
        intent.putExtra("PASSWORD", passwordInput.getText().toString().trim());
        startActivityForResult(intent, 4355);
    }

    /**
     * Also uses 4355. The typed account is sent as MAIL_ADDRESS together with the server's reset
     * suggestion and the uid to bind, and the suggestion is attached only when present.
     */
    private void startBindPhone(SuggestionBean suggestionBean, String from, boolean is_suggest_reset, long bindUid) {
        Intent intent = new Intent(this, ExternalBindPhoneActivity.class);
        intent.putExtra("EXTRA_FROM_CHECK", from);
        intent.putExtra("MAIL_ADDRESS", accountInput.getText().toString());
        intent.putExtra("COUNTRY_CODE", countryCode);
        intent.putExtra("IS_SUGGEST_RESET", is_suggest_reset);
        intent.putExtra("BIND_UID", bindUid);
        if (suggestionBean != null)
            intent.putExtra("EXTRA_SUGGESTION_BEAN", suggestionBean);
        startActivityForResult(intent, 4355);
    }

    /**
     * Checks the branches in a fixed order: a null bean, an initial login token, an initial bind
     * token, then a user. A response carrying both tokens therefore goes to the profile-completion
     * screen. For either token, a new bean holding only that token is saved rather than the whole
     * response. Only the user branch saves the full bean and posts the LoginEvent that finishes
     * this screen.
     */
    void handleOauthResult(OauthBean oauthBean, String from) {
        if (null == oauthBean) {
            ToastUtil.showMessage(getString(R.string.cloudphotos_server_exception));
        } else if (!TextUtils.isEmpty(oauthBean.getInitial_login_token())) {
            OauthBean tempOauthBean = new OauthBean();
            tempOauthBean.setInitial_login_token(oauthBean.getInitial_login_token());
            OauthPreferences.saveBean(this, tempOauthBean);

            SuggestionBean suggestionBean = oauthBean.getSuggested_data();
            Intent intent = new Intent(this, PerfectInfomationActivity.class);
            intent.putExtra("EXTRA_FROM_PERFECT_INFO", "from_phone_login");
            if (null != suggestionBean)
                intent.putExtra("EXTRA_SUGGESTION_BEAN", suggestionBean);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(oauthBean.getInitial_bind_token())) {
            OauthBean tempOauthBean = new OauthBean();
            tempOauthBean.setInitial_bind_token(oauthBean.getInitial_bind_token());
            OauthPreferences.saveBean(this, tempOauthBean);
            startBindPhone(oauthBean.getSuggested_data(), from, oauthBean.is_suggest_reset_password(), oauthBean.getBind_uid());
        } else if (null != oauthBean.getUser()) {
            User user = oauthBean.getUser();
            UserDbManager.saveUser(user);
            OauthPreferences.saveAccount(this, Long.toString(user.getId()));
            OauthPreferences.saveBean(this, oauthBean);
            EventBus.getDefault().post(new LoginEvent(user));
        } else {
            ToastUtil.showMessage(getString(R.string.cloudphotos_server_exception));
        }
    }

    /**
     * Expects both error and error_code in the JSON; a missing key throws JSONException to the
     * caller.
     */
    void handleLoginError(JSONObject result) throws JSONException {
        String description = result.getString("error");
        int code = result.getInt("error_code");
        // 21008 offers registration; 21019 and 21021 require a captcha
        if (code == 21008) {
            showRegisterDialog();
        } else {
            ToastUtil.showMessage(description);
            if (21019 == code || 21021 == code) {
                needCaptcha = true;
                showCaptcha();
            }
        }
    }

    /**
     * Decides whether the account text is complete enough to submit. An email only has to be
     * non-empty. A code-86 number must be exactly 11 characters, and any other code needs at least
     * 8. Example: with code 44, a 7-digit entry fails and an 8-digit one passes, up to the
     * 16-character filter.
     */
    final boolean isInputValid() {
        boolean isValid = true;
        String accountStr = accountInput.getText().toString();
        if (emailMode) {
            if (TextUtils.isEmpty(accountInput.getText())) {
                isValid = false;
            }
        } else {
            if (countryCode == 86) {
                if (accountStr.length() != 11) {
                    isValid = false;
                }
            } else {
                if (accountStr.length() < 8)
                    isValid = false;
            }
        }
        return isValid;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the superclass call keeps EventBus from holding on to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Reacts only to events that carry a user. It stores the id, opens the gallery when the cache
     * asks for it, and always finishes this screen.
     */
    public void onEvent(LoginEvent event) {
        if (event != null && event.getUser() != null) {
            CacheUtil.saveUserId(event.getUser().getId());
            StatisticsReporter.reportLoginSuccess();
            if (CacheUtil.shouldOpenGallery()) {
                startActivityOf(GalleryMainActivity.class);
            }
            finish();
        }
    }

    /**
     * Any open loading dialog is hidden when the screen stops. The temporary account values are
     * cleared unless the resumed flag is set, as it is by onSaveInstanceState. The flag is reset
     * here so that it counts for a single stop.
     */
    @Override
    public void onStop() {
        hideLoadingDialog();
        if(!resumed){
            AccountPrefs.clearTempAccount(activityContext);
        } else {
            resumed = false;
        }
        super.onStop();
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
}
