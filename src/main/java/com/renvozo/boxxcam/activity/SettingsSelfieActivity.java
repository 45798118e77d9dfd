/*
 * Shows four switches for selfie processing options and keeps each one in step with its
 * AppSettings flag. initView sets each switch from the stored value before attaching the shared
 * onCheckedChanged listener, which writes the toggled flag back. When the activity is destroyed,
 * the four current values are sent as one analytics event. The event is skipped if
 * onSaveInstanceState ran earlier in this instance's life.
 */
package com.renvozo.boxxcam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.renvozo.boxxcam.R;
import android.widget.Switch;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppSettings;
import unnamed.ReportUtil;

public class SettingsSelfieActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Set when onSaveInstanceState runs and reset only in onCreate, so after any state save the
	 * closing report is skipped for the rest of this instance.
	 */
	private boolean stateSaved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stateSaved = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsSelfieActivity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsSelfieActivity");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_settings_selfie);
		findViewById(R.id.view_topbar_back).setOnClickListener(this);

		Switch autoBeauty = (Switch) findViewById(R.id.settings_setting_auto_beauty);
		autoBeauty.setChecked(AppSettings.isAutoBeauty());

		Switch darkCircle = (Switch) findViewById(R.id.settings_setting_dark_circle);
		darkCircle.setChecked(AppSettings.isDiluteBlackEye());

		Switch freckles = (Switch) findViewById(R.id.settings_setting_remove_freckles);
		freckles.setChecked(AppSettings.isRemoveFreckle());

		Switch autoDenoise = (Switch) findViewById(R.id.settings_setting_auto_denoise);
		autoDenoise.setChecked(AppSettings.isAutoDenoise());

		// Listeners are attached after setChecked, so loading the stored values does not fire
		// onCheckedChanged and write them back.
		autoBeauty.setOnCheckedChangeListener(this);
		darkCircle.setOnCheckedChangeListener(this);
		freckles.setOnCheckedChangeListener(this);
		autoDenoise.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_topbar_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each switch id maps to one AppSettings setter, and other ids are ignored.
		switch (buttonView.getId()) {
		case R.id.settings_setting_auto_beauty:
			AppSettings.setAutoBeauty(isChecked);
			break;
		case R.id.settings_setting_dark_circle:
			AppSettings.setDiluteBlackEye(isChecked);
			break;
		case R.id.settings_setting_remove_freckles:
			AppSettings.setRemoveFreckle(isChecked);
			break;
		case R.id.settings_setting_auto_denoise:
			AppSettings.setAutoDenoise(isChecked);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!stateSaved) {
			// The reported values are read from AppSettings at this point, not from the switches.
			ReportUtil.logAnalyticsEventWithParams("takephotosetting",
					buildSettingsMap());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		stateSaved = true;
	}

	/**
	 * Keys are the Chinese option labels and values are "开" (on) or "关" (off), each read fresh
	 * from AppSettings.
	 */
	private Map<String, String> buildSettingsMap() {
		Map<String, String> map = new HashMap<>();
		map.put("智能美型", AppSettings.isAutoBeauty() ? "开" : "关");
		map.put("淡化黑眼圈", AppSettings.isDiluteBlackEye() ? "开" : "关");
		map.put("祛斑祛痘", AppSettings.isRemoveFreckle() ? "开" : "关");
		map.put("智能降噪", AppSettings.isAutoDenoise() ? "开" : "关");
		return map;
	}
}
