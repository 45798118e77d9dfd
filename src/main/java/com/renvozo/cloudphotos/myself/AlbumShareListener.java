package com.renvozo.cloudphotos.myself;

import com.renvozo.cloudphotos.share.ShareListener;

/**
 * 分享后退出多选
 */
class AlbumShareListener implements ShareListener {
    private final AlbumDetailActivity activity;

    AlbumShareListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShared() {
        activity.exitSelectMode();
    }
}
