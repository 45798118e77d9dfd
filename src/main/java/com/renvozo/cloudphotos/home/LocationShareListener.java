package com.renvozo.cloudphotos.home;

import com.renvozo.cloudphotos.share.ShareListener;

/**
 * 分享后退出地点页的多选
 */
class LocationShareListener implements ShareListener {
    private final HomeActivity activity;

    LocationShareListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShared() {
        activity.locationFragment.exitSelectionMode();
    }
}
