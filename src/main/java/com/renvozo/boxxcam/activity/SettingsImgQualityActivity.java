/*
 * Lets the user pick one of three image quality levels, which AppSettings stores as 0, 1 or 2.
 * initView fills the three row labels from AppSettings.getResolutionLabel and ticks the stored
 * level. Each row click writes its level and redraws the ticks through updateCheckmarks, and the
 * back row leaves the screen. Page start and end are reported to MobclickAgent on resume and
 * pause.
 */
package com.renvozo.boxxcam.activity;

import android.view.View;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.AppSettings;

public class SettingsImgQualityActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsImgQualityActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsImgQualityActivity");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_settings_img_quality);
		findViewById(R.id.settings_img_quality_small).setOnClickListener(this);
		findViewById(R.id.settings_img_quality_normal).setOnClickListener(this);
		findViewById(R.id.settings_img_quality_largest).setOnClickListener(this);
		findViewById(R.id.settings_img_quality_back).setOnClickListener(this);

		/** 设置字符 */
		((TextView) findViewById(R.id.settings_img_quality_small))
				.setText(AppSettings.getResolutionLabel(0));
		((TextView) findViewById(R.id.settings_img_quality_normal))
				.setText(AppSettings.getResolutionLabel(1));
		((TextView) findViewById(R.id.settings_img_quality_largest))
				.setText(AppSettings.getResolutionLabel(2));

		// Passing 0 makes updateCheckmarks read the stored level, so the tick matches AppSettings
		// when the screen opens.
		updateCheckmarks(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_img_quality_small:
			AppSettings.setImageQuality(0);
			updateCheckmarks(0);
			break;
		case R.id.settings_img_quality_normal:
			AppSettings.setImageQuality(1);
			updateCheckmarks(1);
			break;
		case R.id.settings_img_quality_largest:
			AppSettings.setImageQuality(2);
			updateCheckmarks(2);
			break;
		case R.id.settings_img_quality_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Each row gets the tick in its right-hand drawable slot (the third argument) only when its
	 * index equals checkedIndex, and null otherwise. At most one row shows it, and none does if
	 * the value is outside 0 to 2.
	 */
	private void updateCheckmarks(int checkedIndex) {
		// An index of 0 is replaced by AppSettings.getImageQuality(). With a stored value of 2,
		// updateCheckmarks(0) ticks only the largest row. After onClick stores 0, the reread also
		// yields 0.
		if (checkedIndex == 0) {
			checkedIndex = AppSettings.getImageQuality();
		}

		((TextView) findViewById(R.id.settings_img_quality_small))
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						checkedIndex == 0 ? getResources().getDrawable(
								R.drawable.ic_multi_lang_confirm_tick) : null,
						null);
		((TextView) findViewById(R.id.settings_img_quality_normal))
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						checkedIndex == 1 ? getResources().getDrawable(
								R.drawable.ic_multi_lang_confirm_tick) : null,
						null);
		((TextView) findViewById(R.id.settings_img_quality_largest))
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						null,
						checkedIndex == 2 ? getResources().getDrawable(
								R.drawable.ic_multi_lang_confirm_tick) : null,
						null);
	}
}
