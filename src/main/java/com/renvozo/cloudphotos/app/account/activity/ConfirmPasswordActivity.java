/*
 * Lets the user enter a new password twice after an SMS-verified phone step, then sends it through
 * one of several account requests chosen by the source extra. readExtras loads the source, phone
 * number, country code, SMS code, an optional suggestion and the stored bind token. initViews
 * attaches one shared TextWatcher to both fields; it recomputes the strength label and enables the
 * submit button only when the two fields are non-empty and equal. The submitting flag blocks a
 * second request until a callback clears it. On success the forget-password flow shows a toast and
 * closes after one second; other flows open the gallery or a profile screen, and any LoginEvent
 * carrying a user closes this screen.
 */
package com.renvozo.cloudphotos.app.account.activity;

import com.renvozo.account.activity.PerfectInfomationActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.SuggestionBean;
import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;
import com.renvozo.account.widget.ClearEditText;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;
import unnamed.NetworkStateUtils;
import unnamed.RequestCallback;

public class ConfirmPasswordActivity extends CpBaseActivity implements View.OnClickListener {

	protected ClearEditText passwordInput;
	protected ClearEditText confirmInput;
	protected TextView registerView;
	protected TextView strengthView;
	protected EditText passwordEdit;
	protected EditText confirmEdit;
	protected TextView leftLabel;
	
	
	String phoneNumber;
	private int countryCode;
	private String smsCode;
	private SuggestionBean suggestion;
	private String bindToken;
	private boolean anotherPhone;

	/**
	 * Empty until readExtras runs; its value picks the request submit sends and where
	 * handleUserResult navigates.
	 */
	String fromSource = "";

	Gson gson = new Gson();

	/**
	 * Set true by updateStrength when the password holds characters outside digits, ASCII letters
	 * and the listed symbols; submit refuses to send while it is true.
	 */
	private boolean illegalPassword = false;
	/**
	 * Guards against duplicate requests: submit sets it, and every callback below clears it.
	 */
	boolean submitting = false;

