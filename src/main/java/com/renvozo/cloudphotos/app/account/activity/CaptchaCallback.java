package com.renvozo.cloudphotos.app.account.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Shows the loaded captcha image on the login page. */
class CaptchaCallback extends SimpleTarget<GlideDrawable> {
    final LoginActivity activity;

    CaptchaCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        activity.captchaImageView.setImageDrawable(resource);
        activity.hideLoading();
    }
}
