/*
 * Runs the settings screen: profile (avatar, nickname, phone), a storage usage bar, toggles for
 * Wi‑Fi‑only transfer and video compression, and entries for the task list, feedback, about and
 * logout. onCreate registers on EventBus, then initViews shows the profile and storage kept
 * locally, asks the server for fresh user info and restores the toggles. Replies come back as
 * MessageEvents tagged with TAG in onEventMainThread, which caches storage JSON or saves the user
 * and redraws. The flags isInit and canToggle make onCheckedChanged ignore setChecked calls made
 * by the code itself, and isDestroyed stops view work once onDestroy has run.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.renvozo.account.AccountValidator;
import com.renvozo.account.activity.AddAvatarActivity;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.InputDialogBuilder;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Storage;
import com.renvozo.cloudphotos.galleryBean.UserInfo;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.LogoutHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;

import org.json.JSONObject;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;
import unnamed.NetworkStateUtils;
import unnamed.PreferenceUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class SettingActivity extends CpBaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Matched against MessageEvent.title in onEventMainThread; events carrying any other title are
	 * ignored.
	 */
	static final String TAG = SettingActivity.class.getSimpleName();

	private ImageButton btn_edit;

	private Button logout_btn;

	private TextView label_username;

	private ToggleButton btn_toggle_compress_video;

	private TextView label_used_size;

	private TextView label_total_size;

	private ToggleButton btn_toggle_wifi;

	private ImageView img_head_photo;

	private TextView label_user_id;

	private ProgressBar cloud_volume;

	private TextView left;

	private TextView right;

	private TextView main_title;

	/**
	 * Path read from the "save_path" extra of the avatar editor result and passed to uploadAvatar.
	 */
	private String photoPath;
	/**
	 * Latest quota, set from the cached JSON or a server reply; refreshStorageUsage reads it
	 * without a null check, so callers check it first.
	 */
	private Storage storage;

	Gson gson = new Gson();

	/**
	 * Null until the local user DB or a server reply supplies a user; startEditText returns early
	 * while it is null, but refreshProfile dereferences it directly.
	 */
	User user;
	// 是否销毁activity任务
	private boolean isDestroyed = false;
	// 是否为初始化过程，初始化开关状态时忽略开关回调
	private boolean isInit = true;
	/**
	 * While true, onCheckedChanged drops every change; onCompressToggled sets it before
	 * re-checking the compress toggle so that setChecked does not re-enter the handler.
	 */
	boolean canToggle = false;
	private boolean isEdit = false;
	// 是否刚打开过任务列表，返回时刷新用户信息
	private boolean justOpenTaskActivity = false;

	/**
	 * Both requests share one SettingRequestHandler. Without network it shows a toast and sends
	 * neither request. Called from initViews and from onResume after a return from the task list.
	 */
	private static void refreshUserInfo(Context context) {
		SettingRequestHandler handler = new SettingRequestHandler();

		// 检测网络状态，没有网络了就不拉取用户信息
		if (NetworkStateUtils.isNetworkAvailable(context.getApplicationContext())) {
			// 获取用户信息
			CloudPhotoApi.getUserInfo(context, handler);
			// 获取关联平台
			AccountRequests.fetchConnectedPlatforms(context, 1, handler);
		} else {
			ToastUtil.showNetworkError();
		}
	}

	/**
	 * Returns true only when the network is up and the name is non-empty and passes
	 * AccountValidator.isValidNickname, in which case submission has started. An invalid name
	 * shows a format toast and returns false; an empty name or no network returns false with no
	 * toast, e.g. "" gives false silently.
	 */
	boolean setNickNameComplete(String name) {

		if (NetworkStateUtils.isNetworkAvailable(this)) {

			if (!TextUtils.isEmpty(name)) {
				if (AccountValidator.isValidNickname(name)) {
					submitNickname(name);
					return true;
				} else {
					ToastUtil.showToast(R.string.cloudphotos_nickname_form_error);
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Left label acts as back and right label opens the task list; both are routed through onClick
	 * by view id.
	 */
	private void initActionBar() {
		left = (TextView) findViewById(R.id.action_bar_left_label);
		left.setOnClickListener(this);
		left.setText(R.string.cloudphotos_back);
		left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		right = (TextView) findViewById(R.id.action_bar_right_label);
		right.setOnClickListener(this);
		String taskList = activityContext.getString(R.string.cloudphotos_task_list);// 任务清单
		right.setText(taskList);
		right.setPadding(0, 0, ScreenUtils.dpToPx(5.0f), 0);

		main_title = (TextView) findViewById(R.id.main_title);
		main_title.setText(R.string.cloudphotos_settings);
		main_title.setOnClickListener(this);
	}

	/**
	 * The network is checked again because it can drop between validation and submission; without
	 * it a toast is shown and edit mode is left via exitEdit. An empty name leaves edit mode
	 * without a request. exitEdit and refreshProfile both hide the loading dialog shown here.
	 */
	private void submitNickname(String name) {
		SettingUserInfoHandler handler = new SettingUserInfoHandler(this);
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			if (!TextUtils.isEmpty(name)) {
				showLoadingDialog();
				AccountRequests.updateUserName(this, name, handler);
			} else {
				exitEdit();
			}
		} else {
			ToastUtil.showNetworkError();
			exitEdit();
		}
	}

	/**
	 * Switching compression on is saved at once. Switching it off is not applied here: canToggle
	 * is set first so the re-check to true is ignored by onCheckedChanged, then a tip dialog is
	 * shown whose listeners take the decision.
	 */
	private void onCompressToggled(boolean isCompress) {

		if (!isCompress) {
			canToggle = true;
			btn_toggle_compress_video.setChecked(true);
			// 关闭视频压缩时弹出提示框
			showCompressTipDialog();
		} else {
			setCompressVideo(isCompress);
		}

	}

	/**
	 * Toggle listeners are attached before restoreToggles sets the saved values; isInit is still
	 * true then, so those changes are ignored. Cached data is drawn first, then the network
	 * refresh is started, then the toggles are restored.
	 */
	private void initViews() {
		// 用户昵称
		label_username = (TextView) findViewById(R.id.label_username);
		label_username.setOnClickListener(this);
		// 修改昵称
		btn_edit = (ImageButton) findViewById(R.id.btn_edit);
		btn_edit.setOnClickListener(this);
		// 用户ID(手机号)
		label_user_id = (TextView) findViewById(R.id.label_user_id);
		// 已使用空间
		label_used_size = (TextView) findViewById(R.id.label_used_size);
		// 总空间
		label_total_size = (TextView) findViewById(R.id.label_total_size);
		// 视频压缩的按钮
		btn_toggle_compress_video = (ToggleButton) findViewById(R.id.btn_toggle_compress_video);
		btn_toggle_compress_video.setOnCheckedChangeListener(this);
		// 是否只在wifi环境下传输数据
		btn_toggle_wifi = (ToggleButton) findViewById(R.id.btn_toggle_wifi);
		btn_toggle_wifi.setOnCheckedChangeListener(this);
		// 头像
		img_head_photo = (ImageView) findViewById(R.id.img_head_photo);
		img_head_photo.setOnClickListener(this);
		// 使用容量百分率的进度条
		cloud_volume = (ProgressBar) findViewById(R.id.cloud_volume);
		// 反馈
		findViewById(R.id.rl_feedback).setOnClickListener(this);
		// 根据配置显示反馈一栏
		if (GalleryConstants.uploadPaused) {
			findViewById(R.id.rl_feedback).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_feedback).setVisibility(View.GONE);
		}
		findViewById(R.id.llayout_setting).setOnClickListener(this);
		// 退出
		logout_btn = (Button) findViewById(R.id.btn_logout);
		logout_btn.setOnClickListener(this);
		// 关于
		findViewById(R.id.rl_about).setOnClickListener(this);

		// 读取用户信息
		loadUserInfo();
		// 刷新用户信息
		refreshUserInfo(this);
		// 恢复设置的内容
		restoreToggles();
	}

	/**
	 * An empty path sends nothing and shows no dialog. Without network it shows a toast and hides
	 * any loading dialog.
	 */
	private void uploadAvatar(String photoPath) {
		AvatarUploadResponseHandler handler = new AvatarUploadResponseHandler(this);
		if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
			if (!TextUtils.isEmpty(photoPath)) {
				showLoadingDialog();
				AccountRequests.updateAvatar(this, photoPath, handler);
			}
		} else {
			ToastUtil.showNetworkError();
			hideLoadingDialog();
		}
	}

	/**
	 * Both statistics calls run on every change; switching Wi‑Fi‑only off also shows a tip toast.
	 * The value is stored in preference file "setting" under "setting_wifi_transform".
	 */
	private void onWifiToggled(boolean isWifiOnly) {

		if (isWifiOnly) {
			StatisticEventLogger.logSyncSettingWifiOnlyOn();
			StatisticsReporter.reportSettingWifiUploadOn();
		} else {
			StatisticEventLogger.logSyncSettingWifiOnlyOff();
			StatisticsReporter.reportSettingWifiUploadOff();
		}
		if (!isWifiOnly) {
			ToastUtil.showToast(R.string.cloudphotos_wifi_tip_label);
		}
		PreferenceUtils.putBoolean("setting", "setting_wifi_transform", isWifiOnly);

	}

	/**
	 * The cached user is looked up by the uid from OauthPreferences and shown at once if found.
	 * Storage JSON is cached under "storage_" plus uid, the key onEventMainThread writes; its
	 * "response" object is parsed into UserInfo. With no cache the labels keep their layout
	 * values.
	 */
	private void loadUserInfo() {
		// 获取缓存的用户信息
		User cachedUser = UserDbManager.findUserById(OauthPreferences.loadBean(this).getUid());
		if (cachedUser != null) {
			this.user = cachedUser;
			refreshProfile();
		}
		// 获取用户容量的状态
		String userInfo = CacheUtil.getString("storage_" + OauthPreferences.loadBean(activityContext).getUid(),
				"");
		if (!TextUtils.isEmpty(userInfo)) {
			JsonUtil.parseObject(userInfo, "meta");
			String response = JsonUtil.parseString(userInfo, "response");
			UserInfo storage_info = gson.fromJson(response, UserInfo.class);
			if (storage_info != null) {
				storage = storage_info.getStorage();
				if (storage != null) {
					refreshStorageUsage();
				}
			}
		}
	}

	/**
	 * setChecked fires onCheckedChanged, which returns early while isInit is true; clearing isInit
	 * afterwards is what lets later changes count as user input, so it must stay last.
	 */
	private void restoreToggles() {
		// 是否只在wifi下传输
		boolean wifiOnly = CacheUtil.isWifiOnly();
		// 压缩视频的设置
		boolean isCompressVideo = CacheUtil.isCompressVideo();
		btn_toggle_wifi.setChecked(wifiOnly);
		btn_toggle_compress_video.setChecked(isCompressVideo);
		isInit = false;
	}

	/**
	 * 刷新显示容量的状态
	 */
	private void refreshStorageUsage() {
		// 用户已经使用的容量
		long used_byte = storage.getUsed_byte();
		// 用户最大可使用的容量
		long limit_byte = storage.getLimit_byte();

		// 显示已经使用的容量
		label_used_size.setText(Storage.getRealSzie(this, used_byte));
		// 显示用户最大可以使用的容量
		label_total_size.setText(Storage.getRealSzie(this, limit_byte));

		// 图形占比重的显示
		cloud_volume.setMax(10000);
		// Progress is in hundredths of a percent (max 10000). Multiplying before dividing keeps
		// precision in long arithmetic: used 3,000,000,000 of 12,000,000,000 gives
		// 30,000,000,000,000 / 12,000,000,000 = 2500, i.e. 25%. limit_byte must be nonzero.
		int val = (int) (used_byte * 10000 / limit_byte);
		cloud_volume.setProgress(val);
	}

	/**
	 * The loading dialog is hidden first, even after destroy; the isDestroyed check then keeps
	 * Glide and views untouched. Requires user to be non-null.
	 */
	final void refreshProfile() {
		hideLoadingDialog();
		if (isDestroyed) {
			return;
		}
		// Both branches load a circle-cropped image; with no avatar URL the default head drawable
		// is loaded itself.
		if (!TextUtils.isEmpty(user.getAvatar())) {
			Glide.with(this).load(user.getAvatar()).centerCrop().placeholder(R.drawable.cloudphotos_icon_default_head)
					.transform(new BitmapTransformation[]{new CircleTransformation(activityContext)}).into(img_head_photo);
		} else {
			Glide.with(this).load(Integer.valueOf(R.drawable.cloudphotos_icon_default_head)).centerCrop()
					.placeholder(R.drawable.cloudphotos_icon_default_head)
					.transform(new BitmapTransformation[]{new CircleTransformation(activityContext)})
					.into(img_head_photo);
		}

		label_user_id.setText(user.getPhone());
		label_username.setText(user.getName());
		if (user.getIs_auto_name() == 1 || TextUtils.isEmpty(user.getAvatar())) {
			showSettingTip();
		} else {
			hideSettingTip();
		}
		CacheUtil.putBoolean("is_auto_name", user.getIs_auto_name() == 1);
	}

	private void showSettingTip() {
		TextView tip = (TextView) findViewById(R.id.setting_tip);
		tip.setVisibility(View.VISIBLE);
		Animation slideIn = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_in_from_top);
		tip.startAnimation(slideIn);
	}

	private void hideSettingTip() {
		TextView tip = (TextView) findViewById(R.id.setting_tip);
		tip.setVisibility(View.GONE);
	}

	/**
	 * Also hides the loading dialog, so it closes out a skipped or failed nickname submission as
	 * well as ending edit mode.
	 */
	final void exitEdit() {
		hideLoadingDialog();
		isEdit = false;
		btn_edit.setImageDrawable(getResources().getDrawable(R.drawable.cloudphotos_btn_edit_nickname));
		label_username.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing without a user or with a null name. The dialog is pre-filled with the current
	 * name, can't be cancelled, and its OK button goes to NameEditConfirmListener.
	 */
	private void startEditText() {
		if (user == null) {
			return;
		}
		String name = user.getName();
		if (name != null) {
			if (!NetworkStateUtils.isNetworkAvailable(this)) {
				ToastUtil.showNetworkError();
			} else {
				new InputDialogBuilder(this).setCancelable(false).setHint(R.string.cloudphotos_hint_input_nickname)
						.setTitle(R.string.cloudphotos_set_nickname).setText(user.getName())
						.setNegativeButton(R.string.cloudphotos_btn_cancel, new DismissClickListener(this))
						.setPositiveButton(R.string.cloudphotos_ok, new NameEditConfirmListener(this))
						.setOnShowListener(new NameDialogShowListener(this))
						.setOnDismissListener(new NameDialogDismissListener(this)).create().show();
			}
		}
	}

	private void openFeedback() {
		startActivityOf(FeedbackActivity.class);

	}

	private void openAbout() {
		startActivityOf(AboutActivity.class);
	}

	/**
	 * The dialog can't be cancelled or dismissed by an outside touch, so the user must press one
	 * of its two buttons.
	 */
	private void showCompressTipDialog() {
		new AlertDialogBuilder(this).setMessage(R.string.cloudphotos_video_compress_tip)
				.setNegativeButton(R.string.cloudphotos_cancel_tip, new PositiveOptionListener(this))
				.setPositiveButton(R.string.cloudphotos_ok, new NegativeOptionListener(this)).setCancelable(false)
				.setCanceledOnTouchOutside(false).create().show();
	}

	public void showKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	public void setCompressVideo(boolean open) {
		btn_toggle_compress_video.setChecked(open);
		PreferenceUtils.putBoolean("setting", "setting_video_compress", open);
	}

	/**
	 * Hides the keyboard through both the window-token and input-method calls.
	 */
	public void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
		imm.hideSoftInputFromInputMethod(editText.getApplicationWindowToken(), 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// 101 is the request code onClick uses to open the avatar editor.
			case 101:// 选择照片完成
				photoPath = data.getStringExtra("save_path");
				if (photoPath != null) {
					uploadAvatar(photoPath);
				} else {
					ToastUtil.showToast(R.string.cloudphotos_picture_read_fail);
				}
				break;
			default:
				break;
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Skips changes made during restoreToggles and every change once canToggle is set.
		if(isInit||canToggle){
			return;
		}

		int id = buttonView.getId();

		if (id == R.id.btn_toggle_wifi) {
			onWifiToggled(isChecked);
		} else if (id == R.id.btn_toggle_compress_video) {
			onCompressToggled(isChecked);
		}
	}

	@Override
	public void onClick(View v) {
		// Returns early when the base class isRapidRepeat check, given 500, reports a repeat.
		if (isRapidRepeat(500)) {
			return;
		}
		int id = v.getId();
		if (id == R.id.action_bar_left_label) {
			onBackPressed();
		} else if (id == R.id.action_bar_right_label) {
			// 打开任务列表
			startActivityOf(TaskManagerActivity.class);
			// Read by onResume to refresh user info on return from the task list.
			justOpenTaskActivity =true;
			// 统计任务清单
			StatisticsReporter.reportSettingTaskList();
			StatisticEventLogger.logSyncSettingTaskList();
		} else if (id == R.id.img_head_photo) {// 更换头像
			// 统计更换头像
			StatisticEventLogger.logSyncSettingAvatar();
			StatisticsReporter.reportSettingAvatar();
			// 启动头像编辑界面
			Intent intent = new Intent(SettingActivity.this, AddAvatarActivity.class);
			intent.putExtra("from", true);
			// The result arrives in onActivityResult under request code 101.
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.cloudphotos_slide_in_from_bottom, 0);
		} else if (id == R.id.btn_logout) {// 退出
			// 统计退出登录
			StatisticEventLogger.logSyncSettingLogout();
			StatisticsReporter.reportSettingLogout();
			// 弹出logOut确认dialog
			LogoutHelper.showLogoutDialog(this);
		} else if (id == R.id.rl_about) {// 关于我们
			// 统计关于我们
			StatisticEventLogger.logSyncSettingAbout();
			StatisticsReporter.reportSettingAbout();
			// 打开关于页面
			openAbout();
		} else if (id != R.id.main_title) {
			if (id == R.id.rl_feedback) {// 反馈
				// 统计反馈
				StatisticEventLogger.logSyncSettingFeedback();
				// 打开反馈
				openFeedback();
			} else if (R.id.btn_edit == id || R.id.label_username == id) {
				startEditText();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_setting);
		// Registered before initViews, which issues the requests whose replies arrive as events.
		EventBus.getDefault().register(this);
		isDestroyed = false;
		initViews();
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		// Set before unregistering so that an event delivered in between is dropped.
		isDestroyed = true;
		EventBus.getDefault().unregister(this);
		CloudPhotoApi.setDebugEnabled(this, true);
		super.onDestroy();
	}

	/*
	 * event.title 为请求标识，event.content 为返回的 JSON 字符串
	 */
	public void onEventMainThread(MessageEvent event) {
		// Handles only events tagged with TAG and does nothing once destroyed.
		if (!TextUtils.isEmpty(event.title) && event.title.equals(TAG)) {
			if (isDestroyed) {
				return;
			}
			if (TextUtils.isEmpty(event.content)) {
				ToastUtil.showServerError();
			} else {
				String jsonString = event.content;
				JSONObject jo = null;
				try {
					// A parse failure leaves jo null, which leads to the server error toast below.
					jo = new JSONObject(jsonString);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (jo == null) {
					ToastUtil.showServerError();
					return;
				} else if (jo.has("meta")) {
					JSONObject jo_meta = JsonUtil.parseObject(jsonString, "meta");
					int code = JsonUtil.getInt2(jo_meta, "code");
					if (code == 0) {
						String response = JsonUtil.parseString(jsonString, "response");
						UserInfo storage_info = gson.fromJson(response, UserInfo.class);
						if (storage_info != null) {
							storage = storage_info.getStorage();
							if (storage != null) {
								CacheUtil.putString(
										"storage_" + OauthPreferences.loadBean(activityContext).getUid(),
										jsonString);
								refreshStorageUsage();
							}
						}
					} else {
						try {
							ToastUtil.showToast(JsonUtil.getString2(jo_meta, "msg"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						LoginRedirectHelper.handleErrorCode(this, code);
					}
					return;
				}

				// Without "meta" the whole content is parsed as a User, saved to the local DB and
				// shown.
				user = gson.fromJson(jsonString, User.class);
				if (user != null) {
					UserDbManager.saveUser(user);
					refreshProfile();
				} else {
					ToastUtil.showToast(R.string.cloudphotos_error_server_exception);
				}
			}
		}
	}

	@Override
	protected void onResume() { // 从任务列表返回时，更新用户信息
		// Cleared after the refresh so only the first resume after opening the task list reloads
		// user info.
		if (justOpenTaskActivity) {
			refreshUserInfo(this);
			justOpenTaskActivity= false;
		}
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Recomputed on every onStart; INVISIBLE keeps the dot's layout space.
		if (CacheUtil.shouldShowRedIcon()) {
			findViewById(R.id.red_icon).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.red_icon).setVisibility(View.INVISIBLE);
		}
	}

}
