/*
 * Shows the register-failed screen: onCreate inflates the layout, initViews wires the back label
 * and title, and the activity stays subscribed to the default EventBus until onDestroy
 * unsubscribes it. Back-label clicks go to onBackPressed unless isRapidRepeat flags them.
 */
package com.renvozo.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;

import de.greenrobot.event.EventBus;

/**
 * 注册失败的页面
 */
public class RegisterFailActivity extends CpBaseActivity implements View.OnClickListener {

    private TextView backLabel;
    private TextView titleView;

    /**
     * Must run after setContentView, because findViewById only finds views in the inflated layout.
     */
    private void initViews() {
        backLabel = (TextView) findViewById(R.id.action_bar_left_label);
        backLabel.setOnClickListener(this);
        backLabel.setText(R.string.cloudphotos_back);
        backLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cloudphotos_btn_back_selector, 0, 0, 0);
        titleView = (TextView) findViewById(R.id.main_title);
        titleView.setText(R.string.cloudphotos_register_failed);
    }

    @Override
    public void onClick(View v) {
        if (isRapidRepeat(500L)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.action_bar_left_label) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloudphotos_activity_register_fail);
        initViews();
        // Paired with unregister in onDestroy; without that, the bus would keep this activity
        // reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
