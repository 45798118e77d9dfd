/*
 * Takes a drawable loaded by Glide, shows it in the login screen's captcha image view and then
 * hides the loading dialog.
 */
package com.renvozo.account.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class LoginAvatarTarget extends SimpleTarget {
    final LoginActivity activity;

    LoginAvatarTarget(LoginActivity activity) {
        this.activity = activity;
    }

    public void showResource(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        activity.captchaImage.setImageDrawable(resource);
        activity.hideLoadingDialog();
    }

    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        // The raw SimpleTarget passes an Object, so this cast assumes Glide delivered a
        // GlideDrawable.
        showResource((GlideDrawable) resource, animation);
    }
}
