/*
 * Reuses the RegisterActivity phone and SMS flow for password recovery under the source
 * "from_forget_password". It prefills the phone and country code from the intent and hides the
 * agreement. It installs its own send callback, which moves to code entry on success and shows or
 * hides the captcha on errors 1003 and 1009.
 */
package com.renvozo.cloudphotos.app.account.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.AccountCallback;

public class ForgetPasswordActivity extends RegisterActivity {

	private int initCountryCode;
	private String initPhone;

	/**
	 * 初始化界面并填入传入的手机号
	 */
	private void initViews() {

		mainTitle.setText(R.string.cloudphotos_forgetpassword);
		messageText.setVisibility(View.INVISIBLE);

		userProtocolButton.setVisibility(View.INVISIBLE);
		// The back label gets a trailing space before it is set as the login tip text.
		String manualLogin = hostContext.getString(R.string.cloudphotos_back);
		loginTipText.setText(manualLogin + " ");

		fromType = "from_forget_password";

		initPhone = getIntent().getStringExtra("init_phone_num");
		// A missing extra gives 0; with 0 or less, the inherited countryCode and its label are
		// left unchanged.
		initCountryCode = getIntent().getIntExtra("init_country_code", 0);

		if (!TextUtils.isEmpty(initPhone)) {
			phoneInput.setText(initPhone);
			phoneInput.setSelection(phoneInput.getText().length());
		}

		if (initCountryCode > 0) {
			countryCodeView.setText("+" + String.valueOf(initCountryCode));
			countryCode = initCountryCode;
		}

		// Replaces the inherited registerCallback, so code-send results in this screen arrive
		// here.
		registerCallback = new AccountCallback() {

			@Override
			public void onComplete(String token, String response) {
				hideLoading();

				gotoCheckPhone();
			}

			@Override
			public void onBegin() {
				showLoading();
			}

			@Override
			public void onError(int errorCode, String message) {
				hideLoading();
				ToastUtil.show(message);
				// 1003 shows the captcha row and clicks refresh to load one; 1009 hides a visible
				// captcha row.
				if (errorCode == 1003) {
					captchaLayout.setVisibility(View.VISIBLE);
					refreshCaptchaButton.clearAnimation();
					refreshCaptchaButton.performClick();
				}
				if (errorCode == 1009) {
					if (captchaLayout.getVisibility() == View.VISIBLE) {
						captchaLayout.setVisibility(View.GONE);
					}
				}
			}
		};

		// Run once after prefill, so a complete prefilled number enables sending at once.
		checkPhoneLength();
	}

	/**
	 * Opens registration and closes this screen.
	 */
	final void gotoRegister() {
		openActivity(RegisterActivity.class);
		finish();
	}

	/**
	 * 根据手机号长度限制输入并切换发送按钮状态
	 */
	private void checkPhoneLength() {
		// An empty field returns early and leaves the button state and input filters unchanged.
		if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			return;
		}
		// For +86 exactly 11 digits enables sending and caps input at 11; for other codes 8 or
		// more enable it and cap at 16. For example, 10 digits are rejected under 86 but accepted
		// under 44.
		if (countryCode == 86) {
			if (phoneInput.getText().length() == 11) {
				phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
				registerButton.setEnabled(true);
			} else {

				registerButton.setEnabled(false);
			}
		} else {
			if (phoneInput.getText().length() >= 8) {
				phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
				registerButton.setEnabled(true);
			} else {

				registerButton.setEnabled(false);
			}
		}
	}

	@Override
	protected void gotoCheckPhone() {
		super.gotoCheckPhone();

		// The code-entry view uses the check-phone title and shows the message, but the agreement
		// button is removed from layout.
		mainTitle.setText(R.string.cloudphotos_set_accountcheck_phone);
		messageText.setVisibility(View.VISIBLE);
		userProtocolButton.setVisibility(View.GONE);
	}

	@Override
	protected void showRegisterConfirm() {
		messageText.setVisibility(View.INVISIBLE);
		userProtocolButton.setVisibility(View.INVISIBLE);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

}
