/*
 * Connects the shared Platform framework to Sina Weibo: it runs SSO login through the Weibo SDK,
 * keeps the session in WeiboPrefs, and sends API calls through WeiboRequests or HttpClient.
 * Callers pass a ShareParams subtype to doActionOnAuthorized, and its instanceof chain picks the
 * share, friendship, follow, search, user-info or revoke path. Each path checks its input, reports
 * a -1001 status through callbackStatusOnUI, then hands the request off with a handler or callback
 * built around this instance, which reports the final outcome. ssoHandler is shared between
 * realAuthorize and onActivityResult, so an authorization must be started before its activity
 * result can be delivered.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SinaAuthListener;
import unnamed.SinaShareResultHandler;
import unnamed.SinaPicUploadHandler;
import unnamed.SinaStatusHandler;
import unnamed.WebPageCallback;
import unnamed.MusicCallback;
import unnamed.VideoCallback;
import unnamed.QueryCallback;
import unnamed.UserInfoCallback;
import unnamed.SearchParams;
import unnamed.FriendshipParams;
import unnamed.FollowParams;
import unnamed.RevokeParams;
import unnamed.ShareRequest;
import unnamed.UserInfoParams;
import unnamed.StringResources;
import unnamed.WeiboRequests;
import unnamed.WeiboPrefs;
import unnamed.WeiboUser;
import unnamed.HttpClient;
import unnamed.HttpRequest;

/**
 * 根据参数类型的不同，执行相应的任务和响应回调
 */
public class PlatformSinaWeibo extends Platform {
    /**
     * Built once by buildAuthInfo and reused afterwards, so changes to the config after the first
     * authorization are not read again.
     */
    private AuthInfo authInfo;
    /**
     * Null until realAuthorize runs, and replaced on every later call; onActivityResult forwards
     * results only to the most recent handler.
     */
    private SsoHandler ssoHandler;

    public PlatformSinaWeibo(Activity context) {
        super(context);
    }

    /**
     * The host activity has to forward its results here, because the SDK's SsoHandler receives the
     * outcome of its authorization activity through authorizeCallBack.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Debug.d("requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data + " mSsoHandler:" + ssoHandler);
        // Results that arrive before any authorize call are logged and dropped.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Public entry that starts authorization with no per-call listener, so SinaAuthListener is
     * given null.
     */
    @Override
    public void authorize() {
        realAuthorize(null);
    }

    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {
        // Nothing happens, and no callback is made, when isContextEffect reports false.
        if (isContextEffect()) {
            // CookieSyncManager.createInstance runs before CookieManager is used; clearing all
            // WebView cookies drops any earlier web login, so the authorization page starts signed
            // out.
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            // A new SsoHandler is created on each call with the cached AuthInfo, and it becomes
            // the handler that onActivityResult forwards to.
            ssoHandler = new SsoHandler(getContext(), buildAuthInfo());
            ssoHandler.authorize(new SinaAuthListener(this, listener));
        }
    }

    /**
     * Signs out locally only: it clears WebView cookies and the stored token but makes no network
     * call; revokeToken is the path that calls the revoke endpoint.
     */
    @Override
    public void logout() {
        if (isContextEffect()) {
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            WeiboPrefs.clearToken(getContext());
            // Success is reported as code 0 under action 65538, the same action code revokeToken
            // uses when no valid session exists.
            callbackStatusOnUI(65538, new ResultMsg(0, getContext().getString(StringResources.logout_success)));
        }
    }

    @Override
    public boolean isAuthorized() {
        // Answers from the stored session alone, without contacting the server.
        return WeiboPrefs.isSessionValid(getContext());
    }

    /**
     * Maps an action code to the endpoint URL whose pending HttpClient requests are cancelled;
     * 65536 passes "ALL", and any code not listed does nothing.
     */
    @Override
    public void cancel(int action) {
        switch (action) {
            case 65536:
                HttpClient.getInstance().cancel("ALL");
                break;
            // 65538 and 2002 both cancel requests to the same revoke endpoint.
            case 65538:
                HttpClient.getInstance().cancel("https://api.weibo.com/oauth2/revokeoauth2");
                break;
            case 2001:
                HttpClient.getInstance().cancel("https://upload.api.weibo.com/2/statuses/upload.json");
                break;
            case 2002:
                HttpClient.getInstance().cancel("https://api.weibo.com/oauth2/revokeoauth2");
                break;
            case 2004:
                HttpClient.getInstance().cancel("https://api.weibo.com/2/users/show.json");
                break;
            case 2005:
                HttpClient.getInstance().cancel("https://api.weibo.com/2/friendships/show.json");
                break;
            case 2006:
                HttpClient.getInstance().cancel("https://api.weibo.com/2/friendships/create.json");
                break;
            case 2003:
                HttpClient.getInstance().cancel("https://api.weibo.com/2/search/suggestions/at_users.json");
                break;
        }
    }

