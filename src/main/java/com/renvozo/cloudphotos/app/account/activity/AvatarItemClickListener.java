package com.renvozo.cloudphotos.app.account.activity;

import android.content.Intent;

import com.renvozo.account.widget.dialog.OnItemSelectedListener;

/** 头像选择框: 0 从相册选择, 1 拍照 */
class AvatarItemClickListener implements OnItemSelectedListener {

    final AddAvatarActivity activity;

    AvatarItemClickListener(AddAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int which) {
        if (which == 0) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent, 102);
        } else if (which == 1) {
            activity.captureFromCamera();
        }
    }
}