	private TextWatcher textWatcher = new TextWatcher() {

		// Runs after an edit in either field, so the button state always reflects both. Example:
		// "abc123" and "abc12" differ, so the button is disabled; typing a final "3" enables it.
		@Override
		public void afterTextChanged(Editable s) {
			// password检查
			updateStrength();

			// 确认密码检查
			if (passwordEdit.getText().length() == 0
					&& confirmEdit.getText().length() == 0) {
				// 无输入的时候注册按钮显灰
				registerView.setEnabled(false);
			} else {
				// This comparison is untrimmed, while submit compares trimmed text, so both must
				// match exactly to enable the button.
				if (!passwordEdit.getText().toString()
						.equals(confirmEdit.getText().toString())) {
					registerView.setEnabled(false);

				} else {
					registerView.setEnabled(true);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Used only by quick user creation; it just releases the submitting lock.
	 */
	private RequestCallback userCallback = new RequestCallback() {

		@Override
		public void onError(Exception e) {
			submitting = false;
		}

		@Override
		public void onComplete(Object data) {
			submitting = false;
		}
	};

	private RequestCallback submitCallback = new RequestCallback() {

		@Override
		public void onError(Exception e) {
			submitting = false;
			// A failed submission falls back to quick user creation, passing the suggestion from
			// the extras or null.
			requestSuggestion(suggestion);
		}

		@Override
		public void onComplete(Object data) {
			submitting = false;
			// Data that is not a User leaves user null, and handleUserResult then starts its
			// screen without the user extra.
			User user = null;
			if (data instanceof User) {
				user = (User) data;
			}

			// The forget-password flow ends here and never reaches handleUserResult.
			if (fromSource.equals("from_forget_password")) {
				showPasswordResetDone();
				return;
			}
			handleUserResult(user);
		}
	};

	/**
	 * Only a non-null suggestion shows the loading indicator; both branches call quickCreateUser.
	 */
	private void requestSuggestion(SuggestionBean suggestionBean) {
		if (suggestionBean != null) {
			showLoading();
			AccountRequests.quickCreateUser(this, suggestionBean, userCallback);
		} else {
			AccountRequests.quickCreateUser(this, null, userCallback);
		}
	}

	private void handleUserResult(User user) {
		Intent intent = new Intent();
		// For the bind-phone flow the gallery opens only when CacheUtil.checkLogin() passes; no
		// intent is built.
		if ("from_bind_phone".equals(fromSource)) {
			if (CacheUtil.checkLogin()) {
				openActivity(GalleryMainActivity.class);
			}
		} else {
			if ("from_register".equals(fromSource)) {
				intent.setClass(this, PerfectInfomationActivity.class);
				intent.putExtra("EXTRA_FROM_PERFECT_INFO", "from_register");
			}
			if ("from_phone_login".equals(fromSource)) {
				intent.setClass(this, PerfectInfomationActivity.class);
				intent.putExtra("EXTRA_FROM_PERFECT_INFO", "from_phone_login");
			}
			if (user != null) {
				intent.putExtra("EXTRA_USER_BEAN", user);
			}
			// Only the register and phone-login sources set a component; for any other source
			// nothing is started. Request code 101 is the one onActivityResult handles.
			if (intent.getComponent() != null) {
				startActivityForResult(intent, 101);
			}
		}
	}



	private void initActionBar() {
		leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
		leftLabel.setOnClickListener(this);
		leftLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector,
				0, 0, 0);
		leftLabel.setText(R.string.cloudphotos_last_step);
		
		TextView mainTitle = (TextView) findViewById(R.id.main_title);
		
		mainTitle.setText(R.string.cloudphotos_set_password);
	}

	private void readExtras() {
		if (getIntent().getExtras() != null) {
			// The phone, country code and SMS code below are read only for the five listed
			// sources.
			fromSource = getIntent().getExtras().getString("EXTRA_FROM_CHECK");
			anotherPhone = getIntent().getBooleanExtra("ISANOTHER_PHONE", false);
			Serializable suggestionSerialize = getIntent().getSerializableExtra(
					"EXTRA_SUGGESTION_BEAN");
			if (suggestionSerialize != null) {
				suggestion = (SuggestionBean) suggestionSerialize;
			}

			switch (fromSource) {
			case "from_register":
			case "from_forget_password":
			case "from_bind_phone":
			case "from_phone_login":
			case "from_external_login":
				phoneNumber = getIntent().getExtras().getString("PHONE_NUMBER");
				// Defaults to 86 when the extra is absent.
				countryCode = getIntent().getExtras().getInt("COUNTRY_CODE", 86);
				smsCode = getIntent().getExtras().getString("SMS_CODE");
			}
		}
		// The bind token comes from the saved OAuth bean whether or not the intent has extras.
		if (OauthPreferences.loadBean(this) != null) {
			bindToken = OauthPreferences.loadBean(this).getInitial_bind_token();
		}
	}

	private void initViews() {
		passwordInput = (ClearEditText) findViewById(R.id.cet_password);
		confirmInput = (ClearEditText) findViewById(R.id.cet_confirm_password);
		registerView = (TextView) findViewById(R.id.tv_register);
		strengthView = (TextView) findViewById(R.id.tv_password_strength);

		passwordEdit = passwordInput.getInputView();
		confirmEdit = confirmInput.getInputView();

		
		// Both fields share one watcher, so an edit to either re-runs the strength and match
		// checks.
		passwordEdit.addTextChangedListener(textWatcher);
		confirmEdit.addTextChangedListener(textWatcher);
		
		// Each field is capped at 16 characters.
		passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		confirmEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });

		registerView.setOnClickListener(this);
		// The button starts disabled until the watcher sees matching input.
		registerView.setEnabled(false);

		if (fromSource.equals("from_register")) {
			registerView.setText(R.string.cloudphotos_register);
		}
	}

	final void hideStrength() {
		strengthView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Groups characters into digits, ASCII letters and the listed symbols. At six or more
	 * characters, one group gives weak, two groups give middle, all three give strong, and any
	 * other character makes the password illegal. Example: "abc123" is not weak because removing
	 * any one group leaves text, but removing digits and letters leaves "" so it is middle.
	 * "abc12!" is strong, and "abc 12" is illegal with the space message.
	 */
	final void updateStrength() {
		String pwd = passwordEdit.getText().toString();

		if (passwordEdit.getText().length() >= 6) {
			if (pwd.replaceAll("[0-9]", "").length() == 0
					|| pwd.replaceAll(
							"[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]",
							"").length() == 0
					|| pwd.replaceAll("[a-zA-Z]", "").length() == 0) {
				strengthView.setText(R.string.cloudphotos_weak_password);
				illegalPassword = false;
			} else {
				if (pwd.replaceAll("[0-9]", "").replaceAll("[a-zA-Z]", "")
						.length() == 0
						|| pwd.replaceAll(
								"[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]",
								"").replaceAll("[a-zA-Z]", "").length() == 0
						|| pwd.replaceAll("[0-9]", "")
								.replaceAll(
										"[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]",
										"").length() == 0) {
					strengthView.setText(R.string.cloudphotos_middle_password);
					illegalPassword = false;
				} else {
					if (pwd.replaceAll("[0-9]", "").replaceAll("[a-zA-Z]", "")
							.replaceAll(
									"[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]",
									"").length() == 0) {
						illegalPassword = false;
						strengthView.setText(R.string.cloudphotos_strong_password);
					} else {

						if (pwd.contains(" ")) {
							strengthView
									.setText(R.string.cloudphotos_contain_space_password);
						} else {
							strengthView
									.setText(R.string.cloudphotos_illegal_password);
						}
						illegalPassword = true;
					}
				}
			}
			strengthView.setVisibility(View.VISIBLE);
		} else if (!TextUtils.isEmpty(pwd)) {

			// Under six characters no strength is shown for allowed characters; only an illegal
			// character makes the label visible.
			if (pwd.replaceAll("[0-9]", "").replaceAll("[a-zA-Z]", "")
					.replaceAll(
							"[\\\\!@#\\$%\\^&\\*\\.~/\\{\\}\\|\\(\\)'\"\\?><,\\.`\\+\\-=_\\[\\]:;\\*/]",
							"").length() == 0) {
				hideStrength();
			} else {
				if (pwd.contains(" ")) {
					strengthView
							.setText(R.string.cloudphotos_contain_space_password);
				} else {
					strengthView.setText(R.string.cloudphotos_illegal_password);
				}
				illegalPassword = true;
				strengthView.setVisibility(View.VISIBLE);
			}
		} else {
			hideStrength();
		}
	}

	/**
	 * Checks run in order: network, trimmed equality, legality, then the submitting lock. Only
	 * then is a request chosen by fromSource, and each one reports to submitCallback.
	 */
	private void submit() {
		if (NetworkStateUtils.isNetworkAvailable(this)) {

			if (passwordEdit.getText().toString().trim()
					.equals(confirmEdit.getText().toString().trim())) {

				if (illegalPassword) {
					ToastUtil.show(R.string.cloudphotos_illegal_password);
				} else if (!submitting) {
					submitting = true;
					showLoading();
					if (fromSource.equals("from_register")) {
						AccountRequests.verifyRegister(ConfirmPasswordActivity.this,
								phoneNumber,passwordEdit.getText()
										.toString().trim(), countryCode,
								smsCode, submitCallback);
					} else if (fromSource
							.equals("from_forget_password")) {
						AccountRequests.resetPasswordByPhone(ConfirmPasswordActivity.this,phoneNumber,
										passwordEdit.getText().toString().trim(),
										countryCode, smsCode, submitCallback);
					} else if (fromSource
							.equals("from_external_login")) {
						AccountRequests.verifyPhonePlatformLogin(ConfirmPasswordActivity.this,bindToken,
										smsCode,
										phoneNumber, countryCode, passwordEdit
												.getText().toString().trim(),
										submitCallback);
					} else if (fromSource
							.equals("from_bind_phone")) {
						AccountRequests.verifyResetPassword(ConfirmPasswordActivity.this,bindToken,
										smsCode, phoneNumber, countryCode,
										passwordEdit.getText().toString()
												.trim(), submitCallback);
					} else if (fromSource.equals("from_phone_login")) {

						// anotherPhone only changes the type string passed to the same phone-login
						// request.
						if (anotherPhone) {
							AccountRequests.verifyPhoneLoginWithType(ConfirmPasswordActivity.this, bindToken, passwordEdit
											.getText().toString().trim(),
									smsCode, phoneNumber, countryCode,
									submitCallback,
									"verify_another_phone_login");
						} else {

							AccountRequests.verifyPhoneLoginWithType(ConfirmPasswordActivity.this, bindToken, passwordEdit
											.getText().toString().trim(),
									smsCode, phoneNumber, countryCode,
									submitCallback,
									"verify_phone_login");
						
						}

					}
				}
			} else {
				Toast.makeText(this,
						getString(R.string.cloudphotos_password_not_same),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			showNetworkError();
		}
	}

	final void showPasswordResetDone() {
		ToastUtil.show(R.string.cloudphotos_password_reset_done);
		// Finishes one second after the toast so the message can be seen before the screen closes.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				finish();
			}
		}, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the profile screen started with request 101 returns OK, both fields are cleared.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 101:
				passwordEdit.setText("");
				confirmEdit.setText("");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks rejected by isFrequentCall(500) are dropped before any action.
		if (isFrequentCall(500)) {
			return;
		}
		int id = v.getId();
		if(id == R.id.action_bar_left_label){
			finish();
		}else if (id == R.id.tv_register) {
			submit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_confirm_passwd);
		
		// Must run before initViews, which reads fromSource to set the button text.
		this.readExtras();
		this.initActionBar();
		this.initViews();
		// Registration lets onEvent receive LoginEvent; onDestroy unregisters to match.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEvent(LoginEvent evt) {
		if (evt == null || evt.getUser() == null)
			return;
		finish();
	}
}
