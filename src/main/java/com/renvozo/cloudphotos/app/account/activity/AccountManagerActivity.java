/*
 * Shows the account screen: the user's phone and email, and whether each of the three social
 * platforms ("weibo", "qq", "weixin") is linked. onCreate loads the user, draws the links from
 * cached external info, then asks the server for fresh data through userInfoCallback. Tapping a
 * bind button runs that platform's SDK authorization with authListener, and bindPlatform later
 * sends the stored token through bindCallback. Tapping a linked row opens a confirm dialog, and
 * unbindPlatform sends the request through unbindCallback. The package-level methods are available
 * to those helper listeners and callbacks, each of which is built with this activity.
 */
package com.renvozo.cloudphotos.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.cloudphotos.R;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LogoutHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticsReporter;
import com.renvozo.cloudphotos.galleryUtil.statistic.StatisticEventLogger;
import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkStateUtils;
import unnamed.TencentPreferences;
import unnamed.LoginAuthParams;
import unnamed.RevokeParams;
import unnamed.WeiboPrefs;
import unnamed.WeixinUserCache;

public class AccountManagerActivity extends CpBaseActivity implements
		View.OnClickListener {
	/**
	 * Set by loadUser and read by updatePhoneText and updateEmailText, so it must be loaded before
	 * initViews runs.
	 */
	User user;
	Gson gson;
	private TextView qqNameView;
	private TextView weiboNameView;
	private TextView weixinNameView;
	private TextView weiboBindView;
	private TextView qqBindView;
	private TextView weixinBindView;
	/**
	 * The platform whose unbind request is in flight, written before the request goes out so the
	 * activity holds it while unbindCallback runs.
	 */
	String pendingPlatform = null;

	/**
	 * Each network and SDK handler is built once, with this activity, and reused for every
	 * request.
	 */
	private TextHttpResponseHandler userInfoCallback = new UserInfoCallback(this);
	private PlatformActionListener authListener = new PlatformAuthListener(this);
	private TextHttpResponseHandler bindCallback = new BindCallback(this);
	private TextHttpResponseHandler unbindCallback = new UnbindCallback(this);

	/**
	 * Expects JSON such as {"qq":{"screen_name":"A"}}; an empty string or one shorter than 10
	 * characters (for example "{}") counts as nothing linked, and so does text that fails to
	 * parse. Each platform key present gets its row filled and made clickable for unbinding; each
	 * absent key gets its bind button shown instead.
	 */
	void updateBindingViews(String binding) {
		if (TextUtils.isEmpty(binding) || 10 > binding.length()) {
			showUnboundState();
			return;
		}

		JSONObject json = null;
		String name = null;

		try {
			json = new JSONObject(binding);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (json == null) {
			showUnboundState();
			return;
		}

		if (json.has("weibo")) {
			try {
				// If screen_name is missing, the error is only logged and the row is still shown
				// as linked, keeping whatever text it already had.
				name = json.getJSONObject("weibo").getString("screen_name");
				weiboNameView.setText(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A click on a linked row goes through onClick to showUnbindDialog for that platform.
			findViewById(R.id.weibo).setOnClickListener(this);
			weiboNameView.setVisibility(View.VISIBLE);
			weiboBindView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.weibo).setOnClickListener(null);
			weiboBindView.setOnClickListener(this);
			weiboBindView.setVisibility(View.VISIBLE);
			weiboNameView.setVisibility(View.GONE);
		}

		if (json.has("qq")) {
			try {
				name = json.getJSONObject("qq").getString("screen_name");
				qqNameView.setText(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			findViewById(R.id.qq).setOnClickListener(this);
			qqNameView.setVisibility(View.VISIBLE);
			qqBindView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.qq).setOnClickListener(null);
			qqBindView.setOnClickListener(this);
			qqBindView.setVisibility(View.VISIBLE);
			qqNameView.setVisibility(View.GONE);
		}

		if (json.has("weixin")) {
			try {
				name = json.getJSONObject("weixin").getString("screen_name");
				weixinNameView.setText(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			findViewById(R.id.weixin).setOnClickListener(this);
			weixinNameView.setVisibility(View.VISIBLE);
			weixinBindView.setVisibility(View.GONE);
		} else {
			findViewById(R.id.weixin).setOnClickListener(null);
			weixinBindView.setOnClickListener(this);
			weixinBindView.setVisibility(View.VISIBLE);
			weixinNameView.setVisibility(View.GONE);
		}
	}

	/**
	 * The left action-bar label serves as the back button and is handled in onClick.
	 */
	private void initActionBar() {
		TextView backLabelView = (TextView) findViewById(R.id.action_bar_left_label);
		backLabelView.setOnClickListener(this);
		backLabelView.setText(R.string.cloudphotos_back);
		backLabelView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		((TextView) findViewById(R.id.main_title))
				.setText(R.string.cloudphotos_account_manager);
	}

	/**
	 * Returns one platform's row to the unlinked state; an unknown name changes nothing, and a
	 * null name throws.
	 */
	final void resetBindingView(String platformName) {
		if (platformName.equals("weibo")) {
			findViewById(R.id.weibo).setOnClickListener(null);
			weiboBindView.setOnClickListener(this);
			weiboBindView.setVisibility(View.VISIBLE);
			weiboNameView.setVisibility(View.GONE);
		}

		if (platformName.equals("qq")) {
			findViewById(R.id.qq).setOnClickListener(null);
			qqBindView.setOnClickListener(this);
			qqBindView.setVisibility(View.VISIBLE);
			qqNameView.setVisibility(View.GONE);
		}

		if (platformName.equals("weixin")) {
			findViewById(R.id.weixin).setOnClickListener(null);
			weixinBindView.setOnClickListener(this);
			weixinBindView.setVisibility(View.VISIBLE);
			weixinNameView.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds the stored user by the uid kept in the OAuth preferences.
	 */
	private void loadUser() {
		user = UserDbManager.findUserById(OauthPreferences.loadBean(this).getUid());
	}

	/**
	 * Reads the token that the platform's own preferences stored during authorization. Only "qq"
	 * supplies an expiry, parsed from a stored string, so a non-numeric value throws
	 * NumberFormatException; the others send 0, and an unknown name sends a null token.
	 */
	final void bindPlatform(String plationName) {
		showLoading();
		String accessToken = null;
		int expiresin = 0;

		if (plationName.equals("qq")) {
			accessToken = TencentPreferences.readAccessToken(this);
			expiresin = Integer.parseInt(TencentPreferences.readExpiresTime(this));
		} else if (plationName.equals("weibo")) {
			accessToken = WeiboPrefs.readToken(this);
		} else if (plationName.equals("weixin")) {
			accessToken = WeixinUserCache.getAccessToken(this);
		}

		AccountRequests.bindPlatform(this, plationName, accessToken, expiresin, bindCallback);
	}

	/**
	 * The cached binding info is drawn at once, so the screen is filled before
	 * refreshAccountInfo's request returns.
	 */
	private void initViews() {
		qqNameView = (TextView) findViewById(R.id.name_qq);
		weiboNameView = (TextView) findViewById(R.id.name_weibo);
		weixinNameView = (TextView) findViewById(R.id.name_weixin);
		weiboBindView = (TextView) findViewById(R.id.weibo_bind);
		qqBindView = (TextView) findViewById(R.id.qq_bind);
		weixinBindView = (TextView) findViewById(R.id.weixin_bind);

		findViewById(R.id.phone).setOnClickListener(this);
		((TextView) findViewById(R.id.btn_logout)).setOnClickListener(this);
		updatePhoneText();
		updateEmailText();

		final String binding = CacheUtil.getUserExternalInfo();

		findViewById(R.id.account_content_view).setVisibility(View.VISIBLE);
		updateBindingViews(binding);
	}

	/**
	 * Shows nothing when offline; the confirm button's listener receives the platform name so it
	 * can start the unbind.
	 */
	private void showUnbindDialog(final String name) {
		if (!checkNetwork()) {
			return;
		}

		(new AlertDialogBuilder(hostContext))
				.setTitle(R.string.cloudphotos_account_unbind)
				.setMessage(getUnbindMessageRes(name))
				.setNegativeButton(R.string.cloudphotos_cancel, new UnbindCancelListener(this))
				.setPositiveButton(R.string.cloudphotos_account_unbind_remove,
						new UnbindConfirmListener(this, name)).setCancelable(true)
				.setCanceledOnTouchOutside(false).create().show();
	}

	/**
	 * Maps a platform name to its dialog message and returns 0 for any other name.
	 */
	private int getUnbindMessageRes(final String name) {
		if (name.equals("weibo")) {
			return R.string.cloudphotos_account_unbind_weibo;
		} else if (name.equals("qq")) {
			return R.string.cloudphotos_account_unbind_qq;
		} else if (name.equals("weixin")) {
			return R.string.cloudphotos_account_unbind_weixin;
		}

		return 0;
	}

	/**
	 * When offline no request is made and the cached bindings stay on screen.
	 */
	private void refreshAccountInfo() {
		if (NetworkStateUtils.isNetworkAvailable(hostContext)) {
			AccountRequests.fetchConnectedPlatforms(hostContext, 1, userInfoCallback);
		}
	}

	final void updatePhoneText() {
		TextView tv2 = (TextView) findViewById(R.id.phone_number);
		tv2.setText(user.getPhone());
	}

	final void unbindPlatform(String plationName) {
		showLoading();
		pendingPlatform = plationName;
		AccountRequests.unbindPlatform(this, plationName, unbindCallback);
	}

	/**
	 * The email container is only ever made visible here; an empty email leaves it in its layout
	 * state.
	 */
	final void updateEmailText() {
		if (!TextUtils.isEmpty(user.getEmail())) {
			findViewById(R.id.email_container).setVisibility(View.VISIBLE);
			TextView tv = (TextView) findViewById(R.id.email_number);
			tv.setText(user.getEmail());
		}
	}

	/**
	 * Resets all three rows at once: no row is clickable for unbinding, and every bind button is
	 * shown and clickable.
	 */
	private void showUnboundState() {
		findViewById(R.id.weibo).setOnClickListener(null);
		findViewById(R.id.qq).setOnClickListener(null);
		findViewById(R.id.weixin).setOnClickListener(null);

		weiboNameView.setVisibility(View.GONE);
		weixinNameView.setVisibility(View.GONE);
		qqNameView.setVisibility(View.GONE);
		weiboBindView.setVisibility(View.VISIBLE);
		weixinBindView.setVisibility(View.VISIBLE);
		qqBindView.setVisibility(View.VISIBLE);

		weiboBindView.setOnClickListener(this);
		qqBindView.setOnClickListener(this);
		weixinBindView.setOnClickListener(this);
	}

	/**
	 * Any exception while getting the platform or starting authorization is reported as the app
	 * not being installed.
	 */
	private void bindWeibo() {
		if (!checkNetwork()) {
			return;
		}

		try {
			Platform weibo = ShareManager.getPlatform(this,
					PlatformSinaWeibo.class);
			weibo.setPlatformActionListener(authListener);
			new RevokeParams().autoLogin = true;
			weibo.authorize();
		} catch (Exception e) {
			ToastUtil.show(R.string.cloudphotos_uninstall_weibo);
			e.printStackTrace();
		}
	}

	/**
	 * An existing session is logged out first, so authorize always starts a fresh login.
	 */
	private void bindQq() {
		if (!checkNetwork()) {
			return;
		}

		Platform qq = ShareManager.getPlatform(this, PlatformTencent.class);
		qq.setPlatformActionListener(authListener);

		if (qq.isAuthorized()) {
			qq.logout();
		}

		qq.authorize();
	}

	/**
	 * Starts login through doAction with auto-login on and no user-info request.
	 */
	private void bindWeixin() {
		if (!checkNetwork()) {
			return;
		}

		final Platform weixin = ShareManager.getPlatform(this,
				PlatformWeixin.class);
		weixin.setPlatformActionListener(authListener);
		final LoginAuthParams config = new LoginAuthParams();
		config.autoLogin = true;
		config.requestUserInfo = false;
		weixin.doAction(config);
	}

	final boolean checkNetwork() {
		if (!NetworkStateUtils.isNetworkAvailable(this)) {
			ToastUtil.show(R.string.cloudphotos_error_network);
			return false;
		}

		return true;
	}

	/**
	 * Every result is handed to the SNS framework so its single sign-on flow can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.error("onActivityResult " + requestCode);
		// request code 11101 is handed to the SNS SDK as 10103
		if (requestCode == 11101) {
			requestCode = 10103;
		}
		ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.cloudphotos_slide_left_in,
				R.anim.cloudphotos_slide_right_out);
	}

	@Override
	public void onClick(View v) {
		// Clicks arriving too soon after the previous one, by the base class's 500 threshold, are
		// dropped so a double tap cannot start two flows.
		if (isFrequentCall(500)) {
			return;
		}
		final int id = v.getId();

		if (id == R.id.action_bar_left_label) {
			onBackPressed();
		} else if (id == R.id.qq_bind) {
			bindQq();
		} else if (id == R.id.weibo_bind) {
			bindWeibo();
		} else if (id == R.id.weixin_bind) {
			bindWeixin();
		} else if (id == R.id.weibo) {
			showUnbindDialog("weibo");
		} else if (id == R.id.qq) {
			showUnbindDialog("qq");
		} else if (id == R.id.weixin) {
			showUnbindDialog("weixin");
		} else if (id == R.id.phone) {
			// Changing the phone number goes through password verification first and is only
			// offered when online.
			if (checkNetwork()) {
				startActivity(new Intent(this, VerifyPasswordActivity.class));
			}
		} else if (id == R.id.btn_logout) {
			// Logout is recorded in both statistics channels before LogoutHelper runs.
			StatisticEventLogger.logSyncSettingLogout();
			StatisticsReporter.reportSettingLogout();
			LogoutHelper.logout(this);
		}
	}

	/**
	 * Order matters: the layout must exist before views are looked up, and loadUser must run
	 * before initViews reads the user.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_account_manager_activity);
		gson = new Gson();
		initActionBar();
		loadUser();
		initViews();
		refreshAccountInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Debug.error("AccountManagerActivity onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Debug.error("AccountManagerActivity onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Debug.error("AccountManagerActivity onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
