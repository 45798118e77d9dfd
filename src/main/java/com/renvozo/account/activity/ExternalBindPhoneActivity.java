/*
 * Drives the phone-binding screen shared by three entry flows (phone login, third-party login and
 * binding a suggested phone), chosen by sourceFrom and built on RegisterActivity's SMS form.
 * onCreate calls initData, which fills state either from the saved bundle or from the launching
 * Intent, then prefills the phone field and title for the chosen flow. sendSmsCode, submitSmsCode
 * and gotoConfirmPassword each branch on sourceFrom, and on bindUid, suggestReset and rebinding,
 * to pick the server request. Responses go to registerCallback, smsCallback or verifyCallback.
 * showNewPhoneInput switches the screen from confirming a known number to entering a new one, and
 * later requests depend on the rebinding flag it sets.
 */
package com.renvozo.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import unnamed.NetworkStateUtils;

/**
 * 第三方账号登录绑定新手机号
 * 绑定手机号
 * 校验手机号并与第三方账号绑定
 * 
 */
public class ExternalBindPhoneActivity extends RegisterActivity {
	
	/**
	 * Sent to ConfirmPasswordActivity as ISANOTHER_PHONE and picks the verify type string in
	 * gotoConfirmPassword.
	 */
	private boolean anotherPhone = false; 	//是否绑定另一新手机号 
	/**
	 * True once a known number has been prefilled for confirmation; gotoCheckPhone uses it to
	 * choose between the check and bind titles, and showNewPhoneInput clears it.
	 */
	private boolean phoneChecked = false;	//是否已校验手机号
	/**
	 * Set only by showNewPhoneInput; in phone login it sends a number that differs from
	 * phoneNumber to the another-phone requests.
	 */
	private boolean rebinding = false;		//是否重新绑定手机号
	
	/**
	 * Read from the IS_SUGGEST_RESET extra; when true the next step opens ConfirmPasswordActivity
	 * instead of verifying the bind directly, and the right label reads next step.
	 */
	private boolean suggestReset;			    //是否有建议重置
	/**
	 * 0 means no account to bind; any other BIND_UID value switches third-party login to the
	 * prefilled suggested phone and the unverified-bind SMS request.
	 */
	private long bindUid;					    //绑定uid
	/**
	 * Loaded from OauthPreferences and passed to the bind verification requests; stays null when
	 * no bean is stored.
	 */
	private String initialBindToken;
	
	/**
	 * Receives results of the bind and another-phone verifications, while plain code checks go to
	 * the inherited smsCallback.
	 */
	private TextHttpResponseHandler verifyCallback = new ExternalBindPhoneResponseHandler(this);
	
	private void initData(Bundle savedInstanceState) {
		tipTextView.setVisibility(View.INVISIBLE);
		userProtocolButton.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.cloudphotos_set_accountbind_phone);
		// 获取初始化数据
		if (savedInstanceState != null) {
			// A saved bundle means the activity is being recreated, so state is restored instead
			// of being reread from the Intent.
			onRestoreInstanceState(savedInstanceState);
		} else {
			parseIntentData();
		}
		
