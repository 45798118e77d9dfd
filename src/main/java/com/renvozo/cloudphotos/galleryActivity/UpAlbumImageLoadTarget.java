package com.renvozo.cloudphotos.galleryActivity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;

import unnamed.uo;
import unnamed.xq;
import unnamed.yb;

class UpAlbumImageLoadTarget extends yb {
    final UploadImageViewActivity activity;

    UpAlbumImageLoadTarget(UploadImageViewActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        activity.progressBar.setVisibility(View.GONE);
        if (!DownloadStarter.isMovFile(activity.coverUrl))
            ToastUtil.show(R.string.cloudphotos_image_download_failure);

    }

    @Override
    public void onResourceReady(uo resource, xq<? super uo> glideAnimation) {

        activity.progressBar.setVisibility(View.GONE);

        this.setResource(resource);
    }
}