    @Override
    protected void doActionOnAuthorized(ShareParams params) {
        // The first matching instanceof wins; a params type not listed here is ignored with no
        // callback.
        if (params instanceof ShareRequest) {
            //分享
            shareContent((ShareRequest) params);
        } else if (params instanceof FriendshipParams) {
            //检索会员关系并判断是否关注
            showFriendship((FriendshipParams) params);
        } else if (params instanceof FollowParams) {
            //关注一个用户
            createFriendship((FollowParams) params);
        } else if (params instanceof SearchParams) {
            //搜索@用户
            searchAtUsers((SearchParams) params);
        } else if (params instanceof UserInfoParams) {
            //查询用户信息
            showUserInfo((UserInfoParams) params);
        } else if (params instanceof RevokeParams) {
            //解绑授权账户
            revokeToken((RevokeParams) params);
        }
    }

    /**
     * 分享内容到新浪微博
     */
    private void shareContent(ShareRequest shareRequest) {
        // A share needs text plus at least one image, either imagePath or a non-empty
        // picturePaths; for example text "hi" with an empty imagePath and an empty picturePaths
        // list ends here with -1004.
        if ((TextUtils.isEmpty(shareRequest.imagePath) && (shareRequest.picturePaths == null || shareRequest.picturePaths.size() <= 0))
                || TextUtils.isEmpty(shareRequest.text)) {
            //文字和图片都不能为空
            callbackStatusOnUI(shareRequest.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    shareRequest.lPlatformActionListener, new Object[]{});
        } else {
            // The -1001 status goes out before any file check or upload, so a listener can see it
            // even when the next step reports -1004.
            callbackStatusOnUI(shareRequest.getAction(), new ResultMsg(-1001, ""), shareRequest.lPlatformActionListener, new Object[]{});
            // When both are set, imagePath takes priority and picturePaths is never read.
            if (!TextUtils.isEmpty(shareRequest.imagePath)) {
                // A missing single image file is reported with the same -1004 result as empty
                // input.
                if (!new File(shareRequest.imagePath).exists()) {
                    callbackStatusOnUI(shareRequest.getAction(), ResultMsg.getMsg(getContext(), -1004),
                            shareRequest.lPlatformActionListener, new Object[]{});
                } else {
                    uploadStatusWithImage(shareRequest);
                }
            } else {
                // The list path does not check files here; uploadPictures skips missing ones
                // itself.
                uploadPictures(shareRequest);
            }
        }
    }

