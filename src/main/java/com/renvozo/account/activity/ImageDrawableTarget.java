package com.renvozo.account.activity;

import unnamed.uo;
import unnamed.xq;
import unnamed.ye;

class ImageDrawableTarget extends ye<uo> {
    
    final RegisterActivity activity;

    ImageDrawableTarget(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(uo resource, xq<? super uo> glideAnimation) {
        activity.captchaImage.setImageDrawable(resource);
    }
}
