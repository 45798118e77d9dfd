/*
 * Collects a new password twice and sends it to the account service with the phone number, SMS
 * code and country code passed in by the previous page, for registration, password reset, phone
 * binding, external login or phone login. The route read into fromCheck decides which fields are
 * shown, which request submit sends and where goNext leads. As text changes, checkPasswordStrength
 * rates the password and sets illegalPassword, which submit checks before sending. The text
 * watcher and both response handlers are built with a reference to this activity. Any LoginEvent
 * carrying a user closes the page.
 */
package com.renvozo.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.base.CpBaseDialogActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.io.Serializable;
import java.util.Timer;

import com.loopj.android.http.TextHttpResponseHandler;
import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;

/**
 * 注册确认密码页
 *
 */
public class ConfirmPasswordActivity extends CpBaseDialogActivity implements
        View.OnClickListener {

    protected TextView leftLabel;
    protected TextView rightLabel;
    protected TextView registerButton;
    protected TextView strengthLabel;
    /**
     * Wrapper widgets; the EditText views inside them, taken with getInputView, are the ones the
     * watcher, filters and submit work on.
     */
    protected ClearEditText passwordInput, confirmInput;
    protected EditText passwordEdit, confirmEdit;
    /**
     * 来自哪个界面的跳转，例如忘记密码
     */
    String fromCheck = "";
    private String smsCode;
    String phoneNumber;
    /**
     * Read from OauthPreferences in initData; stays null when no bean is stored, and is sent by
     * the external-login, bind-phone and phone-login requests.
     */
    private String initialBindToken;
    /**
     * Falls back to 86 when the extra is missing.
     */
    private int countryCode;
    private SuggestionBean suggestionBean;
    /**
     * Chooses which verify type the phone-login request sends.
     */
    private boolean isAnotherPhone;

    Gson gson = new Gson();

    /**
     * The left label closes the page and the right label submits; the right label stays invisible
     * unless initPasswordFields shows it for the routes that use it.
     */
    private void initActionBar() {
        leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
        leftLabel.setOnClickListener(this);
        leftLabel.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        leftLabel.setText(R.string.cloudphotos_last_step);
        rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
        rightLabel.setOnClickListener(this);
        // 默认值隐藏，只有在from是忘记密码或者phone_login的时候显示
        rightLabel.setVisibility(View.INVISIBLE);
        rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.cloudphotos_btn_arrow_selector, 0);
        TextView title = (TextView) findViewById(R.id.main_title);
        title.setText(R.string.cloudphotos_set_password);

    }

    /**
     * Handles the reply to quickCreateUser in requestSuggestion.
     */
    private TextHttpResponseHandler suggestionCallback = new ConfirmPasswordCreateHandler(this);

    /**
     * Shared by every request that submit can send.
     */
    private TextHttpResponseHandler submitCallback = new ConfirmPasswordVerifyHandler(this);

    /**
     * 请求注册SuggestionBean
     *
     * @param bean
     */
    void requestSuggestion(SuggestionBean bean) {
        // Only a non-null bean shows the loading dialog; with null the request is still sent, but
        // without a dialog.
        if (bean != null) {
            showLoadingDialog();
            AccountRequests.quickCreateUser(this, bean, suggestionCallback);
        } else {
            AccountRequests.quickCreateUser(this, null, suggestionCallback);
        }
    }


    /**
     * 跳转至具体界面
     */
    void goNext(final User user) {
        Intent intent = new Intent();
        // On the bind-phone route nothing opens unless CacheUtil.checkLogin passes; register and
        // phone-login open PerfectInfomationActivity, and each route tags the intent with its own
        // name.
        if ("from_bind_phone".equals(fromCheck)) {
            if (!CacheUtil.checkLogin()) {
                return;
            }
            intent.setClass(this, GalleryMainActivity.class);
            intent.putExtra("EXTRA_FROM_PERFECT_INFO", "from_bind_phone");
        }
        if ("from_register".equals(fromCheck)) {
            intent.setClass(this, PerfectInfomationActivity.class);
            intent.putExtra("EXTRA_FROM_PERFECT_INFO", "from_register");
        }
        if ("from_phone_login".equals(fromCheck)) {
            intent.setClass(this, PerfectInfomationActivity.class);
            intent.putExtra("EXTRA_FROM_PERFECT_INFO", "from_phone_login");
        }
        if (user != null) {
            intent.putExtra("EXTRA_USER_BEAN", user);
        }
        // Request code 101 is the one onActivityResult clears the fields for.
        startActivityForResult(intent, 101);
    }

    /**
     * 处理完善信息返回事件，清空密码框
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the next page returns RESULT_OK, both fields are emptied, so the password is not
        // left on screen when the user comes back.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    passwordEdit.setText("");
                    confirmEdit.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous one are dropped, so a double tap cannot send two
        // requests.
        if (isRapidRepeat(500)) {
            // 如果是两连击
            return;
        }
        int vId = v.getId();
        if (vId == R.id.action_bar_left_label) {
            finish();
        } else if (vId == R.id.action_bar_right_label) {
            submit();

        } else if (vId == R.id.tv_register) {
            submit();
        }
    }

    /**
     * Set only by checkPasswordStrength and read by submit; it starts false, so an input that was
     * never rated does not block submission.
     */
    private boolean illegalPassword = false;

    /**
     * 设置下一步是否可点
     *
     * @param enabled 是否可点
     */
    void setNextEnabled(boolean enabled) {
        // Only the enabled state differs between the branches; a disabled right label does not
        // deliver its click to submit.
        if (enabled) {
            rightLabel.setEnabled(true);
            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.cloudphotos_btn_arrow_selector, 0);
        } else {
            rightLabel.setEnabled(false);
            rightLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.cloudphotos_btn_arrow_selector, 0);
        }
    }

    /**
     * 读取跳转传入的参数
     */
    private void initData() {
        // Without extras, fromCheck stays "" and the phone number, SMS code and country code are
        // left unset.
        if (getIntent().getExtras() != null) {
            fromCheck = getIntent().getExtras().getString(
                    "EXTRA_FROM_CHECK");
            isAnotherPhone = getIntent().getBooleanExtra("ISANOTHER_PHONE", false);
            Serializable bean = getIntent().getSerializableExtra(
                    "EXTRA_SUGGESTION_BEAN");
            if (bean != null) {
                suggestionBean = (SuggestionBean) bean;
            }
            // All five routes read the same three phone extras.
            switch (fromCheck) {
                case "from_register":
                case "from_forget_password":
                case "from_bind_phone":
                case "from_phone_login":
                case "from_external_login":
                    phoneNumber = getIntent().getExtras().getString("PHONE_NUMBER");
                    countryCode = getIntent().getExtras().getInt("COUNTRY_CODE", 86);
                    smsCode = getIntent().getExtras().getString("SMS_CODE");
                    break;
            }

        }
        // 用于接口的Token
        if (OauthPreferences.loadBean(this) != null) {
            // loadBean is called a second time here to read the token from the stored bean.
            initialBindToken = OauthPreferences.loadBean(this)
                    .getInitial_bind_token();
        }
    }

    /**
     * 初始化密码输入框
     */
    private void initPasswordFields() {
        passwordInput = (ClearEditText) findViewById(R.id.cet_password);
        confirmInput = (ClearEditText) findViewById(R.id.cet_confirm_password);
        registerButton = (TextView) findViewById(R.id.tv_register);
        strengthLabel = (TextView) findViewById(R.id.tv_password_strength);
        passwordEdit = passwordInput.getInputView();
        confirmEdit = confirmInput.getInputView();

        passwordEdit.addTextChangedListener(textWatcher);
        confirmEdit.addTextChangedListener(textWatcher);
        // Both inputs are capped at 16 characters, the upper end of the 6 to 16 length rule.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        confirmEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        registerButton.setOnClickListener(this);
        // The register button starts disabled.
        registerButton.setEnabled(false);
        // On the forget-password and phone-login routes the bottom button is hidden, and the right
        // label, labelled as completion and initially disabled, becomes the submit control.
        if (fromCheck.equals("from_forget_password") || fromCheck.equals("from_phone_login")) {
            registerButton.setText(R.string.cloudphotos_reset_password);
            registerButton.setVisibility(View.GONE);
            if (fromCheck.equals("from_forget_password") || fromCheck.equals("from_phone_login")) {
                rightLabel.setText(R.string.cloudphotos_really_complete);
            } else {
                rightLabel.setText(R.string.cloudphotos_set_accountnext_step);
            }

            rightLabel.setVisibility(View.VISIBLE);
            setNextEnabled(false);
        }
    }

    /**
     * Created at field initialization and attached to both inputs in initPasswordFields.
     */
    private TextWatcher textWatcher = new ConfirmPasswordTextWatcher(this);

    final void hideStrengthHint() {
        strengthLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * Each replaceAll strips one class (digits, ASCII letters or the listed symbols), and an empty
     * result means the password uses only those classes. From 6 characters on, one class is weak,
     * two classes are middle, all three are strong, and anything else, such as a space or a
     * non-ASCII letter, is illegal. For example, "abc123" leaves "abc" after the digits are
     * stripped and "123" after the letters are stripped, but leaves "" once both are stripped, so
     * it rates middle. "abc 12" leaves " " after all three strips and gets the space message.
     */
    final void checkPasswordStrength() {
        String pwd = passwordEdit.getText().toString();
        if (passwordEdit.getText().length() >= 6) {
            if (pwd.replaceAll("[0-9]", "").length() == 0
                    || pwd.replaceAll("[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]", "")
                    .length() == 0
                    || pwd.replaceAll("[a-zA-Z]", "").length() == 0) {
                // “密码包含字符1种，是密码强度为弱”
                strengthLabel.setText(R.string.cloudphotos_weak_password);
                illegalPassword = false;
            } else if (pwd.replaceAll("[0-9]", "").replaceAll("[a-zA-Z]", "")
                    .length() == 0
                    || pwd.replaceAll("[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]", "")
                    .replaceAll("[a-zA-Z]", "").length() == 0
                    || pwd.replaceAll("[0-9]", "")
                    .replaceAll("[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]", "")
                    .length() == 0) {
                // “密码包含字符2种，是密码强度为中”
                illegalPassword = false;
                strengthLabel.setText(R.string.cloudphotos_middle_password);
            } else if (pwd.replaceAll("[0-9]", "").replaceAll("[a-zA-Z]", "")
                    .replaceAll("[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]", "").length() == 0) {
                illegalPassword = false;
                strengthLabel.setText(R.string.cloudphotos_strong_password);

            } else {
                // The space message wins over the general illegal message whenever a space is
                // present.
                if (pwd.contains(" ")) {
                    // “密码不包含空格，字数在6～16之间”
                    strengthLabel
                            .setText(R.string.cloudphotos_contain_space_password);
                } else {
                    // “密码非6～16位字符，若含非法字符，显示密码非法”
                    strengthLabel.setText(R.string.cloudphotos_illegal_password);
                }
                illegalPassword = true;
            }
            strengthLabel.setVisibility(View.VISIBLE);

        } else {
            // Below 6 characters, an empty input or one made only of allowed classes hides the
            // hint without rating it; these two branches leave illegalPassword at its last value.
            if (TextUtils.isEmpty(pwd)) {
                hideStrengthHint();
            } else if (pwd.replaceAll("[0-9]", "").replaceAll("[a-zA-Z]", "")
                    .replaceAll("[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]", "").length() == 0) {
                hideStrengthHint();
            } else {
                // A short password with a disallowed character is flagged at once, without waiting
                // for 6 characters.
                if (pwd.contains(" ")) {
                    strengthLabel
                            .setText(R.string.cloudphotos_contain_space_password);
                } else {
                    strengthLabel.setText(R.string.cloudphotos_illegal_password);
                }
                illegalPassword = true;
                strengthLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否正在提交
     */
    boolean submitting = false;

    /**
     * The checks run in order: network, match, illegal flag, then the submitting guard. Both
     * inputs are trimmed before comparing and sending, so "abc123 " matches "abc123" and "abc123"
     * is what gets sent.
     */
    private void submit() {

        boolean isSurceptNet = NetworkStateUtils.isNetworkAvailable(this);
        if (isSurceptNet) {
            if (passwordEdit.getText().toString().trim()
                    .equals(confirmEdit.getText().toString().trim())) {
                if (illegalPassword) {
                    // “密码非6～16位字符，若含非法字符，显示密码非法”
                    ToastUtil.show(R.string.cloudphotos_illegal_password);
                } else {
                    // The guard stops a second request while one is pending; nothing in this
                    // method sets it back to false.
                    if (!submitting) {
                        submitting = true;
                        showLoadingDialog();
                        // Register and forget-password send only phone data; the other three
                        // routes also send initialBindToken, and phone login picks its type string
                        // from isAnotherPhone.
                        if (fromCheck.equals("from_register")) {
                            // 手机号注册
                            AccountRequests.verifyRegister(this, phoneNumber, passwordEdit.getText().toString().trim(), countryCode, smsCode, submitCallback);
                        } else if (fromCheck.equals("from_forget_password")) {
                            // 手机号重置密码
                            AccountRequests.resetPasswordByPhone(this, phoneNumber, passwordEdit.getText().toString().trim(), countryCode, smsCode, submitCallback);
                        } else if (fromCheck.equals("from_external_login")) {
                            // 绑定手机号
                            AccountRequests.verifyPhonePlatformLogin(this, initialBindToken, smsCode, phoneNumber, countryCode, passwordEdit.getText().toString().trim(), submitCallback);
                        } else if (fromCheck.equals("from_bind_phone")) {
                            // 绑定手机号重置密码
                            AccountRequests.verifyResetPassword(this, initialBindToken, smsCode, phoneNumber, countryCode, passwordEdit.getText().toString().trim(), submitCallback);
                        } else if (fromCheck.equals("from_phone_login")) {
                            // 手机号登录
                            if (isAnotherPhone) {
                                AccountRequests.verifyPhoneLoginWithType(this, initialBindToken, passwordEdit.getText().toString().trim(), smsCode, phoneNumber, countryCode, submitCallback, "verify_another_phone_login");
                            } else {
                                AccountRequests.verifyPhoneLoginWithType(this, initialBindToken, passwordEdit.getText().toString().trim(), smsCode, phoneNumber, countryCode, submitCallback, "verify_phone_login");
                            }
                        }

                    }
                }
            } else {
                // The two trimmed inputs differ.
                Toast.makeText(
                        this,
                        getString(R.string.cloudphotos_password_not_same),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            showNetworkError();
        }

    }

    /**
     * 显示密码修改成功的提示
     */
    final void showResetDone() {
        // java.util.Timer runs LoginRedirectTask on its own background thread one second after the
        // toast, and each call creates a new Timer.
        ToastUtil.show(R.string.cloudphotos_password_reset_done);
        new Timer().schedule(new LoginRedirectTask(this), 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initPasswordFields, which branches on fromCheck, and
        // initActionBar must run before it because initPasswordFields sets the right label's text
        // and visibility.
        setContentView(R.layout.cloudphotos_activity_confirm_passwd);
        initData();
        initActionBar();
        initPasswordFields();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so the bus does not keep a reference to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * A login finished elsewhere closes this page, so it does not stay on the back stack.
     */
    public void onEvent(LoginEvent event) {
        if (event != null && event.getUser() != null) {
            finish();
        }
    }

}
