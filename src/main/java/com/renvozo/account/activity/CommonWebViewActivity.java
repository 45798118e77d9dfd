/*
 * Shows the user agreement page in a WebView with a back label in the action bar, choosing the
 * page by the default locale. initPage sets the URL and title bar, finds the WebView and progress
 * bar, then configures and loads the page. When no network is available it shows a network error
 * instead. The screen listens on the EventBus until onDestroy and closes after a login event that
 * carries a user.
 */
package com.renvozo.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.account.event.LoginEvent;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.util.Locale;

import unnamed.NetworkStateUtils;
import de.greenrobot.event.EventBus;

public class CommonWebViewActivity extends CpBaseActivity implements View.OnClickListener {

	ProgressBar progressBar;
	WebView webView;
	private String url;
	private String title;
	private TextView backLabel;
	private TextView titleView;

	/**
	 * 初始化页面
	 */
	private void initPage() {
		// 初始化操作及事件
		initViews();
		// 初始化界面
		findViews();
		// This order is needed: setupWebView uses url and titleView from initViews and webView
		// from findViews, and would hit a null webView if run before findViews.
		setupWebView();
		// 注册事件订阅
		EventBus.getDefault().register(this);
	}

	/**
	 * 初始化协议地址和标题栏
	 */
	private void initViews() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// zh_CN picks the _chs agreement, any other zh country such as zh_TW picks _cht, and every
		// other language gets the plain agreement page; case is ignored in both checks.
		if (language.equalsIgnoreCase("zh")) {
			if (country.equalsIgnoreCase("CN"))
				url = "https://api.photos.vendor.example/agreement_chs.html";
			else
				url = "https://api.photos.vendor.example/agreement_cht.html";
		} else {
			url = "https://api.photos.vendor.example/agreement.html";
		}
		title = getIntent().getStringExtra("title");
		backLabel = (TextView) findViewById(R.id.action_bar_left_label);
		backLabel.setOnClickListener(this);
		backLabel.setText(R.string.cloudphotos_back);
		backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
		titleView = (TextView) findViewById(R.id.main_title);
		titleView.setVisibility(View.VISIBLE);
	}

	private void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		// 支持缩放手势
		settings.setBuiltInZoomControls(true);

		webView.setWebViewClient(new CommonWebViewClient(this));
		webView.setWebChromeClient(new CommonWebChromeClient(this));
		titleView.setText(R.string.cloudphotos_user_protocol);
		if (TextUtils.isEmpty(url)) {
			ToastUtil.show(R.string.cloudphotos_data_error);
		} else {
			if (NetworkStateUtils.isNetworkAvailable(this)) {
				webView.loadUrl(url);
			} else {
				showNetworkError();
			}
		}
	}

	private void findViews() {
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	@Override
	public void onClick(View v) {
		// Clicks that isRapidRepeat(500) flags are dropped before the view id is checked.
		if (isRapidRepeat(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.action_bar_left_label:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cloudphotos_activity_web_view);

		initPage();
	}

	// 注销事件订阅
	@Override
	protected void onDestroy() {
		// Ends the subscription made in initPage, so the bus no longer delivers login events to
		// this destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 登录成功后关闭当前页面
	 * 
	 * @param event
	 */
	public void onEvent(LoginEvent event) {
		if (event != null && event.getUser() != null) {
			finish();
		}
	}
}
