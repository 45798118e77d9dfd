/*
 * Reuses the registration form to recover a password by SMS. onCreate builds the base views, then
 * initViews retitles them, marks the flow as from_forget_password, prefills the number and country
 * code from the Intent and installs ForgetPasswordResponseHandler as registerCallback.
 * checkPhoneLength then enables the send button only for a plausible number length.
 */
package com.renvozo.account.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.cloudphotos.R;

/**
 * 找回密码
 * 输入手机号获得短信验证码进行找回密码操作。
 */
public class ForgetPasswordActivity extends RegisterActivity {

	private String initPhoneNum;
	private int initCountryCode;

	private void initViews() {
		titleView.setText(R.string.cloudphotos_forgetpassword);
		tipTextView.setVisibility(View.INVISIBLE);
		userProtocolButton.setVisibility(View.INVISIBLE);
		String tip = activityContext.getString(R.string.cloudphotos_back);
		loginTipView.setText(tip + " ");
		sourceFrom = "from_forget_password";
		initPhoneNum = getIntent().getStringExtra("init_phone_num");
		// Defaults to 0, so the country code changes only when the extra holds a positive value.
		initCountryCode = getIntent().getIntExtra("init_country_code", 0);
		if (!TextUtils.isEmpty(initPhoneNum)) {
			phoneInput.setText(initPhoneNum);
			phoneInput.setSelection(phoneInput.getText().length());
		}
		if (initCountryCode > 0) {
			countryCodeView.setText("+" + String.valueOf(initCountryCode));
			countryCode = initCountryCode;
		}
		// Replacing registerCallback routes responses of the inherited SMS requests to the
		// password-recovery handler.
		registerCallback = new ForgetPasswordResponseHandler(this);
		checkPhoneLength();
	}

	final void gotoRegister() {
		startActivityOf(com.renvozo.account.activity.RegisterActivity.class);
		// Finishing takes this screen off the stack, so back from registration does not return
		// here.
		finish();
	}

	private void checkPhoneLength() {
		// An empty field leaves the button in whatever state it already had.
		if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
			// For country code 86 the number must be exactly 11 characters (10 keeps the button
			// disabled), and a valid number caps further input at 11; other codes need at least 8
			// and are capped at 16.
			if (countryCode == 86) {
				if (phoneInput.getText().length() == 11) {
					phoneInput
							.setFilters(new InputFilter[] {new LengthFilter(
									11)});
					registerTextView.setEnabled(true);
				} else {
					registerTextView.setEnabled(false);
				}

			} else {
				if (phoneInput.getText().length() >= 8) {
					phoneInput
							.setFilters(new InputFilter[] {new LengthFilter(
									16)});
					registerTextView.setEnabled(true);
				} else {
					registerTextView.setEnabled(false);
				}
			}
		}
	}

	@Override
	protected void gotoCheckPhone() {
		super.gotoCheckPhone();
		// At the code step the recovery flow shows the tip but removes the protocol button.
		titleView.setText(R.string.cloudphotos_set_accountcheck_phone);
		tipTextView.setVisibility(View.VISIBLE);
		userProtocolButton.setVisibility(View.GONE);
	}

	@Override
	protected void showRegisterConfirm() {
		tipTextView.setVisibility(View.INVISIBLE);
		userProtocolButton.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

}
