/*
 * Entry screen that either forwards a logged-in user to GalleryMainActivity or offers login and
 * register buttons. updateLoginState picks the login button's target and label from
 * OauthPreferences and shows or hides the register row. It runs from initViews in onPostCreate,
 * after onCreate has read "extra_from_main". It runs again, without forwarding, on LoginEvent and
 * AccountEventHolder events from EventBus. finish and a LoginEvent with a user both reset
 * GalleryConstants.selectMode and showThumbnails.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.account.activity.LoginActivity;
import com.renvozo.account.activity.RegisterActivity;
import com.renvozo.account.event.AccountEventHolder;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.util.PermissionUtil;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;

public class LauncherActivity extends CpBaseActivity implements View.OnClickListener {
	/**
	 * Screen the login button opens: GalleryMainActivity when logged in, LoginActivity otherwise.
	 * Set only by updateLoginState.
	 */
	private Class<?> targetClass = null;
	private TextView backLabel;
	private Button loginButton;
	private Button registerButton;
	/**
	 * True when the screen was started with "extra_from_main"; a logged-in user is then not
	 * forwarded automatically.
	 */
	private boolean fromMain = false;

	/**
	 * 检测登入状态，已登入时可直接跳转相册
	 * @param checkFlag 已登入时是否直接跳转
	 */
	private void updateLoginState(boolean checkFlag) {
		if (OauthPreferences.isLoggedIn(this)) {
			targetClass = GalleryMainActivity.class;
			loginButton.setText(R.string.cloudphotos_already_login);
			// Forwarding happens only when checkFlag is true, so event-driven refreshes just
			// update the buttons.
			if (checkFlag) {
				startActivityOf(targetClass);
			}
			findViewById(R.id.llayout_register).setVisibility(View.INVISIBLE);
		} else {
			targetClass = LoginActivity.class;
			loginButton.setText(R.string.cloudphotos_meitu_account_login);
			findViewById(R.id.llayout_register).setVisibility(View.VISIBLE);
		}
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	/**
	 * 按标志隐藏头部栏，否则设置返回按钮
	 */
	private void initActionBar() {
		// When GalleryConstants.uploadPaused is set, the whole top bar is hidden and backLabel
		// stays null.
		if (GalleryConstants.uploadPaused) {
			findViewById(R.id.top_bar).setVisibility(View.GONE);
		} else {
			backLabel = (TextView) findViewById(R.id.action_bar_left_label);
			backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
			backLabel.setText(R.string.cloudphotos_back);;
			backLabel.setOnClickListener(this);
		}
	}


	private void gotoRegister() {
		startActivityOf(RegisterActivity.class);
	}
	
	protected void initViews() {
		loginButton = (Button) findViewById(R.id.button);
		registerButton = (Button) findViewById(R.id.btn_register);
		// Runs from onPostCreate, so fromMain has already been read in onCreate.
		updateLoginState(!fromMain);
	}
	
	@Override
	public void finish() {
		GalleryConstants.selectMode = false;
		GalleryConstants.showThumbnails = true;
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored until PermissionUtil.checkPermissions passes.
		if (PermissionUtil.checkPermissions(this)) {
			int id = v.getId();
			if (id == R.id.button) {
				if (targetClass != null) {
					// A login started from the logged-out state is counted through
					// StatisticEventLogger.
					if (!OauthPreferences.isLoggedIn(this)) {
						StatisticEventLogger.logLoginRegisterAccount();
					}
					startActivityOf(targetClass);
				}
			} else if (id == R.id.btn_register) {
				gotoRegister();
			} else if (id == R.id.action_bar_left_label) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_launcher);
		EventBus.getDefault().register(this);
		initActionBar();

		// Read after setContentView but before onPostCreate calls initViews, which depends on it.
		fromMain = getIntent().getBooleanExtra("extra_from_main", false);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Destroying this screen marks the album SDK as quit.
		CloudphotosConfig.setQuitAlbumSDK(true);
		super.onDestroy();
	}
	
	public void onEvent(LoginEvent event){
		if (event != null && event.getUser() != null){
			// Passing false refreshes the buttons without opening the gallery.
			updateLoginState(false);
			GalleryConstants.selectMode=false;
			GalleryConstants.showThumbnails=true;
		}
	}

	public void onEvent(AccountEventHolder holder){
		updateLoginState(false);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		View layout = findViewById(R.id.bottom_layout);
		AnimatorSet set = new AnimatorSet();
		// On every resume, the bottom layout slides up from 135 dp below its place and fades in
		// over 1000 ms with a decelerating curve.
		ObjectAnimator set1 = ObjectAnimator.ofFloat(layout, "translationY", ScreenUtils.dpToPx(135), 0);
		ObjectAnimator set2 = ObjectAnimator.ofFloat(layout, "alpha", 0, 1);
		set.setDuration(1000).setInterpolator(new DecelerateInterpolator());
		set.playTogether(set1, set2);
		set.start();
	}
}
