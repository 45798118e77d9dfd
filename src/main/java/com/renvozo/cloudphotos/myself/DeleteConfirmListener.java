package com.renvozo.cloudphotos.myself;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;

/**
 * 确认删除选中的照片
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final AlbumDetailActivity activity;

    DeleteConfirmListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoading();
        CloudPhotoApi.deleteMedia(activity, activity.joinSelectedIds(), activity.listCallback);
    }
}
