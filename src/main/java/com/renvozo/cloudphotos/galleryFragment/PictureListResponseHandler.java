/*
 * Text HTTP handler for a picture-list request. Both outcomes become a MessageEvent on the default
 * EventBus, tagged AlbumMediaFragment.TAG with type 1.
 */
package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;
import com.renvozo.library.util.Debug.Debug;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

final class PictureListResponseHandler extends TextHttpResponseHandler {
    /**
     * This value is copied unchanged into the boolean slot of every event this handler posts.
     */
    final boolean isRefresh;

    PictureListResponseHandler(boolean flag) {
        isRefresh = flag;
    }

    @Override
    public void onFailure(int i, Header acqv[], String s, Throwable throwable) {
        Debug.debug("getPictureListByAlbum onFailure");
        // On failure the payload is null, so subscribers tell failure from success by the missing
        // body, since the type is 1 either way.
        EventBus.getDefault().post(new MessageEvent(AlbumMediaFragment.TAG, null, isRefresh, Integer.valueOf(1)));
    }

    @Override
    public void onSuccess(int i, Header acqv[], String s) {
        Debug.debug("getPictureListByAlbum onSuccess");
        EventBus.getDefault().post(new MessageEvent(AlbumMediaFragment.TAG, s, isRefresh, Integer.valueOf(1)));
    }
}
