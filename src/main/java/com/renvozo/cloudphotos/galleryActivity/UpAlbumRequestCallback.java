package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import unnamed.aft;
import unnamed.cqv;
import unnamed.dek;

final class UpAlbumRequestCallback extends aft {
    final boolean loadMore;

    UpAlbumRequestCallback(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(int statusCode, cqv[] headers, String responseString, Throwable throwable) {
        dek.a().e(new MessageEvent(UpAlbumActivity.GET_ALBUMS_EVENT, null, loadMore));
    }

    @Override
    public void onSuccess(int statusCode, cqv[] headers, String responseString) {
        dek.a().e(new MessageEvent(UpAlbumActivity.GET_ALBUMS_EVENT, responseString, loadMore));
    }
}