    /**
     * 上传多张图片
     */
    private void uploadPictures(ShareRequest shareRequest) {
        // Copies picturePaths into a new list so the loop below works on a snapshot rather than
        // the request's own list.
        List<String> picturePathList = new ArrayList<String>();
        if (shareRequest.picturePaths != null && shareRequest.picturePaths.size() > 0) {
            picturePathList.addAll(shareRequest.picturePaths);
        }
        int size = picturePathList.size();
        List<HttpRequest> requests = new ArrayList<HttpRequest>();
        String accessToken = WeiboPrefs.readToken(getContext());
        // Paths whose file does not exist are skipped with no callback, so requestSize counts only
        // existing files and is 0 when none exist.
        for (int i = 0; i < size; i++) {
            File file = new File(picturePathList.get(i));
            if (file.exists()) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Each upload request carries its own copy of the token read once above, plus the
                // File under the "pic" key.
                map.put("access_token", accessToken);
                map.put("pic", file);
                requests.add(new HttpRequest("https://api.weibo.com/2/statuses/upload_pic.json", map));
            }
        }
        int requestSize = requests.size();
        ArrayList<String> picIds = new ArrayList<String>();
        HttpRequest[] httpRequests = requests.toArray(new HttpRequest[requests.size()]);
        // The handler gets an empty picIds list, the token, the original request, and the counts
        // requestSize and requestSize + 1; with three existing files these are 3 and 4.
        SinaPicUploadHandler picUploadHandler = new SinaPicUploadHandler(this, picIds, accessToken, shareRequest, requestSize, requestSize + 1);
        // The async flag only chooses which HttpClient call runs the whole batch of upload
        // requests.
        if (shareRequest.async) {
            HttpClient.getInstance().requestAsync(picUploadHandler, httpRequests);
        } else {
            HttpClient.getInstance().requestSync(picUploadHandler, httpRequests);
        }
    }

    /**
     * 上传有文字的微博
     */
    public void uploadStatusText(String pic_id, String accessToken, ShareRequest shareRequest) {
        // Takes pic_id and the token as arguments instead of reading WeiboPrefs, so a caller
        // holding uploaded picture ids can post the final status.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("access_token", accessToken);
        map.put("status", shareRequest.text);
        // With an empty or null pic_id the parameter is left out and the status is posted as text
        // only.
        if (!TextUtils.isEmpty(pic_id)) {
            map.put("pic_id", pic_id);
        }
        // Location is sent only when both coordinates are present; a latitude without a longitude
        // is dropped.
        if (shareRequest.latitude != null && shareRequest.longitude != null) {
            map.put("lat", shareRequest.latitude);
            map.put("long", shareRequest.longitude);
        }
        HttpRequest request = new HttpRequest("https://api.weibo.com/2/statuses/upload_url_text.json", map);
        // The status handler is built from the same ShareRequest, so results reach that request's
        // listener and action.
        SinaStatusHandler statusHandler = new SinaStatusHandler(this, shareRequest);
        if (shareRequest.async) {
            HttpClient.getInstance().requestAsync(statusHandler, request);
        } else {
            HttpClient.getInstance().requestSync(statusHandler, request);
        }
    }

    /**
     * 上传一张图片到新浪微博,并分享
     */
    private void uploadStatusWithImage(ShareRequest shareRequest) {
        // Single-image sharing skips the separate upload step and reads the token fresh from
        // WeiboPrefs for this one call.
        WeiboRequests.uploadStatus(WeiboPrefs.readToken(getContext()), shareRequest, new SinaShareResultHandler(this, shareRequest));
    }

    /**
     * 判断用户是否是跟接受用户关注的好友
     */
    private void showFriendship(FriendshipParams showFriendshipsParam) {
        // An empty uid is rejected with -1004 before any network call.
        if (showFriendshipsParam == null || TextUtils.isEmpty(showFriendshipsParam.uid)) {
            callbackStatusOnUI(showFriendshipsParam.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    showFriendshipsParam.lPlatformActionListener, new Object[]{});
        } else {
            // The -1001 status is reported just before the request is handed to WeiboRequests with
            // the context and params.
            callbackStatusOnUI(showFriendshipsParam.getAction(), new ResultMsg(-1001, ""), showFriendshipsParam.lPlatformActionListener, new Object[]{});
            WeiboRequests.showFriendship(getContext(), showFriendshipsParam, new WebPageCallback(this, showFriendshipsParam));
        }
    }

    /**
     * 关注一个用户。
     */
    private void createFriendship(FollowParams followParams) {
        // Same validation as showFriendship: an empty uid yields -1004 and no request is sent.
        if (followParams == null || TextUtils.isEmpty(followParams.uid)) {
            callbackStatusOnUI(followParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    followParams.lPlatformActionListener, new Object[]{});
        } else {
            // On valid input, -1001 is reported first, then the follow request is sent with a
            // MusicCallback bound to these params.
            callbackStatusOnUI(followParams.getAction(), new ResultMsg(-1001, ""), followParams.lPlatformActionListener, new Object[]{});
            WeiboRequests.createFriendship(getContext(), followParams, new MusicCallback(this, followParams));
        }
    }

    /**
     * 搜索@用户
     */
    private void searchAtUsers(SearchParams searchParams) {
        // An empty keyword yields -1004; otherwise the search is sent with the stored token.
        if (searchParams == null || TextUtils.isEmpty(searchParams.keyword)) {
            callbackStatusOnUI(searchParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    searchParams.lPlatformActionListener, new Object[]{});
        } else {
            callbackStatusOnUI(searchParams.getAction(), new ResultMsg(-1001, ""), searchParams.lPlatformActionListener, new Object[]{});
            WeiboRequests.searchAtUsers(WeiboPrefs.readToken(getContext()), searchParams, new VideoCallback(this, searchParams));
        }
    }

    /**
     * 取消用户和当前使用应用之间的授权
     */
    public void revokeToken(RevokeParams revokeParams) {
        // Loads the full token object so its session can be checked before the revoke request is
        // sent.
        Oauth2AccessToken oauth2token = WeiboPrefs.loadToken(getContext());
        // A missing or expired session skips the network call and reports -1003 with the
        // login_first text under action 65538.
        if (oauth2token != null && oauth2token.isSessionValid()) {
            // Public and not gated by doActionOnAuthorized, so it checks the session itself
            // instead of relying on the caller.
            WeiboRequests.revokeToken(oauth2token.getToken(), revokeParams, new QueryCallback(this, revokeParams));
        } else {
            callbackStatusOnUI(65538, new ResultMsg(-1003,
                            getContext().getString(StringResources.login_first)),
                    revokeParams.lPlatformActionListener, new Object[]{});
        }
    }

    /**
     * 获取微博用户信息
     */
    private void showUserInfo(UserInfoParams userInfoParams) {
        // Only when useCache is false is the stored user consulted; with useCache true the code
        // goes straight to the network request.
        if (!userInfoParams.useCache) {
            WeiboUser weiboUser = WeiboPrefs.loadUserInfo(getContext());
            // A stored user is reported at once with code 0 and passed as the single result
            // object.
            if (weiboUser != null) {
                callbackStatusOnUI(userInfoParams.getAction(), ResultMsg.getMsg(getContext(), 0),
                        userInfoParams.lPlatformActionListener, new Object[]{weiboUser});
                // With checkLately false the stored copy is the only answer; with it true the code
                // goes on to the expiry check.
                if (!userInfoParams.checkLately) {
                    Debug.i("You choose no check data lately");
                    return;
                }
            }
            // Uses the config's user interval to decide expiry; if the data is still fresh the
            // method returns, and when no stored user existed the caller gets no callback at all.
            if (!WeiboPrefs.isUserInfoExpired(getContext(), ((PlatformSinaWeiboConfig) getPlatformConfig()).getUserInterval())) {
                Debug.i("No need to update UserInfo");
                return;
            }
        }
        // Reaching here means either useCache is true or the stored data has expired, so a -1001
        // status is reported before fetching.
        callbackStatusOnUI(userInfoParams.getAction(), new ResultMsg(-1001, ""), userInfoParams.lPlatformActionListener, new Object[]{});
        // The uid comes from WeiboPrefs, not from the params, so this always fetches the signed-in
        // user.
        WeiboRequests.showUser(WeiboPrefs.readToken(getContext()), WeiboPrefs.loadUid(getContext()), userInfoParams.needExtra, new UserInfoCallback(this, userInfoParams));
    }

    /**
     * Maps a Weibo API error code to a localized message; the resource suffixes do not follow case
     * order (20046 uses sina_error_53, 20506 uses sina_error_62), so look up each case rather than
     * infer one.
     */
    @Override
    public ResultMsg getErrorInfoByCode(int errorCode) {
        int errStringId;
        switch (errorCode) {
            case 10001:
                errStringId = StringResources.sina_error_1;
                break;
            case 10002:
                errStringId = StringResources.sina_error_2;
                break;
            case 10003:
                errStringId = StringResources.sina_error_3;
                break;
            case 10004:
                errStringId = StringResources.sina_error_4;
                break;
            case 10005:
                errStringId = StringResources.sina_error_5;
                break;
            case 10006:
                errStringId = StringResources.sina_error_6;
                break;
            case 10007:
                errStringId = StringResources.sina_error_7;
                break;
            case 10008:
                errStringId = StringResources.sina_error_8;
                break;
            case 10009:
                errStringId = StringResources.sina_error_9;
                break;
            case 10010:
                errStringId = StringResources.sina_error_10;
                break;
            case 10011:
                errStringId = StringResources.sina_error_11;
                break;
            case 10012:
                errStringId = StringResources.sina_error_12;
                break;
            case 10013:
                errStringId = StringResources.sina_error_13;
                break;
            case 10014:
                errStringId = StringResources.sina_error_14;
                break;
            // Codes without a case, such as 10015 or 10019, fall through to the default.
            case 10016:
                errStringId = StringResources.sina_error_15;
                break;
            case 10017:
                errStringId = StringResources.sina_error_16;
                break;
            case 10018:
                errStringId = StringResources.sina_error_17;
                break;
            case 10020:
                errStringId = StringResources.sina_error_18;
                break;
            case 10021:
                errStringId = StringResources.sina_error_19;
                break;
            case 10022:
                errStringId = StringResources.sina_error_20;
                break;
            case 10023:
                errStringId = StringResources.sina_error_21;
                break;
            case 10024:
                errStringId = StringResources.sina_error_22;
                break;
            case 20001:
                errStringId = StringResources.sina_error_23;
                break;
            case 20002:
                errStringId = StringResources.sina_error_24;
                break;
            case 20003:
                errStringId = StringResources.sina_error_25;
                break;
            case 20005:
                errStringId = StringResources.sina_error_26;
                break;
            case 20006:
                errStringId = StringResources.sina_error_27;
                break;
            case 20007:
                errStringId = StringResources.sina_error_28;
                break;
            case 20008:
                errStringId = StringResources.sina_error_29;
                break;
            case 20009:
                errStringId = StringResources.sina_error_30;
                break;
            case 20012:
                errStringId = StringResources.sina_error_31;
                break;
            case 20013:
                errStringId = StringResources.sina_error_32;
                break;
            case 20014:
                errStringId = StringResources.sina_error_33;
                break;
            case 20015:
                errStringId = StringResources.sina_error_34;
                break;
            case 20016:
                errStringId = StringResources.sina_error_35;
                break;
            case 20017:
                errStringId = StringResources.sina_error_36;
                break;
            case 20018:
                errStringId = StringResources.sina_error_37;
                break;
            case 20019:
                errStringId = StringResources.sina_error_38;
                break;
            case 20020:
                errStringId = StringResources.sina_error_39;
                break;
            case 20021:
                errStringId = StringResources.sina_error_40;
                break;
            case 20022:
                errStringId = StringResources.sina_error_41;
                break;
            case 20031:
                errStringId = StringResources.sina_error_42;
                break;
            case 20032:
                errStringId = StringResources.sina_error_43;
                break;
            case 20046:
                errStringId = StringResources.sina_error_53;
                break;
            case 20101:
                errStringId = StringResources.sina_error_44;
                break;
            case 20102:
                errStringId = StringResources.sina_error_45;
                break;
            case 20103:
                errStringId = StringResources.sina_error_46;
                break;
            case 20104:
                errStringId = StringResources.sina_error_47;
                break;
            case 20109:
                errStringId = StringResources.sina_error_48;
                break;
            case 20111:
                errStringId = StringResources.sina_error_49;
                break;
            case 20201:
                errStringId = StringResources.sina_error_50;
                break;
            case 20203:
                errStringId = StringResources.sina_error_51;
                break;
            case 20204:
                errStringId = StringResources.sina_error_52;
                break;
            case 20506:
                errStringId = StringResources.sina_error_62;
                break;
            case 21311:
                errStringId = StringResources.sina_error_54;
                break;
            case 21312:
                errStringId = StringResources.sina_error_56;
                break;
            case 21313:
                errStringId = StringResources.sina_error_55;
                break;
            // These codes all return the generic -1002 message, and the original error code is not
            // kept in the result.
            case 21314:
            case 21315:
            case 21316:
            case 21317:
            case 21327:
            case 21332:
            case 21501:
                return ResultMsg.getMsg(getContext(), -1002);
            case 21318:
                errStringId = StringResources.sina_error_58;
                break;
            case 21319:
                errStringId = StringResources.sina_error_59;
                break;
            case 21320:
                errStringId = StringResources.sina_error_60;
                break;
            case 21321:
                errStringId = StringResources.sina_error_61;
                break;
            default:
                // Any code not listed is reported with the unknown-error text.
                errStringId = StringResources.share_error_unknow;
                break;
        }
        String errString = getContext().getString(errStringId);
        // Only the unknown-error text gets the code appended; for code 99999 the message is that
        // text followed by "(99999)".
        if (errStringId == StringResources.share_error_unknow) {
            errString = errString + "(" + errorCode + ")";
        }
        // Mapped codes keep their original Weibo error code in the returned ResultMsg alongside
        // the localized text.
        return new ResultMsg(errorCode, errString);
    }


    private AuthInfo buildAuthInfo() {
        // Lazy, built on first authorization from the platform config cast to
        // PlatformSinaWeiboConfig.
        if (authInfo == null) {
            PlatformSinaWeiboConfig config = (PlatformSinaWeiboConfig) getPlatformConfig();

            String scope = config.getScope();
            // A null or empty scope from the config falls back to this fixed comma-separated
            // permission list.
            if (TextUtils.isEmpty(scope)) {
                scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,invitation_write";
            }

            // The app key, redirect URL and scope all come from the config, read through its
            // getRediretUrl accessor as named.
            authInfo = new AuthInfo(getContext(),
                    config.getAppKey(),
                    config.getRediretUrl(),
                    scope);
        }
        return authInfo;
    }
}
