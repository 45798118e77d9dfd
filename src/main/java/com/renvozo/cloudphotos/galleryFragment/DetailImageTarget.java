package com.renvozo.cloudphotos.galleryFragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import unnamed.DrawableAnimation;
import unnamed.DrawableImageTarget;
import unnamed.LoadedDrawable;

class DetailImageTarget extends DrawableImageTarget {
    final MediaDetailFragment fragment;

    DetailImageTarget(MediaDetailFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    public void onResourceReady(LoadedDrawable resource, DrawableAnimation<? super LoadedDrawable> glideAnimation) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setResource(resource);
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
