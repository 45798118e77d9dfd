/*
 * Handles the reply to a request that moves an album to the top of the list. Both success and a
 * server error reset paging to page 1 and reload the albums. Success also scrolls the list to its
 * start and shows a confirmation toast. A network failure only shows the activity's network error.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class AlbumListTopCallback extends TextHttpResponseHandler {
    final AlbumListActivity activity;

    AlbumListTopCallback(AlbumListActivity activity) {
        this.activity = activity;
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
            // Paging is reset before loadAlbums, so the reload starts from page 1 and the album
            // now on top comes first.
            activity.reachedEnd = false;
            activity.page = 1;
            activity.listView.getRefreshableView().smoothScrollToPosition(0);
            ToastUtil.showText(activity.getString(R.string.cloudphotos_dotop_success));
            AlbumListActivity.loadAlbums(false, activity, activity.page);
        } else {
            String msg = "";
            // Reading msg is wrapped in try, so a missing or unparsable message does not stop the
            // login check and reload that follow.
            try {
                msg = JsonUtil.getString2(mjsonObject, "msg");
                ToastUtil.showText(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginRedirectHelper.handleErrorCode(activity, code);
            activity.reachedEnd = false;
            activity.page = 1;
            AlbumListActivity.loadAlbums(false, activity, activity.page);
        }
    }
}
