package com.renvozo.cloudphotos.app.account.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 载入的图形验证码显示到验证码图片上
 */
class VerifyCaptchaTarget extends SimpleTarget<GlideDrawable> {
    private final VerifyPasswordActivity activity;

    VerifyCaptchaTarget(VerifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        activity.captchaImage.setImageDrawable(resource);
    }
}
