package com.renvozo.cloudphotos.app.upload.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;

/**
 * 图片浏览页的大图: 载入结束后隐藏进度条, 图片(非视频封面)载入失败时提示
 */
class PreviewImageTarget extends GlideDrawableImageViewTarget {
    private final UploadImageViewActivity activity;

    PreviewImageTarget(UploadImageViewActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        activity.progressBar.setVisibility(View.GONE);
        if (!DownloadStarter.isMovFile(activity.coverPic)) {
            ToastUtil.show(R.string.cloudphotos_image_download_failure);
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        activity.progressBar.setVisibility(View.GONE);
        setResource(resource);
    }
}
