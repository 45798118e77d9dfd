/*
 * Handles the HTTP reply to an album-creation request sent from the album list screen, reporting
 * the outcome by toast and, on success, ending the activity with the new Album as its result. The
 * activity's submitButton and submitting flag are restored after every reply, whether it is a
 * network failure, a server error code or a success, so the form can be sent again.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Activity;
import android.text.TextUtils;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class AlbumListCreateAlbumCallback extends TextHttpResponseHandler {
    final AlbumListActivity activity;

    AlbumListCreateAlbumCallback(AlbumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // On a transport failure, show a toast and re-enable the form so the user can retry.
        ToastUtil.show(R.string.cloudphotos_add_album_failed);
        ToastUtil.onRequestFailed();
        activity.submitButton.setEnabled(true);
        activity.submitting = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        final JSONObject mjsonObject = JsonUtil.parseObject(responseString, "meta");
        int code = JsonUtil.getInt2(mjsonObject, "code");

        // A meta.code of 0 means success; any other code is a server-side error whose msg is shown
        // before the code is handed to LoginRedirectHelper.
        if (code == 0) {
            // The album JSON is read once as a string, then parsed twice: into an Album by Gson
            // and for its id field.
            final String response = JsonUtil.getString2(JsonUtil.parseObject(responseString, "response"), "album");
            Album album = activity.gson.fromJson(response, Album.class);
            String tempid = JsonUtil.parseString(response, "id");
            // A reply without an id is treated as a server exception, and the activity stays open.
            if (TextUtils.isEmpty(tempid)) {
                ToastUtil.show(R.string.cloudphotos_error_server_exception);
            } else {
                // The new id is recorded on the activity before finishing with the album as the
                // RESULT_OK result.
                activity.selectedId = tempid;
                ToastUtil.showText(activity.getString(R.string.cloudphotos_add_album_success));
                GalleryConstants.showThumbnails = true;
                activity.finishWithAlbum(Activity.RESULT_OK, album);
            }

        } else {
            String msg = "";
            try {
                // Reading msg is guarded so a missing or unparsable message does not skip the
                // login check and form reset that follow.
                msg = JsonUtil.getString2(mjsonObject, "msg");
                ToastUtil.showText(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoginRedirectHelper.handleErrorCode(activity, code);
        }
        // Runs after both the success and error branches, so the button works again when the
        // activity stays open.
        activity.submitButton.setEnabled(true);
        activity.submitting = false;
    }
}
