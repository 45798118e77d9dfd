package com.renvozo.cloudphotos.home;

import com.renvozo.cloudphotos.share.ShareListener;

/**
 * 分享后退出城市照片的多选
 */
class CityShareListener implements ShareListener {
    private final SpecifyCityActivity activity;

    CityShareListener(SpecifyCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShared() {
        activity.cityFragment.exitSelectionMode();
    }
}
