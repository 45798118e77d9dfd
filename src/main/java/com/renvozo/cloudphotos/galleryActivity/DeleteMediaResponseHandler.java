/*
 * Handles the server reply to a media delete request. On a transport failure it shows a network
 * error. On a reply, the code inside the "meta" object decides the outcome. Code 0 shows a success
 * toast, posts the deleted media id on the event bus and reloads the category list. Any other code
 * toasts the server message and passes the code to the login-redirect helper. The loading dialog
 * is hidden on every path.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.renvozo.cloudphotos.R;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.galleryEvent.TextEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

class DeleteMediaResponseHandler extends TextHttpResponseHandler {
    final CategoryPhotosActivity activity;
    final String mediaId;

    DeleteMediaResponseHandler(CategoryPhotosActivity activity, String mediaId) {
        this.activity = activity;
        this.mediaId = mediaId;
    }

    @Override
    public void onFailure(int i, Header[] headers, String content, Throwable throwable) {
        activity.showNetworkError();
        activity.hideLoadingDialog();
    }

    @Override
    public void onSuccess(int i, Header[] headers, String content) {
        Debug.error(content);
        JSONObject object = JsonUtil.parseObject(content, "meta");
        int errorCode = JsonUtil.getIntValue(object, "code");
        // The returned error string is discarded; only the code and, on failure, "msg" are used.
        JsonUtil.getStringValue(object, "error");
        if (errorCode == 0) {// 请求成功
            ToastUtil.show(activity.getString(R.string.cloudphotos_delete_success));
            EventBus.getDefault().post(new TextEvent(mediaId));
            // Passes false to the reload, which the activity uses for the refreshed list.
            CategoryPhotosActivity.loadData(false, activity, activity.option);
        } else {
            try {
                ToastUtil.show(JsonUtil.getStringValue(object, "msg"));
            } catch (Exception e) {
                e.printStackTrace();
                activity.hideLoadingDialog();
            }
            LoginRedirectHelper.handleErrorCode(activity, errorCode);
        }
        // Runs after both branches, so the dialog is hidden even when the server reports an error.
        activity.hideLoadingDialog();
    }
}
