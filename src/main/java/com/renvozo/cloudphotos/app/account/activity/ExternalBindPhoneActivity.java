/*
 * Runs a phone verification and binding screen on top of RegisterActivity for three entry sources
 * held in fromType: phone login, external platform login and phone binding. Intent extras, or
 * restored state, choose the source and prefill the phone number and country code. sendSmsCode,
 * submitSmsCode and gotoConfirmPassword then send each step to a different AccountRequests call,
 * chosen by fromType, bindUid, newPhoneMode, anotherPhone and suggestReset. verifyCallback builds
 * a User from the reply and either opens the profile-completion screen or finishes. On phone login
 * without a bind uid, it turns error codes 1606 and 1607 into a trip to the confirm-password
 * screen.
 */
package com.renvozo.cloudphotos.app.account.activity;

import com.renvozo.account.activity.PerfectInfomationActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountCallback;
import unnamed.NetworkStateUtils;

public class ExternalBindPhoneActivity extends RegisterActivity {

	/**
	 * Initial bind token from the stored OAuth bean, passed to the verifyInitialBindPhone* and
	 * verifyPhonePlatformLogin calls; stays null when no bean is stored.
	 */
	private String bindToken;
	/**
	 * From the IS_SUGGEST_RESET extra; when true, most verified-code paths open
	 * ConfirmPasswordActivity instead of binding at once, and the action bar label reads "next
	 * step".
	 */
	private boolean suggestReset;
	/**
	 * Set only by verifyCallback on error 1606 or 1607; sent to ConfirmPasswordActivity, and makes
	 * gotoConfirmPassword use the "verify_another_phone_login" type.
	 */
	private boolean anotherPhone = false;
	/**
	 * From the BIND_UID extra, 0 when absent; for external login a non-zero value means a
	 * suggested phone is verified instead of a new one entered.
	 */
	private long bindUid;
	/**
	 * True while the screen verifies a prefilled number; gotoCheckPhone reads it to pick the
	 * title.
	 */
	private boolean checkingPhone;
	/**
	 * Set once the user taps "bind new phone"; together with a number that differs from
	 * initialPhone, it switches phone login to the another-phone requests.
	 */
	private boolean newPhoneMode;

	public ExternalBindPhoneActivity() {
		super();
		checkingPhone = false;
		newPhoneMode = false;
	}

