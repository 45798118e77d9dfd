package com.renvozo.cloudphotos.app.account.activity;

import android.view.View;

/** 点击头像选择页的空白处: 关闭页面 */
class RootViewClickListener implements View.OnClickListener {

    final AddAvatarActivity activity;

    RootViewClickListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
