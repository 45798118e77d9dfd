package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.galleryEvent.MediaResponseEvent;
import com.renvozo.library.util.Debug.Debug;

import unnamed.aft;
import unnamed.cqv;
import unnamed.dek;

final class EventPostResponseHandler extends aft {

    final boolean refresh;

    EventPostResponseHandler(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onFailure(int statusCode, cqv[] headers, String responseString,
                          Throwable throwable) {
        dek.a().e(new MediaResponseEvent(AlbumPreviewActivity.TAG, null, refresh));
    }

    @Override
    public void onSuccess(int statusCode, cqv[] headers, String responseString) {
        Debug.debug(responseString);
        dek.a().e(new MediaResponseEvent(AlbumPreviewActivity.TAG, responseString, refresh));
    }
}
