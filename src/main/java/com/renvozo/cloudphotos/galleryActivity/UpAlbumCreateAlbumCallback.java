/*
 * Handles the reply to an album-creation request from UpAlbumActivity. On success it notifies the
 * activity's eventListener, stores the new album's id, and finishes with RESULT_OK, passing the id
 * back in an extra named CurrentPosition. The submit button and creatingAlbum flag are restored
 * after every reply.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Activity;
import android.content.Intent;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class UpAlbumCreateAlbumCallback extends TextHttpResponseHandler {
    final UpAlbumActivity activity;

    UpAlbumCreateAlbumCallback(UpAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        ToastUtil.show(R.string.cloudphotos_add_album_failed);
        ToastUtil.onRequestFailed();
        activity.submitButton.setEnabled(true);
        activity.creatingAlbum = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        final JSONObject mjsonObject = JsonUtil.parseObject(responseString, "meta");
        int code = JsonUtil.getInt2(mjsonObject, "code");

        if (code == 0) {
            // The listener is notified first, before the id is read or the activity finishes.
            activity.eventListener.onAlbumCreated();

            // The id is read from response.album.id as a String and stored in currentAlbumId
            // before the result Intent is built from it.
            final String response = JsonUtil.getString2(JsonUtil.getJsonObject(JsonUtil.parseObject(responseString, "response"), "album"), "id");
            activity.currentAlbumId = response;
            ToastUtil.showText(activity.getString(R.string.cloudphotos_add_album_success));
            Intent intent = new Intent();
            // Despite the key name, this extra carries the new album's id, not a list position.
            intent.putExtra("CurrentPosition", activity.currentAlbumId);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();

        } else {
            String msg = "";
            try {
                msg = JsonUtil.getString2(mjsonObject, "msg");
                ToastUtil.showText(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On an error the activity stays open; the shared reset below re-enables the button
            // for a retry.
            LoginRedirectHelper.handleErrorCode(activity, code);
        }
        activity.submitButton.setEnabled(true);
        activity.creatingAlbum = false;
    }
}
