/*
 * Hosts the camera app's settings screen: it wires each settings row and switch to this activity
 * as click and checked-change listener, then fills the current values from AppSettings, the cloud
 * album login state and the update-check preferences. Values are written back as they change.
 * onResume redraws the watermark preview, switch states, feedback dot and account name each time
 * the screen returns. An "about" badge is driven by a version code stored under
 * UPDATE_CONFIG/CHECKED: it is cleared when that value equals the latest version from MainActivity
 * and is reset to -1 by resetStaleUpdateCheck. Leaving the screen, whether by finish or by back,
 * always opens MainActivity.
 */
package com.renvozo.boxxcam.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.ValveKeeper;
import android.widget.Switch;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.template.event.FeedbackReplyEvent;
import com.renvozo.template.feedback.FeedbackActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppSettings;
import unnamed.AutoRestoreConfig;
import unnamed.CloudAlbumUtils;
import unnamed.DialogFactory;
import unnamed.SettingsSelectZeroListener;
import unnamed.SettingsSelectOneListener;
import unnamed.FeedbackPrefs;
import unnamed.PreferenceUtils;
import unnamed.InnerPushManager;
import unnamed.ReportUtil;
import unnamed.WatermarkBar;

public class SettingsActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private static boolean DEBUG = AppConfig.debug;
	/**
	 * Static flag checked in onRestart: when true, the next restart consumes it and rebuilds the
	 * screen from scratch.
	 */
	public static boolean restartRequired = false;
	private TextView hintText;
	private Switch autoRestoreSwitch;
	private TextView meituName;
	private Bitmap preview;

	private boolean hasUpdate = false;
	/**
	 * Reset to false each time the default-camera dialog is built; the static accessors below are
	 * the only way for other classes to reach it.
	 */
	private volatile boolean isSelectorDialogShown = false;
	private int newVerCode;

	public static boolean isSelectorDialogShown(SettingsActivity target) {
		return target.isSelectorDialogShown;
	}

	/**
	 * Returns the value it stores, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setSelectorDialogShown(SettingsActivity target,
			boolean value) {
		target.isSelectorDialogShown = value;
		return value;
	}

	public static void startEffectCameraFor(SettingsActivity target,int cameraId) {
		target.startEffectCamera(cameraId);
	}

	@Override
	protected void initView() {
		// Turned on so the onEventMainThread handlers below can receive LoginEvent and
		// FeedbackReplyEvent.
		eventBusEnabled = true;
		setContentView(R.layout.activity_settings);
		updateCloudAlbumVisibility();
		findViewById(R.id.settings_back).setOnClickListener(this);
		findViewById(R.id.settings_setting_selfie).setOnClickListener(this);
		findViewById(R.id.settings_setting_img_quality).setOnClickListener(
				this);
		findViewById(R.id.settings_setting_default_camera).setOnClickListener(
				this);
		findViewById(R.id.settings_setting_watermark).setOnClickListener(this);
		findViewById(R.id.settings_meitu_account).setOnClickListener(this);
		findViewById(R.id.settings_setting_backup_now).setOnClickListener(this);
		findViewById(R.id.settings_setting_cloud_auto_restore) //
				.setOnClickListener(this);
		findViewById(R.id.settings_about).setOnClickListener(this);
		findViewById(R.id.settings_mark_score).setOnClickListener(this);
		findViewById(R.id.settings_feedback).setOnClickListener(this);
		meituName = (TextView) findViewById(R.id.settings_meitu_name);
		hintText = (TextView) findViewById(R.id.settings_setting_feedback_hint);

		Switch mirrorSwitch = (Switch) findViewById(R.id.settings_setting_mirror);
		mirrorSwitch.setOnCheckedChangeListener(this);

		mirrorSwitch = (Switch) findViewById(R.id.settings_setting_auto_save);
		mirrorSwitch.setOnCheckedChangeListener(this);

		// The row click (settings_setting_cloud_auto_restore) drives this switch: onClick flips
		// the stored value and mirrors it here.
		autoRestoreSwitch = (Switch) findViewById(R.id.settings_setting_cloud_auto_restore_switch);

		// 更新提示
		newVerCode = BoxxCam.getInstance().getVersionCode();
		if (MainActivity.isMainSetOutdated()) {
			newVerCode = MainActivity.getMainSetVersion();
			// The badge stays hidden if the stored CHECKED value equals the newer version. For
			// example, with installed 100 and main set 105: a stored 105 hides the badge, while a
			// stored 100 or -1 sets hasUpdate so the badge remains. The default is the installed
			// version code.
			if (PreferenceUtils.getIntWithDefault("UPDATE_CONFIG", "CHECKED",
					BoxxCam.getInstance().getVersionCode()) == newVerCode) {
				((TextView) findViewById(R.id.settings_about_text))
						.setCompoundDrawables(null, null, null, null);
			} else {
				hasUpdate = true;
			}
		} else {
			((TextView) findViewById(R.id.settings_about_text))
					.setCompoundDrawables(null, null, null, null);
		}

		// Builds whose version code is below 1000000 hide the market-rating row.
		if (BoxxCam.getInstance().getVersionCode() < 1000000) {
			findViewById(R.id.settings_mark_score).setVisibility(View.GONE);
		}

		// A logged-in user gets the stored auto-restore value and account name; otherwise the
		// switch is forced off.
		if (CloudphotosConfig.checkIfLogin(this)) {
			autoRestoreSwitch.setChecked(AutoRestoreConfig
					.isAutoRestore(this));
			User user = CloudphotosConfig.getUser(this);
			meituName.setText(user.getName());
		} else {
			meituName.setText(R.string.user_not_logged_in);
			autoRestoreSwitch.setChecked(false);
		}
	}

	// 是否显示云相册
	private void updateCloudAlbumVisibility() {
		int visibility;
		// The cloud album row and the auto-restore row are shown or hidden together.
		if (ValveKeeper.needCloudAlbum()) {
			visibility = View.VISIBLE;
		} else {
			visibility = View.GONE;
		}
		findViewById(R.id.settings_setting_cloud_album).setVisibility(visibility);
		findViewById(R.id.settings_setting_auto_restore)
				.setVisibility(visibility);
	}

	/** 刷新预览图片 */
	private void refreshPreviewImage() {
		ImageView previewImage = (ImageView) findViewById(R.id.settings_setting_img_preview);
		Bitmap bitmap = WatermarkBar.loadDefaultBitmap();

		// If no default watermark bitmap can be loaded, the image view is made INVISIBLE rather
		// than GONE, so it keeps its space in the layout.
		if (bitmap != null) {
			previewImage.setImageBitmap(bitmap);
			previewImage.setVisibility(View.VISIBLE);
			if (preview != null) {
				preview.recycle();
				preview = bitmap;
			}
		} else {
			previewImage.setVisibility(View.INVISIBLE);

		}
	}

	/** 启动设置界面 */
	public static void launch(Activity activity, Bundle params) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		// A null bundle simply starts the screen with no extras.
		if (params != null) {
			intent.putExtras(params);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fragment_move_in,
				R.anim.fragment_move_fade_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsActivity");

		refreshPreviewImage();
		// Calling setChecked here fires onCheckedChanged whenever a switch's state differs, which
		// writes the same stored value back to AppSettings.
		updateSettings();
		updateHint();
		if (CloudphotosConfig.getIsQuitAlbumSDK()) {
			// 从云相册返回时上报
			new HashMap<String, String>();
			ReportUtil.logAnalyticsEvent("calbumtoboxx");
		}
		// 刷新登录状态
		onEventMainThread(new LoginEvent(CloudphotosConfig.getUser(this)));
		CloudAlbumUtils.reportCloudAlbumResult();
	}

	/** 更新红点提示状态 */
	private void updateHint() {
		// A new feedback reply shows the hint view with empty text.
		if (FeedbackPrefs.hasNewFeedbackUpdate()) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText("");
		} else {
			hintText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("SettingsActivity");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag is cleared before finishing, so the rebuilt instance does not restart again.
		// Because finish() is overridden, this starts MainActivity and then a new
		// SettingsActivity.
		if (restartRequired) {
			restartRequired = false;
			this.finish();
			startActivity(new Intent(this, SettingsActivity.class));
		}
	}

	@Override
	public void finish() {
		// Every exit path runs through here: the back row calls finish directly, and the default
		// Activity.onBackPressed also finishes. Either way MainActivity is started with the exit
		// animation.
		startActivity(new Intent(this, MainActivity.class));
		overridePendingTransition(R.anim.fragment_move_fade_out,
				R.anim.fragment_move_out);

		super.finish();
	}

	@Override
	public void onClick(View targetView) {
		switch (targetView.getId()) {
		// Reports the same "autobackups" on/off value that onBackPressed reports, so both ways out
		// are counted.
		case R.id.settings_back:
			// 上报自动备份开关状态
			HashMap<String, String> map = new HashMap<>();
			map.put("自动备份到云端",
					AutoRestoreConfig.isAutoRestore(this) ? "开" : "关");
			ReportUtil.logAnalyticsEventWithParams("autobackups", map);
			finish();
			break;
		case R.id.settings_setting_selfie:// 拍照时设置
			startActivity(new Intent(this, SettingsSelfieActivity.class));
			break;
		case R.id.settings_setting_img_quality:// 照片质量设置
			startActivity(new Intent(this, SettingsImgQualityActivity.class));
			break;
		case R.id.settings_setting_default_camera:// 默认相机设置
			showDefaultCameraDialog();
			break;
		case R.id.settings_setting_watermark:// 水印设置
			startActivity(new Intent(this, SettingsWatermarkActivity.class));
			break;
		case R.id.settings_meitu_account:// 美图账号
			if (CloudphotosConfig.checkIfLogin(this)) {
				startActivity(new Intent(this, MeituAccountActivity.class));
			} else {
				CloudAlbumUtils.startCloudAlbum(this, false,
						"设置页进入后返回");
			}
			break;
		case R.id.settings_setting_cloud_auto_restore:
			// Toggling needs a login. When logged out, the cloud album flow is opened instead and
			// the stored setting does not change.
			if (CloudphotosConfig.checkIfLogin(this)) {
				boolean nowValue = AutoRestoreConfig.isAutoRestore(this);
				nowValue = !nowValue;
				AutoRestoreConfig.setAutoRestore(nowValue);
				autoRestoreSwitch.setChecked(nowValue);
			} else {
				CloudAlbumUtils.startCloudAlbum(this, false,
						"设置页进入后返回");
				Toast.makeText(this, R.string.please_login_first, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.settings_setting_backup_now:
			/** 立即备份 */
			ReportUtil.logAnalyticsEvent("callupcalbum");
			CloudAlbumUtils.startCloudAlbum(this, true, "设置页进入后返回");
			break;
		case R.id.settings_about:// 打开关于
			startActivity(new Intent(this, AboutActivity.class));
			// Saving newVerCode makes the comparison in initView match next time, so the badge
			// stays gone. CHECKED_TIME is stamped only when an update was actually pending;
			// resetStaleUpdateCheck measures from that time.
			PreferenceUtils.putInt("UPDATE_CONFIG", "CHECKED", newVerCode);
			if (hasUpdate) {
				hasUpdate = false;
				PreferenceUtils.putLong("UPDATE_CONFIG", "CHECKED_TIME",
						System.currentTimeMillis());
				// main_set_click is set only once. DISMISS_TIME is written only on that first
				// click.
				if (PreferenceUtils.getBoolean("main_table",
						"main_set_click", false) == false) {
					PreferenceUtils.putLong("main_table", "DISMISS_TIME",
							System.currentTimeMillis());
					PreferenceUtils.putBoolean("main_table",
							"main_set_click", true);
				}
			}
			((TextView) findViewById(R.id.settings_about_text))
					.setCompoundDrawables(null, null, null, null);
			// 上报关于按钮点击
			ReportUtil.recordClick(8880401);
			break;
		case R.id.settings_feedback:// 打开反馈
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.settings_mark_score:// 去应用市场给分
			// The rating is marked as shown only when openMarket reports success.
			if (DialogFactory.openMarket((Context) this)) {
				markCheerShown();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton switchButton, boolean isChecked) {
		switch (switchButton.getId()) {
		case R.id.settings_setting_auto_save:
			// Calling setChecked with the value the switch already holds does not notify the
			// listener again, so this does not loop.
			AppSettings.setAutoSaveToGallery(isChecked);
			((Switch) findViewById(R.id.settings_setting_auto_save))
					.setChecked(isChecked);
			break;
		case R.id.settings_setting_mirror:
			AppSettings.setFrontCameraAutoMirror(isChecked);
			((Switch) findViewById(R.id.settings_setting_mirror))
					.setChecked(isChecked);
			break;
		default:
			break;
		}
	}

	/** 更新各个设置状态 */
	private void updateSettings() {
		((Switch) findViewById(R.id.settings_setting_auto_save))
				.setChecked(AppSettings.isAutoSaveToGallery());
		((Switch) findViewById(R.id.settings_setting_mirror))
				.setChecked(AppSettings.isFrontCameraAutoMirror());

		int quality = AppSettings.getImageQuality();
		TextView imgQuantityValue = (TextView) findViewById(R.id.settings_setting_img_quality_text);
		// The stored quality value is turned into its display label by
		// AppSettings.getResolutionLabel.
		imgQuantityValue.setText(AppSettings.getResolutionLabel(quality));
	}

	/** 选择默认相机 */
	private void showDefaultCameraDialog() {
		final Dialog dialog = new Dialog(this, R.style.soft_update_dialog);
		dialog.setContentView(R.layout.dialog_model_selector);

		dialog.findViewById(R.id.dialog_first_camera).setOnClickListener(
				new SettingsSelectZeroListener(this, dialog));
		dialog.findViewById(R.id.dialog_second_camera).setOnClickListener(
				new SettingsSelectOneListener(this, dialog));

		// On a device with a single camera, the first option is hidden and the second gets the
		// bg_l background so it stands alone in the dialog.
		if (Camera.getNumberOfCameras() == 1) {// 只有一个摄像头

			dialog.findViewById(R.id.dialog_first_camera).setVisibility(
					View.GONE);

			dialog.findViewById(R.id.dialog_second_camera).setBackgroundDrawable(
					getResources().getDrawable(R.drawable.bg_l));

		}

		isSelectorDialogShown = false;

		dialog.show();

	}

	/** 启动相机界面 */
	private void startEffectCamera(int cameraId) {
		Intent intent = new Intent(this, EffectCameraActivity.class);
		// extra_from is always 1 from this screen. extra_camera_ori carries the id chosen in the
		// dialog.
		intent.putExtra("extra_from", 1);
		intent.putExtra("extra_camera_ori",
				cameraId);
		startActivity(intent);
	}

	public static boolean isCheerShown() {
		return PreferenceUtils.getBoolean("UPDATE_CONFIG", "CHEER_VER", false);
	}

	public static void markCheerShown() {
		PreferenceUtils.putBoolean("UPDATE_CONFIG", "CHEER_VER", true);
	}

	/**
	 * CHECKED is reset to -1 once more than half the push interval has passed since CHECKED_TIME.
	 * For example, an interval of 86400000 gives a threshold of 43200000 ms. If CHECKED_TIME was
	 * never written it reads 0, so the elapsed time is the full clock value and the reset happens.
	 * After a reset, initView's comparison fails and the badge can return.
	 */
	public static void resetStaleUpdateCheck() {
		long checkedTime = PreferenceUtils.getLong("UPDATE_CONFIG",
				"CHECKED_TIME", 0L);
		if (System.currentTimeMillis() - checkedTime > InnerPushManager
				.getPushInterval() / 2L) {
			PreferenceUtils.putInt("UPDATE_CONFIG", "CHECKED", -1);
		}
	}

	/** event bus 响应 反馈回复事件触发 */
	public void onEventMainThread(FeedbackReplyEvent event) {
		updateHint();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The preview bitmap is released when the screen is destroyed.
		if (preview != null) {
			preview.recycle();
		}
	}

	/** event bus 响应 登录状态 */
	public void onEventMainThread(LoginEvent event) {
		// A null event and an event with no user are both treated as logged out.
		if (event != null && event.getUser() != null) {
			meituName.setText(event.getUser().getName());
			autoRestoreSwitch
					.setChecked(AutoRestoreConfig.isAutoRestore(this));
		} else {
			meituName.setText(R.string.user_not_logged_in);
			autoRestoreSwitch.setChecked(false);
		}
	}

	/** 返回时上报自动备份开关状态 */
	@Override
	public void onBackPressed() {
		// The report is sent after super.onBackPressed, which has already run the overridden
		// finish() and started MainActivity.
		super.onBackPressed();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("自动备份到云端", AutoRestoreConfig.isAutoRestore(this) ? "开"
				: "关");
		ReportUtil.logAnalyticsEventWithParams("autobackups", map);
	}
}
