package com.renvozo.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvozo.library.util.ui.activity.BaseFragmentActivity;

import unnamed.WebLink;

/**
 * 通用网页页面：顶栏 + 内容页（extras "url"）；有 "url_right" 时顶栏显示两个标签，切换主内容页和右侧内容页。
 * 子类在 initContent 中创建 mainContent / rightContent 并用 setContent 放入页面。
 */
public abstract class CommonWebviewActivity extends BaseFragmentActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    protected Fragment mainContent;
    protected Fragment rightContent;
    private int contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meitu_webview_activity);
        WebLink url = getIntent().getParcelableExtra("url");
        WebLink urlRight = getIntent().getParcelableExtra("url_right");
        ((TextView) findViewById(R.id.meitu_ad_topbar_title)).setText(url == null ? null : url.getTitle());
        if (urlRight != null) {
            findViewById(R.id.meitu_ad_topbar_title).setVisibility(View.GONE);
            ((RadioButton) findViewById(R.id.meitu_ad_topbar_tab1)).setText(url == null ? null : url.getTitle());
            ((RadioButton) findViewById(R.id.meitu_ad_topbar_tab2)).setText(urlRight.getTitle());
            RadioGroup tabs = (RadioGroup) findViewById(R.id.meitu_ad_topbar_radiogroup);
            tabs.setVisibility(View.VISIBLE);
            tabs.setOnCheckedChangeListener(this);
        }
        findViewById(R.id.meitu_ad_topbar_close).setOnClickListener(this);
        initContent(urlRight != null);
    }

    protected abstract void initContent(boolean isRight);

    protected void setContent(int id, Fragment content) {
        contentId = id;
        getSupportFragmentManager().beginTransaction().replace(id, content).commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setContent(contentId, checkedId == R.id.meitu_ad_topbar_tab2 ? rightContent : mainContent);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
