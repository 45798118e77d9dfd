/*
 * Shows an about screen: onCreate inflates the layout, sets up the action bar with a back label
 * and title, binds two text views, then fills them, the version line being a label string followed
 * by PackageUtil.getVersionName().
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.view.Gravity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvozo.account.util.PackageUtil;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;

/**
 * 关于 activity 显示版本信息 
 */
public class AboutActivity extends CpBaseActivity implements View.OnClickListener {

    private TextView versionText;
    private TextView aboutText;
    
    /** 标题，用于显示页面标题 */
    private TextView titleLabel;
    /** 返回标签，用于显示 “返回” 提示，点击返回按钮*/
    private TextView backLabel;

    private void initActionBar() {
        backLabel = ((TextView) findViewById(R.id.action_bar_left_label));
        backLabel.setOnClickListener(this);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);

        titleLabel = ((TextView) findViewById(R.id.main_title));
        titleLabel.setText(R.string.cloudphotos_about_cloudphotos);
    }

    /** 显示版本号和介绍文字 */
    private void initContent() {
        versionText.setText(getString(R.string.cloudphotos_version_label) + PackageUtil.getVersionName());
        aboutText.setGravity(Gravity.CENTER);
        aboutText.setText(R.string.cloudphotos_introduce_temp);
    }

    /** 绑定视图 */
    private void initViews() {
        this.versionText = ((TextView) findViewById(R.id.tv_version));
        this.aboutText = ((TextView) findViewById(R.id.tv_about));
    }

    @Override
    public void onClick(View v) {
    	// The click is handled only when isRapidRepeat(500) returns false, and only the back label
    	// is acted on, by delegating to onBackPressed.
    	if (!isRapidRepeat(500)) {
            if (v.getId() == R.id.action_bar_left_label) {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_about);
        initActionBar();
        // initViews must run before initContent, which writes into the versionText and aboutText
        // fields it assigns; both need the layout set just above.
        initViews();
        initContent();
    }
}
