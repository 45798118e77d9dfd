/*
 * Glide target for MediaDetailFragment's image: on success it hides the fragment's progress bar,
 * switches the view to FIT_CENTER and shows the drawable; on failure it keeps the base class's
 * error handling and still hides the progress bar.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

class DetailImageTarget extends GlideDrawableImageViewTarget {
    final MediaDetailFragment fragment;

    DetailImageTarget(MediaDetailFragment fragment, ImageView imageView) {
        super(imageView);
        this.fragment = fragment;
    }

    /**
     * Both fragment fields must be set before the load completes; progressBar is assigned in
     * onCreateView and imageView in onViewCreated, before Glide starts.
     */
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setResource(resource);
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