	private void initialize(Bundle savedInstanceState) {
		messageText.setVisibility(View.INVISIBLE); // 下方谅解隐藏
		userProtocolButton.setVisibility(View.INVISIBLE); // 下方查看协议按钮样隐藏
		mainTitle.setText(R.string.cloudphotos_set_accountbind_phone);

		// Restored state wins over intent extras, so a recreated screen keeps its source and
		// phone; the bind token below is reloaded in both cases.
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		} else {
			parseIntentData();
		}
		if (OauthPreferences.loadBean(this) != null) {
			bindToken = OauthPreferences.loadBean(this).getInitial_bind_token();
		}

	}

	/**
	 * Passes fromType and, when present, the parsed user to the profile-completion screen; this
	 * activity stays open.
	 */
	private void openPerfectInfo(User user) {
		Intent perfectInfoIntent = new Intent();
		perfectInfoIntent.setClass(this, PerfectInfomationActivity.class);
		perfectInfoIntent.putExtra("EXTRA_FROM_PERFECT_INFO", fromType);
		if (null != user) {
			perfectInfoIntent.putExtra("EXTRA_USER_BEAN", user);
		}
		startActivity(perfectInfoIntent);
	}

	private void parseIntentData() {
		// 获取绑定手机号和来源的
		if (getIntent().getExtras() != null) {
			// The "MAIL_ADDRESS" extra carries the pending phone number used for prefill and the
			// bind-phone code request.
			pendingPhone = getIntent().getExtras().getString("MAIL_ADDRESS");
			suggestion = (SuggestionBean) getIntent().getExtras().getSerializable("EXTRA_SUGGESTION_BEAN");
			pendingPassword = getIntent().getExtras().getString("PASSWORD");

			// With no EXTRA_FROM_CHECK extra, the source falls back to phone login.
			fromType = getIntent().getExtras().getString("EXTRA_FROM_CHECK", "from_phone_login");
			suggestReset = getIntent().getBooleanExtra("IS_SUGGEST_RESET", false);
			bindUid = getIntent().getLongExtra("BIND_UID", 0);
		} else {
			ToastUtil.showToast(getString(R.string.cloudphotos_data_error));
			finish();
		}

		// Only the three sources handled below are accepted; any other value shows a source error
		// and finishes the screen.
		if (null != fromType && !fromType.equals("from_bind_phone") && !fromType.equals("from_external_login") && !fromType.equals("from_phone_login")) {
			ToastUtil.showToast(getString(R.string.cloudphotos_source_error));
			finish();
		}

		// Phone login brings a known number, so the field is locked, sending is enabled and the
		// "bind new phone" link is offered.
		if (fromType.equals("from_phone_login")) {
			initialPhone = pendingPhone;
			if (!TextUtils.isEmpty(initialPhone)) {
				phoneInput.setText(initialPhone);
				phoneInput.setEnabled(false);
				countryCodeView.setText("+" + String.valueOf(countryCode));
				registerButton.setEnabled(true);
				mainTitle.setText(R.string.cloudphotos_set_accountcheck_phone);
				checkingPhone = true;
				showBindNewPhone();
			}
		}

		if (fromType.equals("from_external_login")) {
			// A bind uid means a suggested phone to verify; without one, the agreement text stays
			// visible so a new number can be entered.
			if (bindUid != 0) {

				initialPhone = suggestion.getPhone();
				String suggestPhoneCountryCode = suggestion.getPhone_cc();
				if (!TextUtils.isEmpty(suggestPhoneCountryCode)) {
					// phone_cc must be a decimal string; for example "86" sets countryCode to 86
					// and the label to "+86".
					countryCode = Integer.valueOf(suggestPhoneCountryCode);
				}
				phoneInput.setText(suggestion.getPhone());
				phoneInput.setSelection(suggestion.getPhone().length());
				countryCodeView.setText("+" + String.valueOf(countryCode));
				mainTitle.setText(R.string.cloudphotos_set_accountcheck_phone);
				registerButton.setEnabled(true);
				checkingPhone = true;
				messageText.setVisibility(View.INVISIBLE);
				userProtocolButton.setVisibility(View.INVISIBLE);
			} else {
				messageText.setVisibility(View.VISIBLE);
				userProtocolButton.setVisibility(View.VISIBLE);
			}
		}

		if (fromType.equals("from_bind_phone")) {
			initialPhone = suggestion.getPhone();
			// Binding with no suggested phone or country code returns early and leaves the field
			// empty for manual entry.
			if (TextUtils.isEmpty(initialPhone) || TextUtils.isEmpty(suggestion.getPhone_cc())) {
				return;
			}
			String suggestPhoneCountryCode = suggestion.getPhone_cc();
			if (!TextUtils.isEmpty(suggestPhoneCountryCode)) {
				countryCode = Integer.valueOf(suggestPhoneCountryCode);
			}
			phoneInput.setText(suggestion.getPhone());
			phoneInput.setSelection(suggestion.getPhone().length());
			countryCodeView.setText("+" + String.valueOf(countryCode));
			mainTitle.setText(R.string.cloudphotos_set_accountcheck_phone);
			registerButton.setEnabled(true);
			checkingPhone = true;
		}
	}

	/**
	 * 已有手机号时切换为校验手机号界面
	 */
	private void showBindNewPhone() {

		// 隐藏用户协议
		findViewById(R.id.rl_user_agreement).setVisibility(View.GONE);
		findViewById(R.id.tv_bind_new_phone).setVisibility(View.VISIBLE);
		// The clear button, country picker and text colour mark the prefilled number as fixed
		// until the new-phone link is tapped.
		phoneClearEdit.setClearButtonVisiable(View.INVISIBLE);
		countryCodeView.setEnabled(false);
		phoneInput.setTextColor(grayColor);
		findViewById(R.id.tv_bind_new_phone).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showNewPhoneInput();
			}
		});

		// 完成
		actionBarRightLabel.setVisibility(View.VISIBLE);
		// The action bar label matches what a verified code leads to: "next step" when a password
		// reset follows, otherwise "complete".
		if (suggestReset) {
			actionBarRightLabel.setText(R.string.cloudphotos_set_accountnext_step);
		} else {
			actionBarRightLabel.setText(R.string.cloudphotos_really_complete);
		}
		loginImmediatelyLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 切换为输入新手机号并重置验证码状态
	 */
	final void showNewPhoneInput() {
		// The flag keeps later sends and submits on the new-number path whenever the typed number
		// differs from initialPhone.
		newPhoneMode = true;
		countryCodeView.setEnabled(true);
		findViewById(R.id.tv_bind_new_phone).setVisibility(View.INVISIBLE);
		findViewById(R.id.rl_user_agreement).setVisibility(View.GONE);
		messageText.setVisibility(View.INVISIBLE);
		phoneInput.setText("");
		phoneInput.setEnabled(true);
		phoneInput.setTextColor(blackColor);
		phoneInput.requestFocus();
		mainTitle.setText(R.string.cloudphotos_set_accountbind_phone);
		// Clearing isCodeSent makes the next send report 0; message 1 is posted and any pending
		// message 2 is dropped on the inherited handler.
		isCodeSent = false;
		handler.sendEmptyMessage(1);
		handler.removeMessages(2);
		registerButton.setEnabled(true);
		registerButton.setText(R.string.cloudphotos_send_sms_code);
		// Cleared so gotoCheckPhone shows the bind title rather than the check title for the new
		// number.
		checkingPhone = false;
		alreadySendText.setVisibility(View.INVISIBLE);
		// Any captcha and code typed for the old number are cleared so they are not sent with the
		// new one.
		if (captchaLayout.getVisibility() == View.VISIBLE) {
			captchaInput.getText().clear();
			captchaLayout.setVisibility(View.GONE);
		}
		smsCodeInput.getText().clear();
	}

	/**
	 * Carries the typed phone, country code, trimmed SMS code, anotherPhone and any suggestion;
	 * the result comes back under request code 4353.
	 */
	private void openConfirmPassword() {
		Intent confirmPagerIntent;
		confirmPagerIntent = new Intent(this, ConfirmPasswordActivity.class);
		confirmPagerIntent.putExtra("EXTRA_FROM_CHECK", fromType);
		confirmPagerIntent.putExtra("PHONE_NUMBER", phoneInput.getText().toString());
		confirmPagerIntent.putExtra("COUNTRY_CODE", countryCode);
		confirmPagerIntent.putExtra("ISANOTHER_PHONE", anotherPhone);
		confirmPagerIntent.putExtra("SMS_CODE", smsCodeInput.getText().toString().trim());
		if (suggestion != null) {
			confirmPagerIntent.putExtra("EXTRA_SUGGESTION_BEAN", suggestion);
		}
		startActivityForResult(confirmPagerIntent, 4353);
	}

	@Override
	protected void sendSmsCode() {
		// In every branch, the int argument before the callback is 1 once a code has been sent and
		// 0 for the first send.
		if (NetworkStateUtils.isNetworkAvailable(this)) {
			if (fromType.equals("from_bind_phone")) {

				// 绑定手机号
				AccountRequests.sendVerifyCode(this, phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(), pendingPhone, isCodeSent ? 1 : 0, registerCallback);
			} else if (fromType.equals("from_external_login")) {
				// With a bind uid, the suggested phone and its country code are sent with the
				// typed number.
				if (bindUid != 0) {

					// 提交手机号及推荐的手机号
					AccountRequests.sendPhoneVerifyCodeWithUnverifiedBind(this, "verify_phone_platform_login", phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(), isCodeSent ? 1 : 0, suggestion.getPhone(), suggestion.getPhone_cc(), registerCallback);
				} else {
					// 提交手机号
					AccountRequests.sendPhoneVerifyCode(this, "verify_phone_platform_login", phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(), isCodeSent ? 1 : 0, registerCallback);
				}
			} else if (fromType.equals("from_phone_login")) {
				String currentPage = phoneInput.getText().toString();
				// An empty phone field on phone login sends nothing and shows no message.
				if (TextUtils.isEmpty(currentPage)) {
					return;
				}
				// Example: initialPhone "13800000000"; after tapping the new-phone link the user
				// types "13900000000", so the "verify_another_phone_login" type is used. Retyping
				// the original number falls back to "verify_phone_login".
				if (newPhoneMode && !currentPage.equals(initialPhone)) {
					// 选择使用新手机号

					// 提交手机号
					actionBarRightLabel.setText(R.string.cloudphotos_really_complete);
					AccountRequests.sendPhoneVerifyCode(this, "verify_another_phone_login", phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(), isCodeSent ? 1 : 0, registerCallback);
				} else {
					if (suggestReset) {
						actionBarRightLabel.setText(R.string.cloudphotos_set_accountnext_step);
					} else {
						actionBarRightLabel.setText(R.string.cloudphotos_really_complete);
					}
					AccountRequests.sendPhoneVerifyCode(this, "verify_phone_login", phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(), isCodeSent ? 1 : 0, registerCallback);
				}
			}
		} else {
			showNetworkError();
		}
	}

	@Override
	protected void gotoCheckPhone() {
		super.gotoCheckPhone();
		// After the base switch to code entry, the agreement row and message are shown again; the
		// title depends on checkingPhone.
		findViewById(R.id.rl_user_agreement).setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);
		if (checkingPhone) {

			// 只是还原校验手机号的ui
			mainTitle.setText(R.string.cloudphotos_set_accountcheck_phone);
		} else {
			mainTitle.setText(R.string.cloudphotos_set_accountbind_phone);
		}
	}

	@Override
	protected void submitSmsCode() {
		// An empty code submits nothing.
		if (!TextUtils.isEmpty(smsCodeInput.getText().toString())) {
			if (fromType.equals("from_external_login")) {
				AccountRequests.verifyPlatformLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(), smsCodeInput.getText().toString(), smsCallback);
			} else if (fromType.equals("from_bind_phone")) {
				AccountRequests.verifyPhoneEmailLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(), smsCodeInput.getText().toString(), smsCallback);
			} else if (fromType.equals("from_phone_login")) {
				String currentPhonePage = phoneInput.getText().toString();
				String currentCountryCodePage = countryCodeView.getText().toString();
				if (TextUtils.isEmpty(currentPhonePage)) {
					return;
				}
				// Only a changed number in new-phone mode goes straight to verifyCallback; every
				// other source and case goes through smsCallback.
				if (newPhoneMode && !currentPhonePage.equals(initialPhone)) {
					// 选取了新的号码后的手机号
					AccountRequests.verifyAnotherPhoneLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(), smsCodeInput.getText().toString(), verifyCallback);
				} else {
					AccountRequests.verifyPhoneLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(), smsCodeInput.getText().toString(), smsCallback);
				}
			}
		}
	}

	@Override
	protected void gotoConfirmPassword() {
		// 需要重设密码时进入确认密码页, 否则直接绑定手机号
		if (fromType.equals("from_bind_phone")) {
			if (suggestReset) {
				openConfirmPassword();
			} else {
				AccountRequests.verifyInitialBindPhone(this, bindToken, smsCodeInput.getText().toString(), phoneInput.getText().toString(), countryCode, verifyCallback);
			}
		} else if (fromType.equals("from_phone_login")) {
			if (suggestReset) {
				openConfirmPassword();
			} else if (anotherPhone) {
				AccountRequests.verifyInitialBindPhoneWithType(this, bindToken, smsCodeInput.getText().toString(), phoneInput.getText().toString(), countryCode, verifyCallback, "verify_another_phone_login");
			} else {
				AccountRequests.verifyInitialBindPhoneWithType(this, bindToken, smsCodeInput.getText().toString(), phoneInput.getText().toString(), countryCode, verifyCallback, "verify_phone_login");
			}
		} else if (fromType.equals("from_external_login")) {
			if (bindUid != 0) {
				if (suggestReset) {
					openConfirmPassword();
				} else {
					AccountRequests.verifyPhonePlatformLogin(this, bindToken, smsCodeInput.getText().toString(), phoneInput.getText().toString(), countryCode, "", verifyCallback);
				}
			} else {
				// External login without a bind uid always opens confirm password, whatever
				// suggestReset holds.
				openConfirmPassword();
			}
		}
	}

	@Override
	protected void showRegisterConfirm() {
		// The register-confirm text and agreement button appear only for external login without a
		// bind uid.
		if (fromType.equals("from_bind_phone") || fromType.equals("from_phone_login") || bindUid != 0) {
			messageText.setVisibility(View.INVISIBLE);
			userProtocolButton.setVisibility(View.INVISIBLE);
		} else {
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(R.string.cloudphotos_register_confirm);
			userProtocolButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(savedInstanceState);
	}

	private AccountCallback verifyCallback = new AccountCallback() {

		@Override
		public void onComplete(String token, String response) {
			hideLoading();

			// 跳转到下一个页面, 需要传递性别还有别名
			User user = new User();
			// The user is read from the top-level "user" object; id and name are required, while
			// avatar, gender and email are optional.
			try {
				JSONObject resultJsonObject = new JSONObject(response);
				JSONObject respnoseJsonObject = resultJsonObject.optJSONObject("response");
				JSONObject jsonObject = resultJsonObject.optJSONObject("user");
				user.setId(jsonObject.getLong("id"));
				user.setName(jsonObject.getString("name"));
				String iconUrl = jsonObject.optString("avatar");
				if (!TextUtils.isEmpty(iconUrl)) {
					user.setAvatar(iconUrl);
				} else {
					user.setAvatar(jsonObject.optString("avatar"));
				}
				user.setGender(jsonObject.optInt("gender"));
				
				// Passing null as the fallback keeps email null when the field is absent.
				user.setEmail(jsonObject.optString("email", null));
			} catch (JSONException e) {
				// After this error toast, the code below still runs with whatever fields were
				// filled before the failure.
				ToastUtil.showToast("返回数据异常");
			}

			// External login continues to profile completion; bind-phone and phone-login sources
			// close this screen.
			if (fromType.equals("from_external_login")) {
				// 跳转至补充资料页面
				openPerfectInfo(user);
			} else if (fromType.equals("from_bind_phone") || fromType.equals("from_phone_login")) {
				finish();
			}
		}

		@Override
		public void onError(int errorCode, String message) {
			hideLoading();
			switch (errorCode) {
				case 1606:
				case 1607:
					// On phone login without a bind uid, 1606 or 1607 sets anotherPhone and opens
					// confirm password; other sources just show the message.
					if (fromType.equals("from_phone_login") && bindUid == 0) {
						anotherPhone = true;
						openConfirmPassword();
					} else {
						ToastUtil.show(message);
					}
					break;

				default:
					ToastUtil.show(message);
					break;
			}
		}

		@Override
		public void onBegin() {
		}
	};

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Checks the restored source with the same rule as parseIntentData, with null also
		// rejected.
		if (fromType == null || (!fromType.equals("from_bind_phone") && !fromType.equals("from_external_login") && !fromType.equals("from_phone_login"))) {
			ToastUtil.showToast(getString(R.string.cloudphotos_source_error));
			finish();
		}

		if (fromType.equals("from_phone_login")) {
			phoneInput.setText(initialPhone);
			if (!TextUtils.isEmpty(initialPhone)) {
				phoneInput.setText(initialPhone);
				phoneInput.setSelection(initialPhone.length());
				countryCodeView.setText("+" + String.valueOf(countryCode));
				registerButton.setEnabled(true);
			}
		}
		// If a code was already sent before recreation, the code-entry view is restored and
		// countdownSeconds is set to 1.
		if (isCodeSent) {
			gotoCheckPhone();
			countdownSeconds = 1;
		}
	}

}
