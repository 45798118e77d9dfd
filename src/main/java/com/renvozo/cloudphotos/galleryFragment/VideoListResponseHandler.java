package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import unnamed.aft;
import unnamed.cqv;
import unnamed.dek;

final class VideoListResponseHandler extends aft {
    final boolean isRefresh;

    VideoListResponseHandler(boolean flag) {
        isRefresh = flag;
    }

    @Override
    public void onFailure(int i, cqv acqv[], String s, Throwable throwable) {
        dek.a().e(new MessageEvent(AlbumMediaFragment.TAG, null, isRefresh, Integer.valueOf(2)));
    }

    @Override
    public void onSuccess(int i, cqv acqv[], String s) {
        dek.a().e(new MessageEvent(AlbumMediaFragment.TAG, s, isRefresh, Integer.valueOf(2)));
    }
}
