package com.renvozo.account.activity;

import unnamed.DrawableTarget;
import unnamed.LoadAnimation;
import unnamed.LoadedDrawable;

class LoginAvatarTarget extends DrawableTarget {
    final LoginActivity activity;

    LoginAvatarTarget(LoginActivity activity) {
        this.activity = activity;
    }

    public void showResource(LoadedDrawable resource, LoadAnimation<? super LoadedDrawable> animation) {
        activity.captchaImage.setImageDrawable(resource);
        activity.hideLoadingDialog();
    }

    @Override
    public void onResourceReady(Object resource, LoadAnimation animation) {
        showResource((LoadedDrawable) resource, animation);
    }
}
