/*
 * Glide target that draws a loaded image into an ImageView of UploadImageViewActivity and hides
 * that activity's progress bar when loading ends, whether it succeeds or fails. On a failure, a
 * download-failed toast appears unless DownloadStarter.isMovFile reports coverUrl as a MOV file.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.download.DownloadStarter;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class UpAlbumImageLoadTarget extends GlideDrawableImageViewTarget {
    final UploadImageViewActivity activity;

    UpAlbumImageLoadTarget(UploadImageViewActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Calling super keeps Glide's own failure handling for the view, such as showing
        // errorDrawable.
        super.onLoadFailed(e, errorDrawable);
        activity.progressBar.setVisibility(View.GONE);
        if (!DownloadStarter.isMovFile(activity.coverUrl))
            ToastUtil.show(R.string.cloudphotos_image_download_failure);

    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

        activity.progressBar.setVisibility(View.GONE);

        // setResource places the drawable without going through the superclass's onResourceReady,
        // so glideAnimation is not applied.
        this.setResource(resource);
    }
}
