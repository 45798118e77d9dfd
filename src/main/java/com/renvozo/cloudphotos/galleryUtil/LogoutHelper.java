/*
 * Handles signing out of the cloud photo feature. A confirmation dialog is wired to
 * LogoutCancelListener and LogoutConfirmListener. logout stops transfer tasks, clears caches,
 * upload settings and stored OAuth data, resets the gallery display flags and posts an
 * AccountEventHolder on the default EventBus.
 */
package com.renvozo.cloudphotos.galleryUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvozo.account.activity.LoginActivity;
import com.renvozo.account.event.AccountEventHolder;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;

import unnamed.PreferenceUtils;
import de.greenrobot.event.EventBus;

public class LogoutHelper {

    public static void showLogoutDialog(Context context) {
        AlertDialogBuilder tips = new AlertDialogBuilder(context);
        tips.setMessage(R.string.cloudphotos_logout_tip)
                .setNegativeButton(R.string.cloudphotos_cancel, new LogoutCancelListener())
                .setPositiveButton(R.string.cloudphotos_ok, new LogoutConfirmListener(context))
                .create().show();
    }

    public static void logout(Context context) {
        DBHelperUpload.stopAllTransmitTasks();
        CacheUtil.clearCache(context);
        // The user id is read here, before OauthPreferences.clear runs further down.
        CacheUtil.clearUserCache(OauthPreferences.loadBean(context).getUser()
                .getId().longValue());
        CacheUtil.setAutoUpload(false);
        CacheUtil.setAutoDownload(false);
        CacheUtil.setLoggedIn(false);
        // The "setting_wifi_transform" preference is reset to true.
        PreferenceUtils.putBoolean("setting", "setting_wifi_transform", true);
        CacheUtil.resetSettings();
        OauthPreferences.clear(context);
        GalleryConstants.selectMode = false;
        GalleryConstants.showThumbnails = true;
        EventBus.getDefault().post(new AccountEventHolder());
    }

    /**
     * The context must be an Activity; otherwise the cast fails after the login screen has already
     * been started.
     */
    static void logoutAndRedirectToLogin(Context context) {
        logout(context);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }
}
