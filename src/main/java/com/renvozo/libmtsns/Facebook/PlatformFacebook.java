/*
 * Connects the platform framework to the Facebook SDK's Session API for login, logout, sharing and
 * user-info lookups. Both login paths first clear the stored prefs and the cached session. They
 * then log in either through a hidden LoginButton or through Session.openActiveSession, with SDK
 * callbacks carrying the outcome. Once authorized, doActionOnAuthorized dispatches on the runtime
 * type of the params: feed dialog, requests dialog, photo upload or cached user info. Outcomes
 * reach listeners through callbackStatusOnUI as ResultMsg codes, and the static active Session
 * plus SnsSessionStore form the shared state.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.Settings;
import com.facebook.internal.SessionTracker;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.FeedDialogBuilder;
import com.facebook.widget.WebDialog.RequestsDialogBuilder;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.Platform.OnAuthorizeListener;
import com.renvozo.libmtsns.framwork.i.Platform.ShareParams;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import unnamed.FacebookAppCallParams;
import unnamed.FacebookAppRequestParams;
import unnamed.FacebookAuthorizeRunnable;
import unnamed.FacebookFeedShareListener;
import unnamed.FacebookFeedShareParams;
import unnamed.FacebookImageShareParams;
import unnamed.FacebookLoginStatusCallback;
import unnamed.FacebookPublishPermissionCallback;
import unnamed.FacebookRequestCallback;
import unnamed.FacebookRequestDialogListener;
import unnamed.FacebookUserInfo;
import unnamed.SnsSessionStore;
import unnamed.StringResIds;

public class PlatformFacebook extends Platform {

    /**
     * Holds the latest photo upload so cancel(6001) can reach it; stays null until sharePhoto
     * runs.
     */
    public Request request;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PlatformFacebook(Activity context) {
        super(context);
        // Registers the configured app key as the SDK application id before any session below is
        // opened.
        Settings.setApplicationId(((PlatformFacebookConfig)getPlatformConfig()).getAppKey());
    }

    public void authorizeNewSession() {
        // A true flag sends the login through the LoginButton with SSO suppressed and permissions
        // requested as publish, with no listener to notify.
        authorizeInternal(null, true);
    }

    @Override
    protected void realAuthorize(OnAuthorizeListener onAuthorizeListener) {
        authorizeInternal(onAuthorizeListener, false);
    }

    private void authorizeInternal(OnAuthorizeListener onAuthorizeListener, boolean newSession) {
        // When isContextEffect is false nothing happens, so no login starts and no callback fires.
        if (isContextEffect()) {

            /* 设置Scope */
            String scope = ((PlatformFacebookConfig)getPlatformConfig()).getScope();
            List<String> permissions = null;

            if (!TextUtils.isEmpty(scope)) {
                // Splits the scope as is, without trimming: "email,publish_actions" gives
                // ["email", "publish_actions"]. A null or empty scope leaves permissions null, so
                // no permissions are requested.
                permissions = Arrays.asList(scope.split(","));
            }

            // Wipes stored user data and the cached token first, so each authorize starts from a
            // logged-out state.
            SnsSessionStore.clearSharedPrefs(getContext());
            Session currentSession = Session.openActiveSessionFromCache(this.getContext());
            if (currentSession != null) {
                currentSession.closeAndClearTokenInformation();
            }

            if (newSession) {
                loginWithButton(onAuthorizeListener, permissions, true);
            } else {
                loginWithSession(onAuthorizeListener, permissions);
            }
        }
    }

    @Override
    protected void doActionOnAuthorized(ShareParams shareParams) {
        if (isContextEffect()) {
            // Any other ShareParams type is ignored and no callback is sent.
            if (shareParams instanceof FacebookImageShareParams) {
                sharePhoto((FacebookImageShareParams) shareParams);
            } else if (shareParams instanceof FacebookAppCallParams) {
                handleUserInfo((FacebookAppCallParams) shareParams);
            } else if (shareParams instanceof FacebookAppRequestParams) {
                shareRequests((FacebookAppRequestParams) shareParams);
            } else if (shareParams instanceof FacebookFeedShareParams) {
                shareLink((FacebookFeedShareParams)shareParams);
            }
        }
    }

    private void shareLink(FacebookFeedShareParams params) {
        if (TextUtils.isEmpty(params.link)) {
            // A missing link is reported as -1004 and no dialog opens.
            callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(getContext(), -1004), params.lPlatformActionListener);
        } else {
            Bundle postParams = new Bundle();
            // Empty name, caption and description are sent as a single space rather than left out,
            // while an empty picture is omitted.
            postParams.putString("name", TextUtils.isEmpty(params.name) ? " " : params.name);
            postParams.putString("caption", TextUtils.isEmpty(params.caption)? " " : params.caption);
            postParams.putString("description", TextUtils.isEmpty(params.description) ? " " : params.description);
            postParams.putString("link", params.link);
            if (!TextUtils.isEmpty(params.picture)){
                postParams.putString("picture", params.picture);
            }

            // The dialog uses whatever session is active at this moment, and its result goes to
            // FacebookFeedShareListener.
            WebDialog feedDialog = (
                    new FeedDialogBuilder(getContext(),
                            Session.getActiveSession(),
                            postParams))
                    .setOnCompleteListener(new FacebookFeedShareListener(PlatformFacebook.this, params))
                    .build();
            feedDialog.show();
        }
    }

    private void shareRequests(FacebookAppRequestParams appRequestParams) {
        // Only null is rejected here; an empty message passes, and the guard before setMessage
        // then opens the dialog with no message.
        if (appRequestParams.message == null) {
            callbackStatusOnUI(appRequestParams.getAction(), ResultMsg.getMsg(getContext(), -1004), appRequestParams.lPlatformActionListener);
        } else {
            Bundle params = new Bundle();

            if (!TextUtils.isEmpty(appRequestParams.data)) {
                // The optional data string is sent under the "link" key.
                params.putString("link", appRequestParams.data);
            }

            WebDialog.OnCompleteListener listener = new FacebookRequestDialogListener(PlatformFacebook.this, appRequestParams);

            RequestsDialogBuilder requestBuilder = new RequestsDialogBuilder(getContext(), Session.getActiveSession(), params);
            requestBuilder.setOnCompleteListener(listener);

            if (!TextUtils.isEmpty(appRequestParams.title)) {
                requestBuilder.setTitle(appRequestParams.title);
            }
            if (!TextUtils.isEmpty(appRequestParams.message)) {
                requestBuilder.setMessage(appRequestParams.message);
            }
            if (!TextUtils.isEmpty(appRequestParams.to)) {
                requestBuilder.setTo(appRequestParams.to);
            }

            requestBuilder.build().show();
        }
    }

    private void handleUserInfo(FacebookAppCallParams appCallParams) {
        //	检查本地是否有保存用户信息
        if (SnsSessionStore.needUserInfoRefresh(getContext(), ((PlatformFacebookConfig) getPlatformConfig()).getUserInterval())) {
            SnsSessionStore.clearSharedPrefs(getContext());
            callbackStatusOnUI(appCallParams.getAction(), ResultMsg.getMsg(getContext(), -1002), appCallParams.lPlatformActionListener);
        } else {
            //	从本地取出保存的用户信息,不重新请求
            FacebookUserInfo userInfo = SnsSessionStore.getUserInfo(getContext());
            // Fresh cached info is returned directly with code 0.
            callbackStatusOnUI(appCallParams.getAction(), ResultMsg.getMsg(getContext(), 0), appCallParams.lPlatformActionListener, userInfo);
        }
    }

    private void sharePhoto(FacebookImageShareParams shareParams) {
        // A null or recycled bitmap cannot be parcelled, so it is rejected as -1004.
        if (shareParams.image == null || shareParams.image.isRecycled()) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), shareParams.lPlatformActionListener);
        } else {
            // The listener first receives -1001 with an empty message, before the upload starts;
            // the final result comes later from FacebookRequestCallback.
            callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1001, ""), shareParams.lPlatformActionListener);
            // Capacity 2 matches the two entries, picture and message.
            Bundle params = new Bundle(2);
            params.putParcelable("picture", shareParams.image);
            params.putString("message", shareParams.text);

            Request.Callback listener = new FacebookRequestCallback(PlatformFacebook.this, shareParams);

            /* POST the photo to the user's photos via the Graph API. */
            request = new Request(Session.getActiveSession(), "me/photos", params, HttpMethod.POST, listener);
            // Runs off the calling thread, and cancel(6001) can only detach the callback of the
            // request stored here.
            request.executeAsync();
        }
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int code) {
        // Returns null for every code.
        return null;
    }

    @Override
    public void logout() {
        // Clears the same state as authorizeInternal, then reports action 65538 with the
        // logout_success string and no listener argument.
        SnsSessionStore.clearSharedPrefs(getContext());
        Session currentSession = Session.openActiveSessionFromCache(this.getContext());
        if (currentSession != null) {
            currentSession.closeAndClearTokenInformation();
        }

        callbackStatusOnUI(65538, new ResultMsg(0, getContext().getString(StringResIds.logout_success)));

    }

    @Override
    public boolean isAuthorized() {
        //	从FB的session找的时候即会找到自动保存在本地的session
        boolean hasSession = false;
        // The cache lookup restores an SDK-saved token, so being authorized needs both an open
        // session and a non-empty stored user name.
        Session currentSession = Session.openActiveSessionFromCache(this.getContext());
        //	从本地取出userName
        if (currentSession != null && !currentSession.isClosed() && !TextUtils.isEmpty(SnsSessionStore.getUserName(getContext()))) {
            hasSession = true;
        } else {
            if (currentSession != null) {
                // A partial state is torn down, so calling isAuthorized can itself clear the
                // cached token.
                currentSession.closeAndClearTokenInformation();
            }
        }
        return hasSession;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isContextEffect()) {
            Session session = Session.getActiveSession();
            if (session != null) {
                // Login results only reach the session through this forwarding, which needs a live
                // context and an active session.
                session.onActivityResult(this.getContext(), requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void cancel(int action) {
        switch (action) {
            // 6001 is the only action handled: the stored request's callback is cleared so no
            // result is delivered, and other actions do nothing.
            case 6001:
                if (request != null) {
                    Debug.d("cancel action:");
                    request.setCallback(null);
                }
                break;
            default:
                break;
        }
    }

    public enum PermissionsState {
        NO, READ, PUBLISH, ALL
    }

    /**
     * 通过LoginButton登录并申请权限
     *
     * @param onAuthorizeListener
     * @param permissions
     */
    public void loginWithButton(OnAuthorizeListener onAuthorizeListener,
                                List<String> permissions, boolean newSession) {
        // The button is never shown; performClick at the end starts the login without user input.
        LoginButton fbLoginButton = new LoginButton(getContext());
        if (permissions != null && !permissions.isEmpty()) {
            // A new session always requests publish permissions. Otherwise publish is used only
            // when publish_actions is listed, so "email" gives read and "email,publish_actions"
            // gives publish.
            if (newSession || permissions.contains("publish_actions")) {
                fbLoginButton.setPublishPermissions(permissions);
            } else {
                fbLoginButton.setReadPermissions(permissions);
            }
        }
        if (newSession) {
            // SUPPRESS_SSO forces the web login, and SSO_ONLY relies on the installed Facebook app
            // alone.
            fbLoginButton.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
        } else {
            fbLoginButton.setLoginBehavior(SessionLoginBehavior.SSO_ONLY);
        }

        //	addSessionObserver
        SessionTracker sessionTracker = getSessionTracker(fbLoginButton);
        // Look for 'state' from Session
        sessionTracker.startTracking();
        fbLoginButton.setSessionStatusCallback(
                new FacebookPublishPermissionCallback(PlatformFacebook.this, sessionTracker, onAuthorizeListener, permissions, newSession));

        //perform button click to get for permission
        fbLoginButton.performClick();
    }

    /**
     * LoginButton跟踪会话状态所用的SessionTracker（LoginButton未公开该字段）
     */
    private static SessionTracker getSessionTracker(LoginButton loginButton) {
        try {
            // Depends on the SDK's private field name "sessionTracker"; if the field is absent, an
            // IllegalStateException is thrown.
            Field field = LoginButton.class.getDeclaredField("sessionTracker");
            field.setAccessible(true);
            return (SessionTracker) field.get(loginButton);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True only for a non-null session whose permission list contains publish_actions.
     */
    public boolean hasPublishPermission(Session session) {
        boolean hasPublishPermission = false;
        if (session != null) {
            List<String> permissions = session.getPermissions();
            if (permissions != null && permissions.contains("publish_actions")) {
                hasPublishPermission = true;
            }
        }
        return hasPublishPermission;
    }

    public void authorizeOnUi(OnAuthorizeListener onAuthorizeListener, List<String> permissions) {
        // Runs FacebookAuthorizeRunnable on the activity's UI thread, so callers on other threads
        // can start authorization.
        this.getContext().runOnUiThread(new FacebookAuthorizeRunnable(PlatformFacebook.this, onAuthorizeListener, permissions));
    }

    private void loginWithSession(OnAuthorizeListener onAuthorizeListener, List<String> permissions) {
        Session.StatusCallback statusCallback = new FacebookLoginStatusCallback(PlatformFacebook.this, permissions, onAuthorizeListener);
        // Passing true allows login UI to appear, and the outcome normally arrives through
        // FacebookLoginStatusCallback.
        Session result = Session.openActiveSession(getContext(), true, permissions, statusCallback);

        if (result == null) {
            // A null session means no login could start, so action 65537 fails with -1006 and the
            // login_fail string.
            callbackStatusOnUI(65537, new ResultMsg(-1006, getContext().getString(StringResIds.login_fail)));
        }
    }
}
