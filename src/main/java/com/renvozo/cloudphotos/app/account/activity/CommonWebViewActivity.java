/*
 * Shows the user agreement in a WebView, with the page chosen from the device locale. Opening the
 * screen looks up the views, then sets up and loads the WebView, but only when a network is
 * available. The activity registers for LoginEvent when it starts, unregisters in onDestroy, and
 * closes itself when a login carrying a user arrives.
 */
package com.renvozo.cloudphotos.app.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.account.bean.User;
import com.renvozo.account.event.LoginEvent;
import com.renvozo.cloudphotos.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.util.Locale;

import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

public class CommonWebViewActivity extends CpBaseActivity implements
		View.OnClickListener {
	private String pageUrl;
	private String pageTitle;
	private TextView backLabelView;
	private TextView titleView;
	WebView webView;
	ProgressBar progressBar;

	/**
	 * findViews must run before setupWebView, which uses webView and the titleView set in
	 * initTitleAndUrl.
	 */
	private void initViews() {
		initTitleAndUrl();
		findViews();
		setupWebView();
		EventBus.getDefault().register(this);
	}

	/**
	 * Language "zh" with country "CN" picks one page, "zh" with any other country (for example
	 * zh_TW) picks a second, and every other language gets a third.
	 */
	private void initTitleAndUrl() {
		final Locale locale = Locale.getDefault();
		final String lang = locale.getLanguage();
		final String country = locale.getCountry();

		if (lang.equalsIgnoreCase("zh")) {
			if (country.equalsIgnoreCase("CN")) {
				pageUrl = "https://api.photos.example/agreement_chs.html";
			} else {
				pageUrl = "https://api.photos.example/agreement_cht.html";
			}
		} else {
			pageUrl = "https://api.photos.example/agreement.html";
		}

		pageTitle = getIntent().getStringExtra("title");
		backLabelView = (TextView) findViewById(R.id.action_bar_left_label);
		backLabelView.setOnClickListener(this);
		backLabelView.setText(R.string.cloudphotos_back);
		backLabelView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * JavaScript, file access and zoom controls are enabled, and page events go to the protocol
	 * client classes built with this activity.
	 */
	private void setupWebView() {
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setWebViewClient(new ProtocolWebViewClient(this));
		webView.setWebChromeClient(new ProtocolWebChromeClient(this));
		titleView.setText(R.string.cloudphotos_user_protocol);

		// An empty URL only shows a data-error toast; when offline the network-error view is shown
		// instead of loading.
		if (TextUtils.isEmpty(pageUrl)) {
			ToastUtil.show(R.string.cloudphotos_data_error);
		} else if (NetworkStateUtils.isNetworkAvailable(this)) {
			webView.loadUrl(pageUrl);
		} else {
			showNetworkError();
		}
	}

	private void findViews() {
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	@Override
	public void onClick(View v) {
		// Repeated taps within the base class's 500 threshold are ignored.
		if (isFrequentCall(500)) {
			return;
		}

		final int id = v.getId();

		if (id == R.id.action_bar_left_label) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudphotos_activity_web_view);
		initViews();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Closes the page when a login completes with a user.
	 */
	public void onEvent(LoginEvent event) {
		if (event != null) {
			User user = event.getUser();
			if (user != null) {
				finish();
			}
		}
	}

}
