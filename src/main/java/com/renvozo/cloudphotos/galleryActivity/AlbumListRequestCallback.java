package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import unnamed.aft;
import unnamed.cqv;
import unnamed.dek;

final class AlbumListRequestCallback extends aft {
    final boolean loadMore;

    AlbumListRequestCallback(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void onFailure(int statusCode, cqv[] headers, String responseString, Throwable throwable) {
        dek.a().e(new MessageEvent(AlbumListActivity.GET_ALBUMS_EVENT, null, loadMore));
    }

    @Override
    public void onSuccess(int statusCode, cqv[] headers, String responseString) {
        dek.a().e(new MessageEvent(AlbumListActivity.GET_ALBUMS_EVENT, responseString, loadMore));
    }
}
