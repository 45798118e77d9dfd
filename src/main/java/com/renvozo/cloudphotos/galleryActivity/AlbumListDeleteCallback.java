/*
 * Reacts to the reply of a delete request for the album at position in the activity's list,
 * updating the list and its paging state. On success the row is removed locally. On a server error
 * the message is shown and the list reloads from page 1 to match the server again. A network
 * failure only shows the activity's network error.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class AlbumListDeleteCallback extends TextHttpResponseHandler {
    final AlbumListActivity activity;
    /**
     * Index into activity.albums of the album being deleted, fixed when the callback was created.
     */
    final int position;

    AlbumListDeleteCallback(AlbumListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.showNetworkError();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        final JSONObject mjsonObject = JsonUtil.parseObject(responseString, "meta");
        int code = JsonUtil.getInt2(mjsonObject, "code");

        if (code == 0) {
            activity.reachedEnd = false;
            // With fewer than 100 albums loaded, the row is removed and the list reloads from page
            // 1; for example, 40 albums triggers a reload. At 100 or more, the row is removed and
            // page steps back by one with no reload.
            if (activity.albums.size() < 100) {
                activity.page = 1;
                activity.albums.remove(position);
                activity.adapter.notifyDataSetChanged();
                AlbumListActivity.loadAlbums(false, activity, activity.page);
            } else {
                activity.page -= 1;
                activity.albums.remove(position);
                activity.adapter.notifyDataSetChanged();
            }
            ToastUtil.showText(activity.getString(R.string.cloudphotos_delete_success));
        } else {
            String msg = JsonUtil.getString2(mjsonObject, "msg");
            ToastUtil.showText(msg);
            LoginRedirectHelper.handleErrorCode(activity, code);
            // Paging is reset before the reload so the list is fetched again from its first page.
            activity.reachedEnd = false;
            activity.page = 1;
            AlbumListActivity.loadAlbums(false, activity, activity.page);
        }
    }
}
