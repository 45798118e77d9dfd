package com.renvozo.cloudphotos.app.setting.capacity.activity;

import android.view.View;

/**
 * 标题栏的返回
 */
class BackClickListener implements View.OnClickListener {
    final CapacityTaskActivity activity;

    BackClickListener(CapacityTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
