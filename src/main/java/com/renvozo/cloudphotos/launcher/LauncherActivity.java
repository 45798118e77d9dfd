/*
 * Entry screen that sends a logged-in user straight to HomeActivity and otherwise shows login and
 * register buttons. onCreate sets up the top bar and the permission list, and onPostCreate binds
 * the buttons and runs the login check. Each click first passes a permission gate that remembers
 * the clicked view and replays it once every requested permission is granted. Login events from
 * EventBus rerun the check, and finish resets shared gallery flags.
 */
package com.renvozo.cloudphotos.launcher;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.app.account.activity.LoginActivity;
import com.renvozo.cloudphotos.app.account.activity.RegisterActivity;
import com.renvozo.account.event.AccountEventHolder;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.app.account.util.PermissionRequester;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.config.AppConfig;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.config.AppSettings;
import com.renvozo.cloudphotos.home.HomeActivity;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;
import de.greenrobot.event.EventBus;

/**
 * 启动页面
 */
public class LauncherActivity extends CpBaseActivity implements android.view.View.OnClickListener {
	private Button loginButton;
	private Button registerButton;

	private TextView leftLabel;
	/**
	 * Set by updateLoginState to HomeActivity or LoginActivity; the login button opens it and
	 * skips the open while it is still null.
	 */
	private Class<?> targetClass = null;
	private boolean fromMain = false;
	private List<String> permissions = new ArrayList<String>();
    private View pendingClickView = null;
	
	/**
	 * When logged in, it opens home and closes this screen. Otherwise it reveals the register row,
	 * and only this branch attaches the button click listeners.
	 */
	private void updateLoginState(boolean stay) {
		if (OauthPreferences.isLoggedIn(this)) {
			targetClass = HomeActivity.class;
			loginButton.setText(R.string.cloudphotos_already_login);

			openActivity(targetClass);
			finish();
		} else {
			targetClass = LoginActivity.class;
			loginButton.setText(R.string.cloudphotos_meitu_account_login);
			findViewById(R.id.llayout_register).setVisibility(View.VISIBLE);
			loginButton.setOnClickListener(this);
			registerButton.setOnClickListener(this);
		}
	}

	private void setupTopBar() {
		// While uploads are paused the whole top bar is hidden and leftLabel stays null.
		if (GalleryConstants.uploadPaused) {
			findViewById(R.id.top_bar)
					.setVisibility(View.GONE);
		} else {
			leftLabel = (TextView) findViewById(R.id.action_bar_left_label);
			leftLabel.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
			leftLabel.setText(R.string.cloudphotos_back);
			leftLabel.setOnClickListener(this);
		}
	}
	
	private void openRegister() {
		openActivity(RegisterActivity.class);
	}
	
	protected void initViews() {
		loginButton = (Button) findViewById(R.id.button);
		registerButton = (Button) findViewById(R.id.btn_register);
		updateLoginState(!fromMain);
	}

	@Override
	public void finish() {
        // These shared flags are reset on every exit path, including the redirect to home.
        GalleryConstants.selectMode = false;
        GalleryConstants.showThumbnails = true;
        AppSettings.launcherActive = false;

        super.finish();
	}

	@Override
	public void onClick(View v) {
		// 缺少权限时先申请，授权后再重放这次点击
		if (PermissionRequester.requestIfNeeded(this, permissions, 101)) {
            pendingClickView = v;
        } else {
			int id = v.getId();
			if (id == R.id.button) {
				if (targetClass != null) {
					// The statistic is logged only when the user is still logged out at click
					// time.
					if (!OauthPreferences.isLoggedIn(this))
                        StatisticEventLogger.logLoginRegisterAccount();

					openActivity(targetClass);
				}
			} else if (id == R.id.btn_register) {
                openRegister();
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

		setupTopBar();

		this.fromMain = getIntent()
                .getBooleanExtra("extra_from_main", false);

		// These two permissions form the list checked on every click.
		this.permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		this.permissions.add(Manifest.permission.READ_PHONE_STATE);
	}
	
	@Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        CloudphotosConfig.setQuitAlbumSDK(true);
        
        super.onDestroy();
    }

	public void onEvent(LoginEvent event) {
		// A null event or user is ignored; otherwise updateLoginState sees the login and moves on
		// to home.
		if (event != null && event.getUser() != null) {
            updateLoginState(false);

            GalleryConstants.selectMode = false;
            GalleryConstants.showThumbnails = true;
		}
	}

	public void onEvent(AccountEventHolder event) {
        updateLoginState(false);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initViews();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // An empty result or any denied permission ends here without a replay.
            // pendingClickView is kept, so a later full grant replays that same view.
            if (grantResults.length == 0) {
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }

            if (pendingClickView != null)
                pendingClickView.performClick();
        }
    }

	@Override
    protected void onResume() {
        super.onResume();

        View box = this.findViewById(R.id.bottom_layout);
        AnimatorSet set = new AnimatorSet();

        // On every resume the bottom block slides up 135dp into place while fading from 0 to 1
        // over 1000 ms.
        ObjectAnimator ya = ObjectAnimator.ofFloat(box, "translationY", ScreenUtils.dpToPx(135f), 0);
        ObjectAnimator a = ObjectAnimator.ofFloat(box, "alpha", 0, 1);

        set.setDuration(1000).setInterpolator(new DecelerateInterpolator());
        set.playTogether(ya, a);
        set.start();
    }
}
