package com.renvozo.cloudphotos.app.account.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Shows the loaded captcha image on the new-phone page. */
class CaptchaLoadCallback extends SimpleTarget<GlideDrawable> {
    final VerifyPhoneNumActivity activity;

    CaptchaLoadCallback(VerifyPhoneNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        activity.imgCaptcha.setImageDrawable(resource);
    }
}
