/*
 * Collects feedback text and contact text from two fields and submits them through CloudPhotoApi
 * when the right action bar label is tapped. submit checks the network first, then
 * validateContent, and only then shows the loading dialog and sends both values trimmed.
 * FeedbackResponseHandler receives the result.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;

import unnamed.ScreenUtils;
import unnamed.NetworkStateUtils;

/**
 * 提交用户反馈。
 *
 */
public class FeedbackActivity extends CpBaseActivity implements View.OnClickListener {

	private EditText contentEdit;
	private EditText contactEdit;
	private void initActionBar() {
		// ActionBar home icon
		TextView backButton = (TextView) findViewById(R.id.action_bar_left_label);
		backButton.setText(R.string.cloudphotos_back);;
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		backButton.setOnClickListener(this);

		TextView rightLabel = (TextView) findViewById(R.id.action_bar_right_label);
		rightLabel.setText(R.string.cloudphotos_submit);
		rightLabel.setPadding(0,0, ScreenUtils.dpToPx(5),0);
		rightLabel.setOnClickListener(this);;

		// title text
		TextView title = (TextView) findViewById(R.id.main_title);
		title.setText(R.string.cloudphotos_feedback);
	}

	private void initViews() {
		contentEdit  = (EditText) findViewById(R.id.feedback_content);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);
	}
	
	private void submit() {
		FeedbackResponseHandler handler = new FeedbackResponseHandler(this);
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			// An invalid text shows its toast from validateContent and sends nothing.
			if (validateContent()) {
				showLoadingDialog();
				CloudPhotoApi.submitFeedback(this, contentEdit.getText().toString().trim(), contactEdit.getText().toString().trim(), handler);
			}
		} else {
			showNetworkError();
		}
	}
	
	/**
	 * 验证编辑的内容的合法性
	 * @return 当且仅当内容为空、内容短于10个字符或超过了500个字符时为false
	 */
	private boolean validateContent() {
		// Lengths from 10 to 500 inclusive pass, and 501 fails. Length is counted before trimming
		// while submit sends trimmed text, so "ab" followed by eight spaces (10 characters) passes
		// yet sends 2 characters.
		String content = contentEdit.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(R.string.cloudphotos_feedback_content_null);
		} else if (content.length() < 10) {
			ToastUtil.showToast(R.string.cloudphotos_feedback_content_too_short);
		} else if (content.length() > 500) {
			ToastUtil.showToast(R.string.cloudphotos_feedback_content_over_limit);
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Clicks that isRapidRepeat(500) reports as repeats are ignored.
		if (!isRapidRepeat(500)) {
			int id = v.getId();
			if (id == R.id.action_bar_left_label) {
				onBackPressed();
			} else if (id == R.id.action_bar_right_label) {
				submit();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_feedback);
		initActionBar();
		initViews();
	}
}
