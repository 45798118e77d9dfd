/*
 * Runs the feedback form: a content field capped at 500 characters and a contact field capped at
 * 70, whose text watchers call back through the static bridges to trim input and to enable the
 * submit button. On submit, the checks run in this order: content length, contact length, a
 * one-time prompt when no contact is given, contact format, then network availability. Only after
 * all of these pass is the feedback posted. A non-empty contact is saved to preferences and
 * prefilled next time.
 */
package com.renvozo.boxxcam.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvozo.boxxcam.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.ContactWatcher;
import unnamed.ContentWatcher;
import unnamed.DialogActionListener;
import unnamed.DialogFactory;
import unnamed.FeedbackConfirmListener;
import unnamed.FeedbackResultCallback;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtils;
import unnamed.ReportUtil;
import unnamed.ToastUtil;

public class SettingsFeedBackActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText contentInput;
	private EditText contactInput;
	/** 判断是否显示“可在弹框中留下联系方式”提示的标记 */
	private boolean notifyUnattachedContact;

	public static void updateSubmitButtonFor(SettingsFeedBackActivity target) {
		target.updateSubmitButton();
	}

	public static void trimContentFor(SettingsFeedBackActivity target, Editable edit) {
		target.trimContent(edit);
	}

	public static EditText contactInputOf(SettingsFeedBackActivity target) {
		return target.contactInput;
	}

	public static void trimContactFor(SettingsFeedBackActivity target, Editable edit) {
		target.trimContact(edit);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsFeedBackActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsFeedBackActivity");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_settings_feedback);

		// Must run before the submit button can be pressed, since onClick reads the flag it sets.
		findPreviousMark();

		contentInput = (EditText) findViewById(R.id.settings_feedback_content);
		contactInput = (EditText) findViewById(R.id.settings_feedback_contact);

		contentInput.addTextChangedListener(new ContentWatcher(this));
		contactInput.addTextChangedListener(new ContactWatcher(this));

		findViewById(R.id.settings_feedback_back).setOnClickListener(this);
		findViewById(R.id.settings_feedback_submit).setOnClickListener(this);

		String savedContact = loadSavedContact();
		if (!TextUtils.isEmpty(savedContact)) {
			// Prefilling with setText triggers the ContactWatcher added just above.
			contactInput.setText(savedContact);
		}

		updateSubmitButton();
	}

	/** 用于判断是否提示“可在弹框中留下联系方式” */
	private void findPreviousMark() {
		int previousMarkVersion = PreferenceUtils.getIntWithDefault("settings_feedback",
				"last_show_leave_contact_version_code", 0);
		// The stored value defaults to 0, so a first run prompts. Submitting once with an empty
		// contact writes 1220005, after which later screens skip the prompt.
		if (previousMarkVersion != 1220005) {
			notifyUnattachedContact = true;
		}
	}

	/** contact的长度监听器 */
	private void trimContact(Editable edit) {
		// Measures the raw, untrimmed text. For example, 75 typed characters show a dialog and
		// keep only characters 0 through 69.
		if (edit.length() > 70) {
			// 超出字数提示
			showMessage(R.string.request_contact_prompt);
			contactInput.setText(edit.subSequence(0, 70));
		}
	}

	/** content的长度监听器 */
	private void trimContent(Editable edit) {
		if (edit.length() > 500) {
			// 超出字数提示
			showMessage(R.string.feedback_content_prompt);
			contentInput.setText(edit.subSequence(0, 500));
		}
	}

	@Override
	public void onClick(View targetView) {
		switch (targetView.getId()) {
		case R.id.settings_feedback_back:
			onBackPressed();
			break;
		case R.id.settings_feedback_submit:
			if (getContent().length() > 500) {// 超出字数提示
				showMessage(R.string.feedback_content_prompt);
			} else if (getContact().length() > 70) {// 超出字数提示
				showMessage(R.string.request_contact_prompt);
			} else if (TextUtils.isEmpty(getContact()) && notifyUnattachedContact) {// 未留联系方式时提示一次
				notifyUnattachedContact = false;
				showMessageWithCallback(R.string.feedback_leave_contact_prompt,
						new FeedbackConfirmListener(this));
				PreferenceUtils.putInt("settings_feedback",
						"last_show_leave_contact_version_code", 1220005);
			} else if (!TextUtils.isEmpty(getContact()) && !isContactValid()) {// 联系方式不合法
				Toast toast = ToastUtil.makeToast(this,
						R.string.request_contact_illegal,
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
						0, 0);
				toast.show();
			} else {
				// With no network, only the settings dialog is shown and the form stays open.
				if (!NetworkUtils.isNetworkAvailable()) {
					NetworkUtils.showNetworkSettingsDialog(this);
				} else {
					submitFeedback();
				}
			}
			break;
		default:
			break;
		}
	}

	private void submitFeedback() {
		ReportUtil.postUserSuggest(getContact(), getContent(),
				new FeedbackResultCallback(this), null);
		// The contact is saved, the success toast shown and the screen closed right after the post
		// call, without waiting for FeedbackResultCallback.
		saveContact();
		ToastUtil.makeToast(this, getString(R.string.feedback_success_prompt),
				Toast.LENGTH_SHORT).show();
		onBackPressed();
	}

	private void saveContact() {
		String contact = getContact();
		// An empty contact never overwrites a previously saved one.
		if (!TextUtils.isEmpty(contact)) {
			PreferenceUtils.putString("settings_feedback", "last_contact", contact);
		}
	}

	private String loadSavedContact() {
		return PreferenceUtils.getString("settings_feedback", "last_contact", "");
	}

	private String getContact() {
		return contactInput.getText().toString().trim();
	}

	private String getContent() {
		return contentInput.getText().toString().trim();
	}

	private void updateSubmitButton() {
		// Whitespace-only content counts as empty, so it keeps the submit button disabled.
		String content = contentInput.getText().toString().trim();
		findViewById(R.id.settings_feedback_submit).setEnabled(
				!TextUtils.isEmpty(content));
	}

	private boolean isContactValid() {
		String contact = getContact();
		// The contact is accepted if it is all digits, matches the email pattern, or matches the
		// phone pattern.
		return TextUtils.isDigitsOnly(contact)
				|| Patterns.EMAIL_ADDRESS.matcher(contact).matches()
				|| Patterns.PHONE.matcher(contact).matches();
	}

	private void showMessage(int resID) {
		// The two helpers build identical dialogs and differ only in the listener passed last,
		// which is null here.
		DialogFactory.buildDialog(this, getString(resID), false, null,
				false, null, 0, true, null, 0, false, null).show();
	}

	private void showMessageWithCallback(int resID, 
			DialogActionListener callback) {
		DialogFactory.buildDialog(this, getString(resID), false, null,
				false, null, 0, true, null, 0, false, callback)
				.show();
	}
}
