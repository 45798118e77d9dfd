/*
 * Handles the reply to a rename request for one album, identified by its list position, together
 * with the new name and the dialog that collected it. On success the name is applied locally, the
 * dialog closes and the list reloads from page 1. On a server error the message is shown and the
 * list reloads while the dialog stays open. A network failure only shows the network error.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Dialog;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class AlbumRenameCallback extends TextHttpResponseHandler {
    final AlbumListActivity activity;
    /**
     * Index into activity.albums of the renamed album, fixed when the request was sent.
     */
    final int position;
    final String name;
    final Dialog dialog;

    AlbumRenameCallback(AlbumListActivity activity, int position, String name, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.name = name;
        this.dialog = dialog;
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
            activity.page = 1;
            ToastUtil.showText(activity.getString(R.string.cloudphotos_rename_success));
            // The local item is renamed and redrawn at once, so the new name shows before the
            // reload from page 1 completes.
            activity.albums.get(position).setName(name);
            activity.adapter.notifyDataSetChanged();
            AlbumListActivity.loadAlbums(false, activity, activity.page);
            // Dismissed only on success; on an error the dialog stays open with its input.
            dialog.dismiss();
        } else {
            String msg = "";
            // Guarded so a missing msg still lets the login check and reload run.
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
