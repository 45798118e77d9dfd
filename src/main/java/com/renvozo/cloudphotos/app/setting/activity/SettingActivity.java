/*
 * Drives the settings screen: it shows the signed-in user's avatar, name and phone, the cloud
 * storage usage bar, the Wi-Fi-only and video-compress toggles and update hints, and sends taps to
 * other screens. Data comes two ways: loadLocalData reads the stored user and cached capacity on
 * every resume, while refreshCache sends server requests tagged with TAG, whose replies are taken
 * by the onEventMainThread handlers. Tagged handlers drop events with another tag and do nothing
 * after onDestroy. Toggle changes reach preferences only after restoreToggles clears initializing,
 * and a new avatar comes back through onActivityResult with request code 101.
 */
package com.renvozo.cloudphotos.app.setting.activity;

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
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.api.ActivityRecorder;
import com.renvozo.cloudphotos.api.AlbumRequests;
import com.renvozo.account.AccountValidator;
import com.renvozo.cloudphotos.app.account.activity.AccountManagerActivity;
import com.renvozo.cloudphotos.app.account.activity.AddAvatarActivity;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.account.widget.dialog.InputDialogBuilder;
import com.renvozo.cloudphotos.app.setting.capacity.activity.CapacityTaskActivity;
import com.renvozo.cloudphotos.app.setting.task.activity.TaskManagerActivity;
import com.renvozo.cloudphotos.app.setting.update.UpdateService;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.bean.Capacity;
import com.renvozo.cloudphotos.bean.UserInfo;
import com.renvozo.cloudphotos.config.AppConfig;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.event.AddAlbumEvent;
import com.renvozo.cloudphotos.event.AlbumListEvent;
import com.renvozo.cloudphotos.event.AlbumRefreshEvent;
import com.renvozo.cloudphotos.event.TaskEvent;
import com.renvozo.cloudphotos.event.VersionHintEvent;
import com.renvozo.cloudphotos.galleryActivity.CircleTransformation;
import com.renvozo.cloudphotos.util.BackgroundExecutor;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LogoutHelper;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import unnamed.NetworkStateUtils;
import unnamed.PreferenceUtils;
import unnamed.StorageUtil;
import unnamed.PullCallback;
import unnamed.InnerPushManager;

