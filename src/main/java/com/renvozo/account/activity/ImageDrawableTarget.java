/*
 * Glide target that puts the loaded captcha drawable into RegisterActivity's captcha image; the
 * supplied animation is not applied, so the image appears at once.
 */
package com.renvozo.account.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ImageDrawableTarget extends SimpleTarget<GlideDrawable> {
    
    final RegisterActivity activity;

    ImageDrawableTarget(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        activity.captchaImage.setImageDrawable(resource);
    }
}
