package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.library.util.Debug.Debug;

import unnamed.aft;
import unnamed.cqv;
import unnamed.dek;

final class PictureListResponseHandler extends aft {
    final boolean isRefresh;

    PictureListResponseHandler(boolean flag) {
        isRefresh = flag;
    }

    @Override
    public void onFailure(int i, cqv acqv[], String s, Throwable throwable) {
        Debug.debug("getPictureListByAlbum onFailure");
        dek.a().e(new MessageEvent(AlbumMediaFragment.TAG, null, isRefresh, Integer.valueOf(1)));
    }

    @Override
    public void onSuccess(int i, cqv acqv[], String s) {
        Debug.debug("getPictureListByAlbum onSuccess");
        dek.a().e(new MessageEvent(AlbumMediaFragment.TAG, s, isRefresh, Integer.valueOf(1)));
    }
}
