/*
 * Shows a web page in a WebView under a title bar. The URL and title come from the launch extras.
 * If there is no URL extra, they come from a JSON push payload parsed with Gson. Page start and
 * end are reported to MobclickAgent in onResume and onPause. Closing can bring MainActivity back
 * to the front and picks the exit animation from the TYPE extra. The launch overloads build the
 * intent with those extras.
 */
package com.renvozo.boxxcam.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.bean.PushBean;
import com.umeng.analytics.MobclickAgent;

import unnamed.WebPageClient;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    /**
     * -1 means no TYPE extra and gives the slide-out animation in finish. 1 gives the scale
     * animation, and any other value keeps the system default.
     */
    private int openType = -1;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WebViewActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebViewActivity");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_webview);
        titleView = (TextView) findViewById(R.id.webview_title);
        String url = getIntent().getStringExtra("URI");
        String title = getIntent().getStringExtra("TITLE");
        openType = getIntent().getIntExtra("TYPE", -1);
        // The push payload is only read when URI is empty. If parsing fails, the stack trace is
        // printed and url and title keep their earlier values. A title from TITLE can then still
        // be shown.
        if (TextUtils.isEmpty(url)) {
            String extra = getIntent().getStringExtra("PUSH_EXTRA");
            if (!TextUtils.isEmpty(extra)) {
                try {
                    PushBean bean = new Gson().fromJson(extra, PushBean.class);
                    url = bean.getU();
                    title = bean.getPt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // With no URL, nothing is loaded and the page stays blank, but the back button below is
        // still wired.
        if (!TextUtils.isEmpty(url)) {
            WebView webpage = (WebView) findViewById(R.id.webpage);
            webpage.getSettings().setBuiltInZoomControls(false);
            webpage.setWebViewClient(new WebPageClient(WebViewActivity.this));
            webpage.loadUrl(url);
        }
        findViewById(R.id.webview_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener. Going back to the main screen is handled in
        // finish.
        finish();
    }

    @Override
    public void finish() {
        // TOMAIN defaults to true, so intents without it, such as push intents, return to
        // MainActivity.
        boolean backtoMain = getIntent().getBooleanExtra("TOMAIN", true);
        if (backtoMain) {
            Intent mainIntent = new Intent(WebViewActivity.this, MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity in the task and closes the activities
            // above it, rather than stacking a new copy.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
        }
        super.finish();
        // Set right after super.finish, so the transition applies to this exit.
        if (openType == -1) {
            overridePendingTransition(R.anim.trans_in_right, R.anim.trans_out_left);
        } else if (openType == 1) {
            overridePendingTransition(R.anim.common_scale_in,R.anim.common_scale_out);
        }
    }

    public static void launch(Context context, String url, String title, boolean backtoMain) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URI", url);
        intent.putExtra("TOMAIN", backtoMain);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, String title, boolean backtoMain, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URI", url);
        intent.putExtra("TOMAIN", backtoMain);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Defaults to going back to MainActivity with no TYPE extra, so openType stays -1 and the
     * slide animation is used.
     */
    public static void launch(Context context, String url, String title) {
        launch(context, url, title, true);
    }
}
