package com.renvozo.cloudphotos.home;

import com.renvozo.cloudphotos.share.ShareListener;

/**
 * 分享后退出日记页的多选
 */
class DiaryShareListener implements ShareListener {
    private final HomeActivity activity;

    DiaryShareListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShared() {
        activity.diaryFragment.exitSelectionMode();
    }
}