public class SettingActivity extends CpBaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Passed as the tag on every server request made here; the tagged event handlers compare
     * against it to ignore replies meant for other screens.
     */
    private static final String TAG = SettingActivity.class.getSimpleName();

    private ToggleButton wifiToggle;
    private ToggleButton compressVideoToggle;
    /**
     * Set in onDestroy and checked by the event handlers and updateUserViews so that late replies
     * do not touch a finished activity.
     */
    private boolean destroyed = false;
    private Button capacityButton;
    private TextView backLabel;
    private TextView mainTitle;
    private TextView taskListLabel;
    private TextView newVersionLabel;
    private Button logoutButton;
    private TextView usernameLabel;
    private TextView userIdLabel;
    private TextView totalSizeLabel;
    private TextView usedSizeLabel;
    private ProgressBar volumeProgress;
    private ImageView headPhoto;
    private ImageButton editButton;
    /**
     * Last known storage figures, from the server reply or from the per-user cache;
     * updateCapacityViews reads it and expects it to be non-null.
     */
    private Capacity capacity;
    /**
     * Path of the avatar image returned by the avatar screen under the extra "save_path".
     */
    private String savePath;
    /**
     * True from construction until restoreToggles has set both toggles, so those programmatic
     * setChecked calls are not treated as user changes.
     */
    private boolean initializing = true;
    /**
     * While true, onCheckedChanged ignores every toggle change; handleCompressChange sets it
     * before flipping the compress toggle back on.
     */
    boolean revertingCompress = false;
    /**
     * Set when the task list is opened so the next onResume fetches fresh user and capacity data
     * from the server.
     */
    private boolean taskManagerOpened = false;
    /**
     * Latest result passed to updateVersionHint; the check-update tap uses it to choose between
     * the update dialog and a new version query.
     */
    private boolean hasNewVersion = false;
    /**
     * Handed to InnerPushManager.requestPullData when the user checks for updates and no new
     * version is known yet.
     */
    private PullCallback listener = new SettingListener(this);
    /**
     * Current user; set from the local database or a server reply, and package-visible.
     */
    User user;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_setting);

        // Registration happens before initViews, which sends the first server requests, so replies
        // for TAG find this activity registered.
        EventBus.getDefault().register(this);
        destroyed = false;

        initViews();

        initActionBar();
    }

    /**
     * Takes the reply to either request in refreshCache: a UserInfo carries capacity and a User
     * carries the profile; both paths end by hiding the loading indicator.
     */
    public void onEventMainThread(AlbumListEvent event) {
        if (TextUtils.isEmpty(event.getTag()) || !event.getTag().equals(TAG)) {
            return;
        }

        if (destroyed) {
            return;
        }

        if (event.getData() instanceof UserInfo) {
            UserInfo storage = (UserInfo) event.getData();

            if (storage != null) {
                capacity = storage.getCapacity();
                if (capacity != null) {
                    // Caches capacity under "storage_" plus the uid, for example "storage_42" for
                    // uid 42; loadLocalData reads the same key so the bar can be drawn before the
                    // server answers.
                    CacheUtil.putObject(
                            "storage_" + String.valueOf(OauthPreferences.loadBean(hostContext).getUid()), capacity);
                    updateCapacityViews();
                }
            }
        } else if (event.getData() instanceof User) {
            // The user is stored in the local database before the views are updated, so the next
            // loadLocalData sees the same data.
            user = (User) event.getData();
            if (user != null) {
                UserDbManager.saveUser(user);
                updateUserViews();
            } else {
                // A User event whose data is null reaches this branch, which shows a server error
                // toast instead of updating views.
                ToastUtil.showToast(R.string.cloudphotos_error_server_exception);
            }
        }
        hideLoading();
    }

    /**
     * Handles a failed request for this screen: shows the message, lets LoginRedirectHelper act on
     * the error code narrowed to int, then hides the loading indicator.
     */
    public void onEventMainThread(TaskEvent event) {
        if (TextUtils.isEmpty(event.getTag()) || !event.getTag().equals(TAG)) {
            return;
        }

        if (!destroyed) {
            ToastUtil.showToast(event.getMessage());

            LoginRedirectHelper.handleErrorCode(this, (int) event.getCode());

            hideLoading();
        }
    }

    /**
     * Not filtered by tag: when the hint has already been shown and the device is on Wi-Fi, the
     * new-version label and icon are hidden, but only if the label is currently on screen.
     */
    public void onEventMainThread(VersionHintEvent event) {
        if (CacheUtil.isVersionHintShown() && NetworkStateUtils.isWifi(hostContext)) {
            if (newVersionLabel.isShown()) {
                newVersionLabel.setVisibility(View.INVISIBLE);
                findViewById(R.id.iv_new_version).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A refresh event tagged for this screen is treated as a network failure and shows the
     * no-network toast.
     */
    public void onEventMainThread(AlbumRefreshEvent event) {
        if (TextUtils.isEmpty(event.getTag()) || !event.getTag().equals(TAG)) {
            return;
        }

        if (!destroyed) {
            ToastUtil.showNoNetwork();
            hideLoading();
        }
    }

    /**
     * A tagged add-album reply only confirms success with a toast and stops the loading indicator.
     */
    public void onEventMainThread(AddAlbumEvent event) {
        if (TextUtils.isEmpty(event.getTag()) || !event.getTag().equals(TAG)) {
            return;
        }

        if (!destroyed) {
            ToastUtil.show(R.string.cloudphotos_add_album_success);
            hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Marked before unregistering so any handler still running sees the activity as gone.
        destroyed = true;

        EventBus.getDefault().unregister(this);
        ActivityRecorder.release(this, true);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Returning from the task list means capacity or tasks may have changed, so the server is
        // queried once and the flag cleared.
        if (taskManagerOpened) {
            refreshCache(this);
            taskManagerOpened = false;
        }

        // Runs on every resume, so local data redraws the screen immediately; server replies may
        // overwrite it later.
        loadLocalData();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The red dot near the task list shows while tasks are pending or the cache asks for it,
        // and is recomputed each time the screen starts.
        if (CacheUtil.hasPendingTasks() || CacheUtil.shouldShowRedIcon()) {
            findViewById(R.id.red_icon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.red_icon).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static, so it relies only on the context passed in; the two requests carry TAG and their
     * replies arrive as AlbumListEvent or one of the error events.
     */
    private static void refreshCache(Context context) {
        if (NetworkStateUtils.isNetworkAvailable(context.getApplicationContext())) {
            AlbumRequests.fetchUserInfo(TAG);
            AlbumRequests.fetchUser(TAG);
        } else
            ToastUtil.showNoNetwork();
    }

    private void loadLocalData() {
        // Looks the user up by the uid stored in OAuth preferences; a missing row leaves the
        // current user and views unchanged.
        User localUser = UserDbManager.findUserById(OauthPreferences.loadBean(this).getUid());
        if (localUser != null) {
            user = localUser;
            updateUserViews();
        }

        Object cached = CacheUtil.getObject(
                "storage_" + String.valueOf(OauthPreferences.loadBean(hostContext).getUid()), "");
        // The cache returns a plain Object; only a Capacity instance is used, so a missing or
        // differently typed entry is skipped.
        if (cached != null && cached instanceof Capacity) {
            capacity = (Capacity) cached;
            updateCapacityViews();
        }
    }

    /**
     * Package-visible; returns true only when the network is up, the text is non-empty and passes
     * AccountValidator, after saveNickname has started the upload; an invalid name shows a format
     * toast and returns false.
     */
    boolean updateNickname(String editable) {
        boolean isModifySted = false;
        if (NetworkStateUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(editable)) {
            if (AccountValidator.isValidNickname(editable)) {
                saveNickname(editable);
                isModifySted = true;
            } else {
                ToastUtil.showToast(R.string.cloudphotos_nickname_form_error);
            }
        }
        return isModifySted;
    }

    private void initActionBar() {
        backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setOnClickListener(this);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0,
                                                            0, 0);

        taskListLabel = (TextView) findViewById(R.id.action_bar_right_label);
        taskListLabel.setOnClickListener(this);
        String taskListText = hostContext.getString(R.string.cloudphotos_task_list);
        taskListLabel.setText(taskListText);
        // Right padding is given as 5 dp and converted to pixels for this screen's density.
        taskListLabel.setPadding(0, 0, ScreenUtils.dpToPx(5.0f), 0);

        mainTitle = (TextView) findViewById(R.id.main_title);
        mainTitle.setText(R.string.cloudphotos_settings);
        mainTitle.setOnClickListener(this);
    }

    private void saveNickname(String editable) {
        // Checks the network again with the application context, so a connection lost after
        // updateNickname's check still ends in the no-network toast.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            if (!TextUtils.isEmpty(editable)) {
                // The loading indicator stays up until a reply for TAG arrives and a handler hides
                // it.
                showLoading();
                AlbumRequests.uploadNickname(TAG, editable);
            }
        } else
            ToastUtil.showNoNetwork();
    }

    /**
     * Switching compression off is not applied directly: the toggle is forced back on with
     * revertingCompress set, so that change is ignored, and a confirmation dialog is shown
     * instead.
     */
    private void handleCompressChange(boolean isChecked) {
        if (!isChecked) {
            revertingCompress = true;
            compressVideoToggle.setChecked(true);
            showCompressTipDialog();
            return;
        }
        // Only the switch to on is saved here.
        setVideoCompress(isChecked);
    }

    private void initViews() {
        usernameLabel = (TextView) findViewById(R.id.label_username);
        usernameLabel.setOnClickListener(this);

        editButton = (ImageButton) findViewById(R.id.btn_edit);
        editButton.setOnClickListener(this);

        userIdLabel = (TextView) findViewById(R.id.label_user_id);
        usedSizeLabel = (TextView) findViewById(R.id.label_used_size);
        totalSizeLabel = (TextView) findViewById(R.id.label_total_size);

        compressVideoToggle = (ToggleButton) findViewById(R.id.btn_toggle_compress_video);
        // Listeners are attached before restoreToggles runs; initializing keeps those first
        // setChecked calls from saving preferences or logging events.
        compressVideoToggle.setOnCheckedChangeListener(this);

        wifiToggle = (ToggleButton) findViewById(R.id.btn_toggle_wifi);
        wifiToggle.setOnCheckedChangeListener(this);

        headPhoto = (ImageView) findViewById(R.id.img_head_photo);
        headPhoto.setOnClickListener(this);

        volumeProgress = (ProgressBar) findViewById(R.id.cloud_volume);
        newVersionLabel = (TextView) findViewById(R.id.tv_new_version);

        capacityButton = (Button) findViewById(R.id.capacity_btn);
        capacityButton.setOnClickListener(this);

        findViewById(R.id.rl_feedback).setOnClickListener(this);
        // The feedback row is visible only while GalleryConstants.uploadPaused is true, otherwise
        // removed from layout.
        if (GalleryConstants.uploadPaused) {
            findViewById(R.id.rl_feedback).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_feedback).setVisibility(View.GONE);
        }
        findViewById(R.id.llayout_setting).setOnClickListener(this);
        findViewById(R.id.ll_account_manager).setOnClickListener(this);
        findViewById(R.id.check_update).setOnClickListener(this);

        logoutButton = (Button) findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(this);

        findViewById(R.id.rl_about).setOnClickListener(this);

        // Requests fresh data at creation; loadLocalData in onResume fills the views from local
        // data meanwhile.
        refreshCache(this);

        // Must come after both toggles are found and given listeners, because it sets their states
        // and then clears initializing.
        restoreToggles();
    }

    private void saveAvatar(String editable) {
        // Unlike saveNickname, the offline branch also hides the loading indicator.
        if (NetworkStateUtils.isNetworkAvailable(getApplicationContext())) {
            if (!TextUtils.isEmpty(editable)) {
                showLoading();
                // The path from the avatar screen is sent to the server; a later reply for TAG
                // carries the updated user.
                AlbumRequests.uploadAvatar(TAG, editable);
            }
        } else {
            ToastUtil.showNoNetwork();
            hideLoading();
        }
    }

    /**
     * Logs the choice to both statistics services, warns with a toast when Wi-Fi-only is turned
     * off, then saves the value under setting/setting_wifi_transform.
     */
    private void onWifiToggled(boolean isChecked) {
        if (isChecked) {
            StatisticEventLogger.logSyncSettingWifiOnlyOn();
            StatisticsReporter.reportSettingWifiUploadOn();
        } else {
            StatisticEventLogger.logSyncSettingWifiOnlyOff();
            StatisticsReporter.reportSettingWifiUploadOff();
        }

        if (!isChecked) {
            ToastUtil.showToast(R.string.cloudphotos_wifi_tip_label);
        }

        PreferenceUtils.putBoolean("setting", "setting_wifi_transform", isChecked);
    }

    /**
     * Package-visible and final; the flag is stored before the download check so the check-update
     * tap uses the latest answer even while no hint is drawn.
     */
    final void updateVersionHint(boolean hasNewVersion) {

        this.hasNewVersion = hasNewVersion;

        // if update is being downloaded, do not show hint
        if (BackgroundExecutor.isDownloading())
            return;

        if (hasNewVersion) {
            // With a new version the label shows the cached latest version name with its icon;
            // otherwise only the latest-version marker is shown.
            newVersionLabel.setText(CacheUtil.getLatestVersion());
            newVersionLabel.setVisibility(View.VISIBLE);
            findViewById(R.id.iv_new_version).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_latest_version).setVisibility(View.VISIBLE);
        }
    }

    private void restoreToggles() {
        // Both states come from CacheUtil; a stored false leaves the toggle unchecked.
        boolean wifiEnabled = CacheUtil.isWifiOnly();
        boolean compressEnabled = CacheUtil.isCompressVideo();

        wifiToggle.setChecked(wifiEnabled);
        compressVideoToggle.setChecked(compressEnabled);

        initializing = false;
    }

    /**
     * Fills the storage labels and bar from capacity; the bar's max is 10000 so progress carries
     * two decimal places of a percent.
     */
    private void updateCapacityViews() {
        long used = capacity.getUsed_bytes();
        long total = capacity.getLimit_bytes();

        usedSizeLabel.setText(Capacity.getRealSzie(this, used));
        totalSizeLabel.setText(Capacity.getRealSzie(this, total));
        volumeProgress.setMax(10000);
        // Example: 3 GiB used of 10 GiB gives 10000 * 3221225472 / 10737418240 = 3000, that is
        // 30.00 percent.
        long percentage = 10000 * used / total;

        // The capacity task button appears only when the server reply sets show_task_entrance.
        if (capacity.isShow_task_entrance()) {
            capacityButton.setVisibility(View.VISIBLE);
        } else {
            capacityButton.setVisibility(View.GONE);
        }

        // 500 * 2^10 * 2^10 is 524,288,000 bytes. Example: 10,400,000,000 used of 10,737,418,240
        // leaves 337,418,240, under the limit, so the bar's secondary track shows 9685 and the
        // used label turns to the warning color.
        if (total - used <= 500 * (1 << 10) * (1 << 10)) {
            volumeProgress.setProgress(0);
            volumeProgress.setSecondaryProgress((int) percentage);
            usedSizeLabel.setTextColor(getResources().getColor(R.color.warn_color));
        } else {
            // With more space left, the normal primary track carries the percentage and the
            // secondary track is cleared.
            volumeProgress.setProgress((int) percentage);
            volumeProgress.setSecondaryProgress(0);
            usedSizeLabel.setTextColor(getResources().getColor(R.color.main_purple));
        }
    }

    /**
     * Hides the loading indicator before the destroyed check, so a late reply still stops it; the
     * avatar is loaded with Glide as a circle, falling back to the default head image when no
     * avatar URL exists.
     */
    private void updateUserViews() {
        hideLoading();
        if (destroyed)
            return;
        if (!TextUtils.isEmpty(user.getAvatar()))
            Glide.with(this).load(user.getAvatar()).centerCrop()
                       .placeholder(R.drawable.cloudphotos_icon_default_head)
                       .transform(new BitmapTransformation[]{new CircleTransformation(hostContext)}).into(headPhoto);
        else
            Glide.with(this)
                       .load(Integer.valueOf(R.drawable.cloudphotos_icon_default_head)).centerCrop()
                       .placeholder(R.drawable.cloudphotos_icon_default_head)
                       .transform(new BitmapTransformation[]{new CircleTransformation(hostContext)}).into(headPhoto);
        userIdLabel.setText(user.getPhone());
        usernameLabel.setText(user.getName());

        // The tip asks the user to finish the profile; it shows when the name was generated
        // automatically (flag 1) or no avatar is set.
        if (user.getIs_auto_name() == 1 || TextUtils.isEmpty(user.getAvatar())) {
            showSettingTip();
        } else {
            hideSettingTip();
        }

        // Stores the auto-name flag as a boolean so other code can read it without the User
        // object.
        CacheUtil.putBoolean("is_auto_name", user.getIs_auto_name() == 1 ? true : false);
    }

    private void showSettingTip() {
        TextView settingTip = (TextView) findViewById(R.id.setting_tip);
        settingTip.setVisibility(View.VISIBLE);
        // The tip slides in from the top each time it is shown.
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.cloudphotos_slide_in_from_top);
        settingTip.startAnimation(ani);
    }

    private void hideSettingTip() {
        TextView settingTip = (TextView) findViewById(R.id.setting_tip);
        settingTip.setVisibility(View.GONE);
    }

    // 设置用户昵称
    private void showNicknameDialog() {
        // Without a loaded user name the dialog cannot be prefilled, so the tap does nothing.
        if (user == null || user.getName() == null) {
            return;
        }

        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            ToastUtil.showNoNetwork();
            return;
        }

        // The dialog cannot be dismissed by back or outside taps and is prefilled with the current
        // name; each listener receives this activity.
        new InputDialogBuilder(this)
                                    .setCancelable(false)
                                    .setHint(R.string.cloudphotos_hint_input_nickname)
                                    .setTitle(R.string.cloudphotos_set_nickname)
                                    .setText(user.getName())
                                    .setNegativeButton(R.string.cloudphotos_btn_cancel,
                                                       new NicknameCancelListener(this))
                                    .setPositiveButton(R.string.cloudphotos_ok,
                                                       new NicknameConfirmListener(this))
                                    .setOnDismissListener(new NicknameDismissListener(this))
                                    .setOnShowListener(new NicknameShowListener(this)).create().show();
    }

    /**
     * Asks the input method to show the keyboard for the given field with no flags.
     */
    public void showKeyboard(EditText mNicknameEdit) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mNicknameEdit, 0);
    }

    private void openFeedback() {
        openActivity(FeedbackActivity.class);
    }

    private void openAbout() {
        openActivity(AboutActivity.class);
    }

    /**
     * When called from handleCompressChange the toggle is already checked, so setChecked does not
     * fire onCheckedChanged again; the value is saved under setting/setting_video_compress.
     */
    public void setVideoCompress(boolean isChecked) {
        compressVideoToggle.setChecked(isChecked);
        PreferenceUtils.putBoolean("setting", "setting_video_compress", isChecked);
    }

    /**
     * Neither back nor an outside tap closes this dialog, so one of its two buttons must be
     * chosen.
     */
    private void showCompressTipDialog() {
        new AlertDialogBuilder(this).setMessage(R.string.cloudphotos_video_compress_tip)
                                    .setNegativeButton(R.string.cloudphotos_cancel_tip,
                                                       new CompressCancelListener(this))
                                    .setPositiveButton(R.string.cloudphotos_ok,
                                                       new CompressConfirmListener(this))
                                    .setCancelable(false).setCanceledOnTouchOutside(false).create()
                                    .show();
    }

    private void showUpdateDialog() {
        // Offline, checkNetwork shows a network error toast and no dialog opens.
        if (checkNetwork()) {
            // The message embeds the latest version name from the cache.
            new AlertDialogBuilder(this)
                    .setMessage(getString(R.string.cloudphotos_update_dialog_msg,
                                          CacheUtil.getLatestVersion()))
                    .setNegativeButton(R.string.cloudphotos_update_cancel,
                                       new UpdateCancelListener(this))
                    .setPositiveButton(R.string.cloudphotos_update_comfirm,
                                       new UpdateConfirmListener(this)).setCancelable(false)
                    .create().show();
        }
    }

    private boolean checkNetwork() {
        if (!NetworkStateUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.cloudphotos_error_network);
            return false;
        }
        return true;
    }

    /**
     * Package-visible and final; built on hostContext and not cancelable, so the user must pick
     * cancel or continue.
     */
    final void showNotWifiDialog() {
        new AlertDialogBuilder(hostContext).setMessage(R.string.cloudphotos_not_wifi_notify)
                                 .setNegativeButton(R.string.cloudphotos_btn_cancel,
                                                    new NotWifiCancelListener(this))
                                 .setPositiveButton(R.string.cloudphotos_Continue,
                                                    new NotWifiContinueListener(this))
                                 .setCancelable(false).setCanceledOnTouchOutside(false).create()
                                 .show();
    }

    final void startUpdate() {
        // The download needs mounted external storage; without it only a toast is shown.
        if (!StorageUtil.isExternalStorageMounted())
            ToastUtil.showToast(R.string.cloudphotos_no_sdcard);
        else {
            // The new-version hint is hidden once the download starts.
            findViewById(R.id.iv_new_version).setVisibility(View.GONE);
            newVersionLabel.setVisibility(View.GONE);
            Intent intent = new Intent(hostContext, UpdateService.class);
            intent.putExtra("downloadApk", 0);
            // The service is started with the extra "downloadApk" set to 0.
            hostContext.startService(intent);
        }
    }

    public void hideKeyboard(EditText editText) {
        Context context = this.getApplicationContext();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both calls use the field's application window token with no flags.
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0); // 隐藏键盘
        imm.hideSoftInputFromInputMethod(editText.getApplicationWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 101 is the one used when opening the
        // avatar screen in onClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    // A missing save_path extra gives a picture read failure toast rather than an
                    // upload.
                    savePath = data.getStringExtra("save_path");
                    if (savePath != null) {
                        saveAvatar(savePath);
                    } else {
                        ToastUtil.showToast(R.string.cloudphotos_picture_read_fail);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-out transition after the default back handling.
        overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores programmatic changes during startup and the forced re-check of the compress
        // toggle; only user changes get through.
        if (initializing || revertingCompress)
            return;

        int id = buttonView.getId();
        if (id == R.id.btn_toggle_wifi) {
            onWifiToggled(isChecked);
        } else if (id == R.id.btn_toggle_compress_video) {
            handleCompressChange(isChecked);
        }

    }

    @Override
    public void onClick(View view) {

        // When the base class's isFrequentCall(500L) reports true, the tap is ignored.
        if (isFrequentCall(500L))
            return;

        int viewId = view.getId();
        if (viewId == R.id.action_bar_left_label) {
            onBackPressed();
        } else if (viewId == R.id.action_bar_right_label) {
            // The flag makes onResume refresh the data when the user comes back from the task
            // list.
            openActivity(TaskManagerActivity.class);
            taskManagerOpened = true;
            StatisticEventLogger.logSyncSettingTaskList();

        } else if (viewId == R.id.img_head_photo) {// 头像设置
            StatisticEventLogger.logSyncSettingAvatar();
            StatisticsReporter.reportSettingAvatar();
            Intent i = new Intent(this, AddAvatarActivity.class);
            i.putExtra("from", true);
            // Request code 101 ties this launch to the branch in onActivityResult that uploads the
            // chosen avatar.
            startActivityForResult(i, 101);
            overridePendingTransition(R.anim.cloudphotos_slide_in_from_bottom, 0);

        } else if (viewId == R.id.btn_logout) {
            StatisticEventLogger.logSyncSettingLogout();
            StatisticsReporter.reportSettingLogout();
            // LogoutHelper receives this activity and does the rest.
            LogoutHelper.logout(this);
        } else if (viewId == R.id.rl_about) {
            StatisticEventLogger.logSyncSettingAbout();
            StatisticsReporter.reportSettingAbout();
            openAbout();
        } else if (viewId == R.id.main_title) {
            // the title has no click action
        } else if (viewId == R.id.rl_feedback) {
            StatisticEventLogger.logSyncSettingFeedback();
            openFeedback();
        } else if (viewId == R.id.btn_edit || viewId == R.id.label_username)// user_nickname_edit
        {
            showNicknameDialog();
        } else if (viewId == R.id.ll_account_manager) {
            startActivity(new Intent(this, AccountManagerActivity.class));
        } else if (viewId == R.id.check_update) {
            // Offline, this tap returns without any message.
            if (!NetworkStateUtils.isNetworkAvailable(hostContext)) {
                return;
            }
            // With a known new version the user is told about an ongoing download or shown the
            // update dialog; otherwise a fresh version query is sent with the listener field.
            if (hasNewVersion) {
                if (BackgroundExecutor.isDownloading())
                    ToastUtil.showToast(R.string.cloudphotos_setting_downloading_new_apk);
                else if (hasNewVersion)
                    showUpdateDialog();
                else
                    ToastUtil.showToast(R.string.cloudphotos_setting_is_latest_version);
            } else {
                InnerPushManager.requestPullData(listener);
            }
        } else if (R.id.capacity_btn == viewId) {
            // 容量预警进入查看
            finish();
            // The settings screen finishes before the capacity task screen opens, so back from
            // there does not return here.
            startActivity(new Intent(this, CapacityTaskActivity.class));
        }
    }
}
