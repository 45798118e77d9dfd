/*
 * Static entry point for embedding the cloud photo feature in a host app. Initialization loads the
 * server config and opens the user and upload databases, and the source and secret pair is handed
 * to the account request layer. Starting the feature opens either the gallery launcher or the
 * login screen. Login state and the current user are read from the stored OAuth data and the user
 * database, while uploads and logout are passed to their helpers. A quit flag is set by callers
 * and cleared by the first read.
 */
package com.renvozo.cloudphotos;

import android.content.Context;
import android.content.Intent;

import com.renvozo.account.activity.LoginActivity;
import com.renvozo.account.api.AccountRequests;
import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.cloudphotos.galleryActivity.LauncherActivity;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.LogoutHelper;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.cloudphotos.galleryUtil.network.ServerConfig;
import com.renvozo.cloudphotos.galleryUtil.upload.UploadManager;

import java.io.File;

public class CloudphotosConfig {
    /**
     * One-shot flag: getIsQuitAlbumSDK reports it and resets it to false in the same step.
     */
    private static boolean isQuitAlbumSDK = false;

    public static void initCloudphotos(Context context) {
        ServerConfig.loadConfig();
        UserDbManager.init(context);
        DBHelperUpload.init(context);
    }

    public static void setSourceAndSecret(String source, String secret) {
        AccountRequests.setCredentials(source, secret);
    }

    public static void startCloudPhotos(Context context, boolean flg) {
        // The choice is stored in CacheUtil before the activity starts, so later code can read
        // which entry path was taken.
        CacheUtil.setToLauncher(flg);
        Intent intent = new Intent();
        if (flg) {
            intent.setClass(context, LauncherActivity.class);
        } else {
            intent.setClass(context, LoginActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * 判断是否登录
     */
    public static boolean checkIfLogin(Context context) {
        return OauthPreferences.isLoggedIn(context);
    }

    /**
     * 获取当前用户信息
     */
    public static User getUser(Context context) {
        // The uid in the stored OAuth bean is the key used to look up the full user record in the
        // user database.
        return UserDbManager.findUserById(OauthPreferences.loadBean(context).getUid());
    }

    public static String getUserExternalInfo() {
        return CacheUtil.getUserExternalInfo();
    }

    /**
     * 本地文件上传云相册<br>
     * 调用此方法检查是否为登录状态 , 并且文件存在 , 都满足后才会提交上传请求
     *
     * @param context  上下文
     * @param filePath 文件绝对路径
     */
    public static void uploadFileToDefaultAlbum(Context context, String filePath) {
        // A null context, a logged-out state or a missing file all make this return silently, with
        // no error reported to the caller.
        if (context != null && OauthPreferences.isLoggedIn(context)) {
            if (new File(filePath).exists()) {
                UploadManager.uploadSingleFile(context, filePath);
            }
        }
    }

    /**
     * 用户登出
     */
    public static void logout(Context context) {
        LogoutHelper.logout(context);
    }

    public static void setQuitAlbumSDK(boolean quitsdk) {
        isQuitAlbumSDK = quitsdk;
    }

    /**
     * Returns true only once per set: after setQuitAlbumSDK(true), the first call returns true and
     * clears the flag, and the next call returns false.
     */
    public synchronized static boolean getIsQuitAlbumSDK() {
        boolean quitSDK = false;
        if (isQuitAlbumSDK) {
            setQuitAlbumSDK(false);
            quitSDK = true;
        }
        return quitSDK;
    }
}
