package com.renvozo.cloudphotos.app.account.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Shows the loaded captcha image on the register page. */
class RegisterCaptchaTarget extends SimpleTarget<GlideDrawable> {
    final RegisterActivity activity;

    RegisterCaptchaTarget(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        activity.captchaImage.setImageDrawable(resource);
    }
}
