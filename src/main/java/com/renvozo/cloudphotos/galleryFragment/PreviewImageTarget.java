package com.renvozo.cloudphotos.galleryFragment;

import android.widget.ImageView;

import unnamed.DrawableAnimation;
import unnamed.DrawableImageTarget;
import unnamed.LoadedDrawable;

class PreviewImageTarget extends DrawableImageTarget {
    final PhotoPreviewFragment fragment;

    PreviewImageTarget(PhotoPreviewFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    public void onResourceReady(LoadedDrawable resource, DrawableAnimation<? super LoadedDrawable> glideAnimation) {
        fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setResource(resource);
    }
}
