/*
 * Glide target for PhotoPreviewFragment's image: when the drawable is ready it switches the
 * fragment's view to FIT_CENTER, then shows it; load failures keep the base class's handling.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class PreviewImageTarget extends GlideDrawableImageViewTarget {
    final PhotoPreviewFragment fragment;

    PreviewImageTarget(PhotoPreviewFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setResource(resource);
    }
}
