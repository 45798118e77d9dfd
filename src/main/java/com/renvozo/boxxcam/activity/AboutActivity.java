package com.renvozo.boxxcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import unnamed.AppConfig;
import unnamed.ChannelUtil;
import unnamed.NetworkUtils;
import unnamed.InnerPushManager;
import unnamed.PullResultListener;

public class AboutActivity extends LoadingActivity implements View.OnClickListener {
    /**
     * Read once when the class loads; it only picks the build label in the details text.
     */
    private static final boolean testBuild = AppConfig.debug;
    /**
     * Both tap trackers start at zero, so the first icon tap is always treated as slow.
     */
    private long lastClickTime;
    private int clickCount;
    Button actionButton;
    private TextView versionText;
    private TextView detailText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    

    @Override
    public void initView() {
        setContentView(R.layout.activity_about);
        versionText = (TextView) findViewById(R.id.versionText);
        detailText = (TextView) findViewById(R.id.detailText);
        actionButton = (Button) findViewById(R.id.action);
        TextView copyrightText = (TextView) findViewById(R.id.copyright);
        Calendar calendar = Calendar.getInstance();
        copyrightText.setText("©"+calendar.get(Calendar.YEAR)+" Example Corp.");
        // The button is shown and clickable only when both checks pass; the two else branches
        // leave it disabled and GONE.
        if (MainActivity.isMainSetOutdated()) {
            if (NetworkUtils.isNetworkAvailable()) {
                actionButton.setEnabled(true);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(this);
            } else {
                actionButton.setEnabled(false);
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setEnabled(false);
            actionButton.setVisibility(View.GONE);
        }
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.icon).setOnClickListener(this);
        updateVersionInfo();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AboutActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AboutActivity");
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                /**
                 * 返回至上一个界面
                 */
                finish();
                break;
            case R.id.icon:
                // three quick taps reveal the channel and build details
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    // A tap within 1000 ms of the previous one extends the run, and a slower tap
                    // resets it to 0. Taps at 0, 400, 800 and 1200 ms give counts 0, 1, 2 and 3,
                    // so the details appear on the fourth quick tap.
                    clickCount++;
                    if (clickCount >= 3) {
                        detailText.setVisibility(View.VISIBLE);
                    }
                } else clickCount = 0;
                // Recorded after every tap, so each gap is measured from the tap just before it.
                lastClickTime = System.currentTimeMillis();
                break;
            case R.id.action:
                checkUpdate();
                break;
        }
    }

    private void updateVersionInfo() {
        // Codes below 1000000 get a fixed label: 999999 shows it, while 1000000 shows the version
        // name.
        if (BoxxCam.getInstance().getVersionCode() < 1000000) {
            versionText.setText("1.0.0 (公测版)");
        } else {
            versionText.setText(BoxxCam.getInstance().getVersionName());
        }
        String channel = ChannelUtil.getChannel();
        StringBuilder builder = new StringBuilder();
        // An empty or null channel is replaced by a fixed placeholder.
        builder.append("渠道：").append(TextUtils.isEmpty(channel) ? "空" : channel).
        append(" (").append(testBuild ? "测试版" : "正式版").append(")");
        builder.append("\n版本：").append(BoxxCam.getInstance().getVersionName()).
                append(" (").append(BoxxCam.getInstance().getVersionCode()).append(")");
        detailText.setText(builder.toString());
    }

    private void checkUpdate() {
        if (NetworkUtils.isNetworkAvailable()) {
            // Offline, no request is made and the network settings dialog opens instead.
            showLoading();
            InnerPushManager.requestPullData(new PullResultListener(this));
        } else {
            NetworkUtils.showNetworkSettingsDialog(this);
        }
    }
    
    public static class NetStatusReceiver extends BroadcastReceiver {
        AboutActivity activity;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only visibility changes here, so the enabled state and click listener keep whatever
            // initView set.
            if (NetworkUtils.isNetworkAvailable()) {
                if (MainActivity.isMainSetOutdated()) {
                    activity.actionButton.setVisibility(View.VISIBLE);
                } else {
                    activity.actionButton.setVisibility(View.GONE);
                }
            } else {
                activity.actionButton.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pull started by checkUpdate that has not finished.
        InnerPushManager.cancelPendingPull();
    }
    
}
