package com.renvozo.cloudphotos.home;

import com.renvozo.cloudphotos.share.ShareListener;

/**
 * 分享后退出一个月照片的多选
 */
class MonthShareListener implements ShareListener {
    private final SingleMonthActivity activity;

    MonthShareListener(SingleMonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShared() {
        activity.monthFragment.exitSelectionMode();
    }
}