		if (OauthPreferences.loadBean(this) != null) {
			initialBindToken = OauthPreferences.loadBean(this).getInitial_bind_token();
		}
	}

	/**
	 * 跳转至完善用户信息页
	 */
	void jumpToPerfectInfo(User user) {
		Intent intent = new Intent();
		intent.setClass(this, PerfectInfomationActivity.class);
		// The source flow is forwarded under EXTRA_FROM_PERFECT_INFO; a null user is simply left
		// out of the Intent.
		intent.putExtra("EXTRA_FROM_PERFECT_INFO", sourceFrom);
		if (user != null) {
			intent.putExtra("EXTRA_USER_BEAN", user);
		}
		startActivity(intent);
	}

	/**
	 * 解析Intent数据
	 * 
	 */
	private void parseIntentData() {
		if (getIntent().getExtras() != null) {
			pendingValue = getIntent().getExtras().getString("MAIL_ADDRESS");
			suggestion = (SuggestionBean) getIntent().getExtras().getSerializable("EXTRA_SUGGESTION_BEAN");
			pendingToken = getIntent().getExtras().getString("PASSWORD");
			// Falls back to from_phone_login when EXTRA_FROM_CHECK is missing.
			sourceFrom = getIntent().getExtras().getString("EXTRA_FROM_CHECK", "from_phone_login");
			suggestReset = getIntent().getBooleanExtra("IS_SUGGEST_RESET", false);
			bindUid = getIntent().getLongExtra("BIND_UID", 0L);
		} else {
			ToastUtil.show(getString(R.string.cloudphotos_data_error));
			finish();
		}
		
		
		// Only the three known sources are accepted; anything else, including a null sourceFrom,
		// shows an error and finishes before any view is prefilled.
		if (sourceFrom == null || (!sourceFrom.equals("from_bind_phone") && 
				!sourceFrom.equals("from_external_login") && !sourceFrom.equals("from_phone_login"))) {
			ToastUtil.show(getString(R.string.cloudphotos_source_error));
			finish();
			return;
		}

		if(sourceFrom.equals("from_phone_login")){
		    // In phone login the MAIL_ADDRESS extra carries the phone number; keeping it in
		    // phoneNumber lets later steps tell the original number from a newly typed one.
		    phoneNumber = pendingValue;
		    if(!TextUtils.isEmpty(phoneNumber)){
    		    phoneInput.setText(phoneNumber);
    		    // The number is locked and then grayed by showBindNewPhone, so the user can only
    		    // confirm it or choose to bind another.
    		    phoneInput.setEnabled(false);
    		    countryCodeView.setText("+" + String.valueOf(countryCode));
    		    registerTextView.setEnabled(true);
    		    titleView.setText(R.string.cloudphotos_set_accountcheck_phone);
    		    phoneChecked = true;
    		    
    		    showBindNewPhone();
		    }
		}
		// 三方登录
		if (sourceFrom.equals("from_external_login")) {
			if(bindUid != 0L){
				phoneNumber = suggestion.getPhone();
				String country = suggestion.getPhone_cc();
				// phone_cc is parsed as a decimal integer, e.g. "86" becomes 86; a non-numeric
				// value makes Integer.valueOf throw.
				if(!TextUtils.isEmpty(country)) countryCode = Integer.valueOf(country);
				phoneInput.setText(suggestion.getPhone());
				// Puts the cursor after the last digit.
				phoneInput.setSelection(suggestion.getPhone().length());
			    countryCodeView.setText("+" + String.valueOf(countryCode));
			    titleView.setText(R.string.cloudphotos_set_accountcheck_phone);
			    registerTextView.setEnabled(true);
			    phoneChecked = true;
			    tipTextView.setVisibility(View.INVISIBLE);
				userProtocolButton.setVisibility(View.INVISIBLE);
			}else{
				tipTextView.setVisibility(View.VISIBLE);
				userProtocolButton.setVisibility(View.VISIBLE);
			}
		} 
		
		
		// 绑定手机号
		if (sourceFrom.equals("from_bind_phone")) {
			phoneNumber = suggestion.getPhone();
			// The suggestion is prefilled only when both number and country code are present;
			// otherwise the user types a number and phoneChecked stays false.
			if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(suggestion.getPhone_cc())) {
				String country = suggestion.getPhone_cc();
				if (!TextUtils.isEmpty(country)) countryCode = Integer.valueOf(country);
				phoneInput.setText(suggestion.getPhone());
				phoneInput.setSelection(suggestion.getPhone().length());
				countryCodeView.setText("+" + String.valueOf(countryCode));
				titleView.setText(R.string.cloudphotos_set_accountcheck_phone);
				registerTextView.setEnabled(true);
				phoneChecked = true;
			}
		}
	}
	
	/**
	 * 绑定新手机号，此时输入框和验证码已隐藏
	 * 
	 */
	private void showBindNewPhone() {
		findViewById(R.id.rl_user_agreement).setVisibility(View.GONE);
		findViewById(R.id.ll_bind_new_phone).setVisibility(View.VISIBLE);
		phoneClearInput.setClearButtonVisiable(View.INVISIBLE);
		countryCodeView.setEnabled(false);
		phoneInput.setTextColor(grayColor);

		findViewById(R.id.tv_bind_new_phone).setOnClickListener(new ExternalBindPhoneClickListener(this));

		rightLabel.setVisibility(View.VISIBLE);
		// With a suggested reset the flow continues to a password step, so the label says next
		// step; otherwise this confirmation completes it.
		if (suggestReset) {
			rightLabel.setText(R.string.cloudphotos_set_accountnext_step);
		} else {
			rightLabel.setText(R.string.cloudphotos_really_complete);
		}
		loginImmediatelyLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示输入框及验证码
	 * 
	 */
	final void showNewPhoneInput() {
		// Marks that the user left the prefilled number; sendSmsCode and submitSmsCode compare the
		// new input against phoneNumber only while this is set.
		rebinding = true;
		countryCodeView.setEnabled(true);
		findViewById(R.id.ll_bind_new_phone).setVisibility(View.INVISIBLE);
		findViewById(R.id.rl_user_agreement).setVisibility(View.GONE);
		tipTextView.setVisibility(View.INVISIBLE);
		phoneInput.setText("");
		phoneInput.setEnabled(true);
		phoneInput.setTextColor(blackColor);
		phoneInput.requestFocus();
		titleView.setText(R.string.cloudphotos_set_accountbind_phone);
		// Clearing smsSent makes the next sendSmsCode pass 0 rather than 1 as the resend flag.
		smsSent = false;
		handler.sendEmptyMessage(1);
		handler.removeMessages(2);
		registerTextView.setEnabled(true);
		registerTextView.setText(R.string.cloudphotos_send_sms_code);
		phoneChecked = false;
		alreadySendView.setVisibility(View.INVISIBLE);
		// Any captcha shown for the previous number is cleared and hidden, along with the typed
		// SMS code below.
		if (captchaLayout.getVisibility() == View.VISIBLE) {
			captchaInput.getText().clear();
			captchaLayout.setVisibility(View.GONE);
		}

		smsCodeInput.getText().clear();
	}
	
	/**
	 * 跳转至确认密码页
	 */
	private void openConfirmPassword() {
		Intent intent = new Intent(this, ConfirmPasswordActivity.class);
		intent.putExtra("EXTRA_FROM_CHECK", sourceFrom);
		// The number is read from the input field, so after rebinding it is the newly typed
		// number, not phoneNumber.
		intent.putExtra("PHONE_NUMBER", phoneInput.getText().toString());
		intent.putExtra("COUNTRY_CODE", countryCode);
		intent.putExtra("ISANOTHER_PHONE", anotherPhone);
		intent.putExtra("SMS_CODE", smsCodeInput.getText().toString().trim());
		if (suggestion != null) {
			intent.putExtra("EXTRA_SUGGESTION_BEAN", suggestion);
		}
		startActivityForResult(intent, 4353);
	}

	@Override
	protected void sendSmsCode() {
		// Without a network no request is made and only an error is shown.
		if (NetworkStateUtils.isNetworkAvailable(this)) {
			if (sourceFrom.equals("from_bind_phone")) {
			    // smsSent ? 1 : 0 marks a resend: the first tap sends 0 and later taps send 1.
			    // This flow also passes pendingValue from the MAIL_ADDRESS extra.
			    AccountRequests.sendVerifyCode(this, phoneInput.getText().toString(), countryCode, 
						captchaInput.getText().toString(), pendingValue, smsSent ? 1 : 0, registerCallback);
			} else if (sourceFrom.equals("from_external_login")) {
				if(bindUid != 0L){
				    // With a bind uid, the suggested phone and its country code are sent along
				    // with the typed number.
				    AccountRequests.sendPhoneVerifyCodeWithUnverifiedBind(
				    		this, "verify_phone_platform_login",
							phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(), 
							smsSent ? 1 : 0, suggestion.getPhone(), suggestion.getPhone_cc(), registerCallback);
				}else{
					AccountRequests.sendPhoneVerifyCode(this, "verify_phone_platform_login",
							phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(), 
							smsSent ? 1 : 0, registerCallback);
				}
			} else if(sourceFrom.equals("from_phone_login")) {

				String phoneNumber = phoneInput.getText().toString();

				// An empty field sends nothing.
				if(!TextUtils.isEmpty(phoneNumber)){
				    //绑定另外一个手机号时，使用不同的接口
				    if(rebinding && !phoneNumber.equals(this.phoneNumber)) {
				    	rightLabel.setText(R.string.cloudphotos_really_complete);
				    	AccountRequests.sendPhoneVerifyCode(this, "verify_another_phone_login",
				    			phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(),
				    			smsSent ? 1 : 0, registerCallback);
				    }else {
				    	//登录获取验证码
				    	rightLabel.setText(R.string.cloudphotos_set_accountnext_step);
				    	AccountRequests.sendPhoneVerifyCode(this, "verify_phone_login",
				    			phoneInput.getText().toString(), countryCode, captchaInput.getText().toString(),
				    			smsSent ? 1 : 0, registerCallback);
				    }
				}
				
			}
		} else {

			showNetworkError();
		}
	}
	
	@Override
	protected void gotoCheckPhone() {
		// After the superclass switches to the code step, the agreement row and tip are shown
		// again, since showBindNewPhone and showNewPhoneInput had hidden them.
		super.gotoCheckPhone();
		findViewById(R.id.rl_user_agreement).setVisibility(View.VISIBLE);
		tipTextView.setVisibility(View.VISIBLE);
		if (phoneChecked) {
			titleView.setText(R.string.cloudphotos_set_accountcheck_phone);
		} else {
			titleView.setText(R.string.cloudphotos_set_accountbind_phone);
		}
	}

	@Override
	protected void submitSmsCode() {
		
		// Nothing is sent while the code field is empty.
		if(!TextUtils.isEmpty(smsCodeInput.getText().toString())){
			if (sourceFrom.equals("from_external_login")) {
				AccountRequests.verifyPlatformLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(), 
						smsCodeInput.getText().toString(), smsCallback);
			} else if (sourceFrom.equals("from_bind_phone")) {
				AccountRequests.verifyPhoneEmailLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(),
						smsCodeInput.getText().toString(), smsCallback);
			} else if(sourceFrom.equals("from_phone_login")) {
				
				String phoneNumber = phoneInput.getText().toString();
				String countryText = countryCodeView.getText().toString();
				
				if(!TextUtils.isEmpty(phoneNumber)){
				    //绑定新手机号
				    if(rebinding && !phoneNumber.equals(this.phoneNumber)) {
				    	AccountRequests.verifyAnotherPhoneLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(), 
								smsCodeInput.getText().toString(), verifyCallback);
				    }else {
				    	AccountRequests.verifyPhoneLoginCode(this, String.valueOf(countryCode), phoneInput.getText().toString(), 
								smsCodeInput.getText().toString(), smsCallback);
				    }
				}
			}
		}
		
		
	}
	
	@Override
	protected void gotoConfirmPassword() {
		// 绑定手机号，绑定建议手机号
		if (sourceFrom.equals("from_bind_phone")) {
			if (this.suggestReset) {
				openConfirmPassword();

			}else{

				AccountRequests.verifyInitialBindPhone(this, initialBindToken, smsCodeInput.getText().toString(), 
						phoneInput.getText().toString(), countryCode, verifyCallback);
				
			}

		} else if (sourceFrom.equals("from_phone_login")) {
			if (suggestReset) {
				
			    openConfirmPassword();
			    
			}else{
				
			    // anotherPhone picks the type string sent with the bind verification, the same
			    // types used when the code was requested.
			    if(anotherPhone){
			    	
			    	AccountRequests.verifyInitialBindPhoneWithType(this, initialBindToken, smsCodeInput.getText().toString(),
			    			phoneInput.getText().toString(), countryCode, verifyCallback,"verify_another_phone_login");

			    }else{

			    	AccountRequests.verifyInitialBindPhoneWithType(this, initialBindToken, smsCodeInput.getText().toString(),
			    			phoneInput.getText().toString(), countryCode, verifyCallback,"verify_phone_login");
			    }
			}
		    
		} else if (sourceFrom.equals("from_external_login")) {
			// 三方登录，进入绑定流程
			if (bindUid != 0L) {
				if (suggestReset) {

					openConfirmPassword();

				} else {

					AccountRequests.verifyPhonePlatformLogin(this,initialBindToken, smsCodeInput.getText().toString(),
							phoneInput.getText().toString(), countryCode, "", verifyCallback);
				
				}

			} else {

				openConfirmPassword();

			}
		}
	}
	
	@Override
	protected void showRegisterConfirm() {
		// Binding flows and third-party login with a bind uid hide the registration notice; only
		// third-party login without a bind uid shows the register confirmation text and protocol
		// button.
		if (sourceFrom.equals("from_bind_phone") || sourceFrom.equals("from_phone_login") || bindUid != 0L) {
			tipTextView.setVisibility(View.INVISIBLE);
			userProtocolButton.setVisibility(View.INVISIBLE);
		} else {
			tipTextView.setVisibility(View.VISIBLE);
			tipTextView.setText(R.string.cloudphotos_register_confirm);
			userProtocolButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass creates the views first; initData then writes into them.
		super.onCreate(savedInstanceState);
		initData(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// sourceFrom is checked after the superclass restore, with the same rule as in
		// parseIntentData.
		super.onRestoreInstanceState(savedInstanceState);
		if (sourceFrom == null || (!sourceFrom.equals("from_bind_phone") && 
				!sourceFrom.equals("from_external_login") && !sourceFrom.equals("from_phone_login"))) {
			ToastUtil.show(getString(R.string.cloudphotos_source_error));
			finish();
			return;
		}

		if(sourceFrom.equals("from_phone_login")){
		    // The text is set even when phoneNumber is empty, which clears the field; the
		    // selection and country code follow only for a non-empty number.
		    phoneInput.setText(phoneNumber);
		    if(!TextUtils.isEmpty(phoneNumber)){
    		    phoneInput.setText(phoneNumber);
    		    phoneInput.setSelection(phoneNumber.length());
    		    countryCodeView.setText("+" + String.valueOf(countryCode));
    		    registerTextView.setEnabled(true);
		    }
		}

		// If a code had already been sent before recreation, the screen returns to the code-entry
		// step.
		if (smsSent) {
			gotoCheckPhone();
			countdownSeconds = 1;
		}
	}
	
}
