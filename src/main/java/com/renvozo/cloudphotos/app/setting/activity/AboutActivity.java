/*
 * Shows an about screen with a back label, the app version and an introduction text. onCreate sets
 * the layout, sets up the action bar, looks up the version and intro views, then fills them in.
 * bindContent writes to the fields that findViews fills, so it must run after findViews. Taps on
 * the back label go through onClick to onBackPressed, which adds a slide animation.
 */
package com.renvozo.cloudphotos.app.setting.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import unnamed.ChannelUtil;
import com.renvozo.account.util.PackageUtil;
import com.renvozo.cloudphotos.base.CpBaseActivity;

public class AboutActivity extends CpBaseActivity implements View.OnClickListener {

    private TextView backLabel;
    private TextView titleView;
    private TextView versionText;
    private TextView introText;


    private void initActionBar() {
        backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setOnClickListener(this);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.mtdiary_about_mtdiary);
    }

    /**
     * 加载页面数据，版本号和文案
     */
    private void bindContent() {
        String versionName = PackageUtil.getVersionName();
        // The version name is appended directly to the label resource, so any spacing must come
        // from the resource text.
        versionText.setText(getString(R.string.cloudphotos_version_label) + versionName);
        //按渠道决定文案是否以html解析
        boolean isRepushChannel = ChannelUtil.isRepushChannel();
        // On the repush channel the intro string is parsed as HTML so its markup renders as styled
        // text; otherwise any markup shows as literal characters.
        if (isRepushChannel) {
            String textString = getString(R.string.cloudphotos_introduce_temp);
            Spanned spannedText = Html.fromHtml(textString);
            introText.setText(spannedText);
        }
        else {
            introText.setText(getString(R.string.cloudphotos_introduce_temp));
        }
    }

    private void findViews() {
        versionText = (TextView) findViewById(R.id.tv_version);
        introText = (TextView) findViewById(R.id.tv_about);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling so the closing screen slides out instead of using
        // the default animation.
        overridePendingTransition(R.anim.cloudphotos_slide_left_in, R.anim.cloudphotos_slide_right_out);
    }

    @Override
    public void onClick(View view) {
        // The click is dropped when isFrequentCall(500L) returns true.
        if (isFrequentCall(500L)) {
            return;
        }
        if (view.getId() == R.id.action_bar_left_label) {
            onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_about);
        initActionBar();
        // Must come before bindContent, or versionText and introText would still be null there.
        findViews();
        bindContent();
    }
}
