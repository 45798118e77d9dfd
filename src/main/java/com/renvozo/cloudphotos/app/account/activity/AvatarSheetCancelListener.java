package com.renvozo.cloudphotos.app.account.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.renvozo.cloudphotos.R;

/** 头像选择框被取消: 关闭页面 */
class AvatarSheetCancelListener implements DialogInterface.OnCancelListener {

    final AddAvatarActivity activity;

    AvatarSheetCancelListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.cloudphotos_slide_out_to_bottom);
    }
}
