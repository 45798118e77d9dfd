/*
 * Handles the text reply to a search-options request made by CategoryActivity. A failure shows a
 * network-error toast and hides the loading dialog. On success the code in meta decides the path:
 * 0 parses response.data with Gson into Option objects, replaces the activity's options, caches
 * the raw reply under the current account and refreshes the selection. Any other code shows
 * meta.msg and passes the code to LoginRedirectHelper.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Option;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LoginRedirectHelper;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class SearchOptionsResponseHandler extends TextHttpResponseHandler {

    final CategoryActivity activity;

    SearchOptionsResponseHandler(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        ToastUtil.showNetworkError();
        activity.hideLoadingDialog();
        Debug.debug(responseString);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Debug.debug(responseString);
        if (!TextUtils.isEmpty(responseString)) {
            int code;
            try {
                // If meta or its code cannot be read, the method returns here, before the loading
                // dialog is hidden.
                code = JsonUtil.getInt2(JsonUtil.parseObject(responseString, "meta"), "code");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            switch (code) {
                case 0:
                    String responseJson = JsonUtil.parseString(responseString, "response");
                    String dataJson = JsonUtil.parseString(responseJson, "data");
                    // Old options are cleared and the cache is written only when data is
                    // non-empty; the Gson parse below runs either way.
                    if (!TextUtils.isEmpty(dataJson)) {
                        // 清空旧数据
                        activity.options.clear();

                        // 写入本地缓存
                        User currentAccount = UserDbManager.findUserById(Long.parseLong(
                                OauthPreferences.getAccount(activity.getApplicationContext())));
                        // The whole raw reply is cached per account, e.g. account id 42 gives the
                        // key search_options_cache_42; a missing user or id 0 skips caching.
                        if (currentAccount != null && currentAccount.getId() != 0L) {
                            CacheUtil.putString(
                                    "search_options_cache_" + currentAccount.getId(),
                                    responseString);
                        }
                    }
                    ArrayList<Option> options;
                    Gson gson = new Gson();
                    options = gson.fromJson(dataJson, new SearchOptionsListTypeToken(this).getType());
                    // An empty result closes the activity, and the early return means the final
                    // hideLoadingDialog is not reached a second time.
                    if (options == null || options.isEmpty()) {
                        ToastUtil.showToast(R.string.cloudphotos_album_empty);
                        activity.hideLoadingDialog();
                        activity.finish();
                        return;
                    }
                    activity.options.addAll(options);
                    activity.refreshSelection();
                    break;
                default:
                    try {
                        String msg = JsonUtil.getString2(
                                JsonUtil.parseObject(responseString, "meta"), "msg");
                        ToastUtil.showToastText(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The error code also goes to LoginRedirectHelper even when the message could
                    // not be read.
                    LoginRedirectHelper.handleErrorCode(activity, code);
                    break;
            }
        }
        // Reached after both code branches and for an empty reply body.
        activity.hideLoadingDialog();
    }
}
