/*
 * Handles the server reply for one album's details on behalf of PhotoSelectActivity, writing the
 * parsed album into the activity's albumId, currentAlbum and album name label. A "code" of 0
 * inside the "meta" object means success. Any other code shows the server's "msg" as a toast, and
 * a relogin code first clears albumId and reloads the albums. Both the failure and success
 * callbacks close the activity's loading dialog.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class AlbumInfoResponseHandler extends TextHttpResponseHandler {
    final PhotoSelectActivity activity;

    AlbumInfoResponseHandler(PhotoSelectActivity photoSelectActivity) {
        this.activity = photoSelectActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.showRequestFailed();
        this.activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String responseString) {
        String text;
        JSONObject meta = JsonUtil.parseObject(responseString, "meta");
        int status = JsonUtil.getInt(meta, "code");
        if (status == 0) {
            // The album JSON is nested as response.album and read as a string before Gson maps it
            // to Album, so a missing or empty field comes back as null and takes the error branch.
            Album albumObject = this.activity.gson.fromJson(JsonUtil.getString(JsonUtil.getString(responseString, "response"), "album"), Album.class);
            if (albumObject != null) {
                this.activity.albumId = albumObject.getId();
                this.activity.currentAlbum = albumObject;
                text = albumObject.getName();
                this.activity.albumNameView.setText(text);
            } else {
                ToastUtil.show(R.string.cloudphotos_error_server_exception);
                this.activity.uploadPopup.dismiss();
            }
        } else {
            // A relogin code clears the stale albumId and reloads the album list, and the message
            // toast below still follows.
            if (LoginRedirectHelper.isRelogCode(status)) {
                this.activity.albumId = "";
                this.activity.loadAlbums();
            }
            try {
                text = JsonUtil.getString(meta, "msg");
                ToastUtil.show(text);
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.hideLoadingDialog();
            }
        }
        // This runs after both branches, so the dialog is also hidden again after the catch block
        // has already hidden it.
        this.activity.hideLoadingDialog();
    }
}
