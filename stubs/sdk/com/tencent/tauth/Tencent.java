// Stand-in for the Tencent QQ Open SDK (not served by any registry): only the members BoxxCam calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in and share. Mobile QQ (package com.tencent.mobileqq) is not installed here, so login answers onCancel
 * (the sign-in page is left without signing in) and shareToQQ / shareToQzone answer onError (-6, QQ not
 * installed) at once. What the app hands over is kept in the public static fields. When a test installs a
 * com.tencent.mobileqq package, login and share wait for QQ's answer, which reaches onActivityResult or
 * handleResultData as QQ sends it: a cancelled result cancels, else the extras "key_error_code" (int, 0: done),
 * "key_error_msg", "key_error_detail" and "key_response" (JSON text) complete or fail the request.
 */
public class Tencent {
    /** App id of the last createInstance call (null before one). */
    public static String appId;
    /** Scope of the last login, params of the last share, listener of the last login or share (null before one). */
    public static String lastScope;
    public static Bundle lastShareParams;
    public static IUiListener lastListener;

    private static Tencent instance;

    private final QQToken token;
    private IUiListener pending;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent.appId = appId;
        if (instance == null || !TextUtils.equals(appId, instance.token.getAppId())) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        lastScope = scope;
        lastListener = listener;
        if (isQQInstalled(activity)) {
            pending = listener;
            return 0;
        }
        pending = null;
        if (listener != null) {
            listener.onCancel();
        }
        return -1;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params;
        lastListener = listener;
        if (isQQInstalled(activity)) {
            pending = listener;
            return;
        }
        pending = null;
        if (listener != null) {
            listener.onError(new UiError(-6, "Mobile QQ is not installed", null));
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        IUiListener listener = pending;
        if (listener == null) {
            return false;
        }
        pending = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data == null) {
            listener.onCancel();
            return false;
        }
        int errorCode = data.getIntExtra("key_error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return true;
        }
        String response = data.getStringExtra("key_response");
        try {
            listener.onComplete(response == null ? new JSONObject() : new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "JSON error", response));
        }
        return true;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    private static boolean isQQInstalled(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
