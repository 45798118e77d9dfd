package com.renvozo.cloudphotos.app.account.api;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;

/**
 * 账号在云相册服务器上的请求; type 0: 用户信息与容量
 */
public class AccountApi {

    public static void request(Context context, int type, ResponseHandlerInterface handler) {
        if (type == 0) {
            CloudPhotoApi.getUserInfo(context, handler);
        }
    }
}
