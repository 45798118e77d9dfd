/*
 * Connects the shared Platform framework to Tencent's QQ SDK and its Graph web API. The base class
 * hands each share or query to doActionOnAuthorized as a params object, and that method chooses a
 * handler by the object's runtime type. Each handler checks its input and reports bad input
 * through callbackStatusOnUI; otherwise it reports -1001 and passes the work to a callback class,
 * an SDK call, a QQ intent or HttpClient. Graph requests take the access token and openid from
 * TencentPreferences, which also caches user, Weibo and album data. The tencentClient field is
 * shared by the SDK paths and is replaced whenever a method creates a new instance.
 */
package com.renvozo.libmtsns.Tencent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.QQAlbumInfo;
import unnamed.AlbumListCallback;
import unnamed.AlbumListParams;
import unnamed.PhotoParams;
import unnamed.VipInfoCallback;
import unnamed.VipParams;
import unnamed.TencentUserInfoCallback;
import unnamed.TencentUserInfoParams;
import unnamed.PublishParams;
import unnamed.TextParams;
import unnamed.WebParams;
import unnamed.ShareNewsParams;
import unnamed.ShareAppParams;
import unnamed.ShareImageParams;
import unnamed.StringResourceIds;
import unnamed.TencentPreferences;
import unnamed.QQUserInfo;
import unnamed.WeiboUserInfo;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import com.tencent.connect.avatar.QQAvatar;
import com.tencent.tauth.Tencent;
import unnamed.TencentLoginCallback;
import unnamed.TencentActionCallback;
import unnamed.TencentShareCallback;
import unnamed.TencentUploadCallback;
import unnamed.TencentAuthResponseCallback;
import unnamed.ShareImageCallback;

/**
 * Each public entry point checks isContextEffect or goes through the base class first; private
 * handlers assume a usable context.
 */
public class PlatformTencent extends Platform {

    /**
     * Public and reassigned by several methods, so it holds the most recently created SDK instance
     * rather than one fixed for the object's lifetime.
     */
    public Tencent tencentClient;

    public PlatformTencent(Activity activity) {
        super(activity);
    }

    /**
     * Result delivery depends on tencentClient still being set; if nothing has created one yet,
     * the result is dropped and no callback fires.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent data) {
        if (tencentClient != null) {
            tencentClient.onActivityResult(i, i1, data);
        }
    }

    /**
     * Returns false without touching tencentClient when the context is not usable; otherwise it
     * replaces the field on every call, even for a plain check.
     */
    @Override
    public boolean isAuthorized() {
        boolean isAuthorized = false;
        if (isContextEffect()) {
            // Built from the configured app key and reassigned here, so a later onActivityResult
            // goes to this instance and not to one created earlier.
            tencentClient = Tencent.createInstance(getPlatformConfig().getAppKey(), getContext());
            if (tencentClient != null) {
                isAuthorized = TencentPreferences.validateSession(getContext(), tencentClient);
            }
        }
        return isAuthorized;
    }

    /**
     * No null check follows createInstance, unlike isAuthorized and logout. The login outcome
     * reaches authorizeListener through TencentLoginCallback, which also receives this platform.
     */
    @Override
    protected void realAuthorize(OnAuthorizeListener authorizeListener) {
        if (isContextEffect()) {
            tencentClient = Tencent.createInstance(getPlatformConfig().getAppKey(), getContext());
            // Comma-separated permission list passed to login; a Graph endpoint whose permission
            // is left out here will not be granted by the login.
            String scope = "get_simple_userinfo,list_album,upload_pic,add_pic_t,set_user_face,get_info";
            tencentClient.login(getContext(), scope, new TencentLoginCallback(this, authorizeListener));
        }
    }

    /**
     * The stored token is cleared and the status is reported even when createInstance returns
     * null; only the SDK logout call is skipped in that case.
     */
    @Override
    public void logout() {
        if (isContextEffect()) {
            tencentClient = Tencent.createInstance(getPlatformConfig().getAppKey(), getContext());
            if (tencentClient != null) {
                tencentClient.logout(getContext());
            }

            // Removing the token means later Graph requests read whatever TencentPreferences
            // returns once it is cleared, and isAuthorized should then fail validation.
            TencentPreferences.clearAccessToken(getContext());
            callbackStatusOnUI(65538, new ResultMsg(0, getContext().getString(StringResourceIds.logout_success)));
        }
    }

    /**
     * Matches requests by URL in HttpClient. Action 1003 cancels the add_pic_t requests from
     * uploadPicture, 1002 cancels the upload_pic requests from uploadAlbumPhotos, 65536 cancels
     * everything, and any other action does nothing.
     */
    @Override
    public void cancel(int action) {
        switch (action) {
            case 65536:
                HttpClient.getInstance().cancel("ALL");
                break;
            case 1003:
                HttpClient.getInstance().cancel("https://graph.qq.com/t/add_pic_t");
                break;
            case 1002:
                HttpClient.getInstance().cancel("https://graph.qq.com/photo/upload_pic");
                break;
        }
    }

    /**
     * An unrecognised params type falls through every branch, so no handler runs and no callback
     * is sent.
     */
    @Override
    protected void doActionOnAuthorized(ShareParams shareParams) {
        if (!isContextEffect()) {
            return;
        }

        // The instanceof tests run in this order and the first match wins, so if a params class
        // ever subclasses another one listed here, the order decides which handler runs.
        if (shareParams instanceof TextParams) {
            shareImage((TextParams) shareParams);
        } else if (shareParams instanceof WebParams) {
            shareWebPage((WebParams) shareParams);
        } else if (shareParams instanceof ShareNewsParams) {
            uploadAlbumPhotos((ShareNewsParams) shareParams);
        } else if (shareParams instanceof ShareAppParams) {
            uploadPicture((ShareAppParams) shareParams);
        } else if (shareParams instanceof ShareImageParams) {
            openShareUi((ShareImageParams) shareParams);
        } else if (shareParams instanceof PhotoParams) {
            fetchUserInfo((PhotoParams) shareParams);
        } else if (shareParams instanceof TencentUserInfoParams) {
            fetchWeiboUserInfo((TencentUserInfoParams) shareParams);
        } else if (shareParams instanceof AlbumListParams) {
            fetchAlbumList((AlbumListParams) shareParams);
        } else if (shareParams instanceof PublishParams) {
            shareImageText((PublishParams) shareParams);
        } else if (shareParams instanceof VipParams) {
            fetchVipInfo((VipParams) shareParams);
        }
    }

    /**
     * webParams.imageUrl is sent as the link to share; a null value is reported with -1004 before
     * any installation check.
     */
    private void shareWebPage(WebParams webParams) {
        if (webParams.imageUrl == null) {
            callbackStatusOnUI(webParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    webParams.lPlatformActionListener, new Object[0]);
            return;
        }

        // Needs QQ 4.6 or later. site is filled with the default tip when empty, then either shown
        // as a toast when autoPublish is set or returned to the listener with -1006.
        if (!isQQInstalled(getContext())) {
            if (TextUtils.isEmpty(webParams.site)) {
                webParams.site = getContext().getString(StringResourceIds.share_uninstalled_qq);
            }
            if (webParams.autoPublish) {
                Toast.makeText(getContext(), webParams.site, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(webParams.getAction(), new ResultMsg(-1006, webParams.site),
                        webParams.lPlatformActionListener, new Object[0]);
            }
            return;
        }

        // Reuses an existing instance here, unlike shareImageText, which always creates a new one.
        if (tencentClient == null) {
            tencentClient = Tencent.createInstance(getPlatformConfig().getAppKey(), getContext());
        }

        // Only targetUrl is always set. title, imageUrl (taken from imagePath), summary and
        // appName (taken from targetUrl) are added only when not empty, so empty fields are left
        // out of the bundle entirely.
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl",webParams.imageUrl);
        if(!TextUtils.isEmpty(webParams.title)) {
            bundle.putString("title",webParams.title);
        }

        if(!TextUtils.isEmpty(webParams.imagePath)) {
            bundle.putString("imageUrl",webParams.imagePath);
        }

        if(!TextUtils.isEmpty(webParams.summary)) {
            bundle.putString("summary",webParams.summary);
        }

        if(!TextUtils.isEmpty(webParams.targetUrl)) {
            bundle.putString("appName",webParams.targetUrl);
        }

        tencentClient.shareToQQ(getContext(),bundle,new TencentActionCallback(this, webParams));
    }

    /**
     * Requires at least one entry in imageUrls and a non-empty targetUrl; for example, an empty
     * list with a valid targetUrl still ends with -1004.
     */
    private void shareImageText(PublishParams shareParams) {
        if (shareParams.imageUrls == null || shareParams.imageUrls.size() <= 0 || TextUtils.isEmpty(shareParams.targetUrl)) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    shareParams.lPlatformActionListener, new Object[0]);
            return;
        }

        // musicUrl acts as the tip text when QQ is missing; shareToQzone chooses a toast over a
        // -1006 callback.
        if (!isQQInstalled(getContext())) {
            if (TextUtils.isEmpty(shareParams.musicUrl)) {
                shareParams.musicUrl = getContext().getString(StringResourceIds.share_uninstalled_qq);
            }
            if(shareParams.shareToQzone) {
                Toast.makeText(getContext(), shareParams.musicUrl, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.musicUrl),
                        shareParams.lPlatformActionListener, new Object[0]);
            }
            return;
        }

        // Always replaces tencentClient, whatever instance it held before.
        tencentClient = Tencent.createInstance(getPlatformConfig().getAppKey(),getContext());
        Bundle bundle = new Bundle();
        // req_type 1 is sent as given together with the image URL list under imageUrl.
        bundle.putInt("req_type", 1);
        String title = shareParams.title;
        // A blank title is replaced with a single space, so the title key is always present in the
        // bundle.
        if(TextUtils.isEmpty(title)) {
            title = " ";
        }
        bundle.putString("title", title);
        if(!TextUtils.isEmpty(shareParams.summary)) {
            bundle.putString("summary", shareParams.summary);
        }

        bundle.putString("targetUrl",shareParams.targetUrl);
        bundle.putStringArrayList("imageUrl", shareParams.imageUrls);
        tencentClient.shareToQzone(getContext(),bundle,new TencentShareCallback(this, shareParams));
    }

    /**
     * Sends a local file to QQ through the system share intent instead of the SDK, so no SDK
     * callback follows; the listener only receives the -1001 status sent before the activity
     * starts.
     */
    private void shareImage(TextParams textParams) {
        if (TextUtils.isEmpty(textParams.imagePath)) {
            callbackStatusOnUI(textParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    textParams.lPlatformActionListener, new Object[0]);
            return;
        }

        // Uses SnsUtil.installed instead of isQQInstalled, so this path does not apply the 4.6
        // version check; any result other than 1 counts as not installed.
        if (SnsUtil.installed(getContext(), "com.tencent.mobileqq") != 1) {
            if (TextUtils.isEmpty(textParams.uninstalledTip)) {
                textParams.uninstalledTip = getContext().getString(StringResourceIds.share_uninstalled_qq);
            }
            if (textParams.hasImage) {
                Toast.makeText(getContext(), textParams.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(textParams.getAction(), new ResultMsg(-1006, textParams.uninstalledTip),
                        textParams.lPlatformActionListener, new Object[0]);
            }
            return;
        }

        // A path that passes the empty check but names no file is reported with -1004, just like
        // an empty path.
        File file = new File(textParams.imagePath);
        if (!file.exists()) {
            callbackStatusOnUI(textParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    textParams.lPlatformActionListener, new Object[0]);
        } else {
            // The -1001 status is sent before startActivity, so if launching fails the exception
            // is only printed and the listener has already seen -1001.
            callbackStatusOnUI(textParams.getAction(), new ResultMsg(-1001, ""), textParams.lPlatformActionListener, new Object[0]);
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.setPackage("com.tencent.mobileqq");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fails with -1004 only when there is neither an imagePath nor any imageUrls; one of the two
     * is enough to continue.
     */
    private void uploadAlbumPhotos(ShareNewsParams shareParams) {
        if (TextUtils.isEmpty(shareParams.imagePath) && (shareParams.imageUrls == null || shareParams.imageUrls.size() <= 0)) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    shareParams.lPlatformActionListener, new Object[0]);
            return;
        }

        // imagePath comes first, then the imageUrls in order. For example, imagePath "a" with
        // imageUrls [b, c] gives [a, b, c].
        List<String> imagePaths = new ArrayList<String>();
        if (!TextUtils.isEmpty(shareParams.imagePath)) {
            imagePaths.add(shareParams.imagePath);
        }

        if (shareParams.imageUrls != null && shareParams.imageUrls.size() > 0) {
            imagePaths.addAll(shareParams.imageUrls);
        }

        int picNum = imagePaths.size();
        List<HttpRequest> requests = new ArrayList<HttpRequest>();

        // With isPrivate and three paths, index 0, 1, 2 reads paths 2, 1, 0, so c, b, a from the
        // example above are uploaded in that order.
        for (int index = 0; index < picNum; index++) {
            // walk the images back to front when the flag is set
            int i = index;
            if (shareParams.isPrivate) {
                i = picNum - i - 1;
            }

            // Missing files are skipped without a callback, so fewer requests than picNum can be
            // built; if every file is missing, sendRequests receives an empty array and reports
            // -1004.
            File file = new File(imagePaths.get(i));
            if (!file.exists()) {
                continue;
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("picture", file);
            params.put("access_token", TencentPreferences.readAccessToken(getContext()));
            params.put("oauth_consumer_key", getPlatformConfig().getAppKey());
            params.put("openid", TencentPreferences.readOpenId(getContext()));

            params.put("photodesc", shareParams.targetUrl);
            params.put("albumid", shareParams.title);

            params.put("mobile", "1");
            params.put("x", shareParams.summary);
            params.put("y", shareParams.imageUrl);
            // successnum takes the loop index rather than the reversed index, so it always counts
            // 0, 1, 2 in send order, while picnum stays the total number of paths, including any
            // that were skipped.
            params.put("successnum", "" + index);
            params.put("picnum", "" + picNum);
            params.put("title", shareParams.source);

            HttpRequest request = new HttpRequest("https://graph.qq.com/photo/upload_pic", params);
            requests.add(request);
        }

        // isRecommend decides whether the batch runs asynchronously or synchronously in
        // sendRequests.
        sendRequests(shareParams.getAction(), shareParams.lPlatformActionListener, shareParams.isRecommend, requests.toArray(new HttpRequest[requests.size()]));
    }

    /**
     * Needs a non-empty imagePath that exists on disk and non-empty text; a failure in any of
     * these gives -1004 and sends no request.
     */
    private void uploadPicture(ShareAppParams shareParams) {
        if (TextUtils.isEmpty(shareParams.imagePath) || TextUtils.isEmpty(shareParams.text)
                || !(new File(shareParams.imagePath)).exists()) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    shareParams.lPlatformActionListener, new Object[0]);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("pic", new File(shareParams.imagePath));
            params.put("content", shareParams.text);
            params.put("access_token", TencentPreferences.readAccessToken(getContext()));
            params.put("oauth_consumer_key", getPlatformConfig().getAppKey());
            params.put("openid", TencentPreferences.readOpenId(getContext()));

            // title and summary are sent as the latitude and longitude form fields as given.
            params.put("latitude", shareParams.title);
            params.put("longitude", shareParams.summary);

            HttpRequest request = new HttpRequest("https://graph.qq.com/t/add_pic_t", params);
            sendRequests(shareParams.getAction(), shareParams.lPlatformActionListener, shareParams.openOnWeb, request);
        }
    }

    /**
     * Shared by both upload handlers. One TencentUploadCallback, tied to the action and listener,
     * receives the responses for every request in the batch.
     */
    private void sendRequests(int action,  PlatformActionListener listener,
                              boolean recommend, HttpRequest ... requests) {
        if (requests.length <= 0) {
            callbackStatusOnUI(action, ResultMsg.getMsg(getContext(), -1004), listener, new Object[0]);
            return;
        }

        // The listener sees -1001 before the request starts, whichever mode is then chosen.
        callbackStatusOnUI(action, new ResultMsg(-1001, ""), listener, new Object[0]);
        TencentUploadCallback callback = new TencentUploadCallback(this, action, listener);
        // recommend true sends the batch through requestAsync, false through requestSync; the
        // callback object is the same in both cases.
        if (recommend) {
            HttpClient.getInstance().requestAsync(callback, requests);
        } else {
            HttpClient.getInstance().requestSync(callback, requests);
        }
    }

    /**
     * The cached QQUserInfo is reported with code 0 right away. With withPhotos false, that cached
     * result is the only one; with it true, the network refresh below may follow.
     */
    private void fetchUserInfo(PhotoParams photoParams) {
        QQUserInfo userInfo = TencentPreferences.readUserInfo(getContext());
        if (userInfo != null) {
            callbackStatusOnUI(photoParams.getAction(), ResultMsg.getMsg(getContext(), 0),
                    photoParams.lPlatformActionListener, new Object[]{userInfo});
            if (!photoParams.withPhotos) {
                Debug.i("You choose no check data lately");
                return;
            }
        }

        // The cast assumes the platform config is a PlatformTencentConfig; the user refresh
        // interval comes from it.
        PlatformTencentConfig tencentConfig = (PlatformTencentConfig) getPlatformConfig();
        boolean isExpired = TencentPreferences.isUserInfoExpired(getContext(), tencentConfig.getUserInterval());

        // When the cache is still fresh, nothing more is sent. If there was also no cached info,
        // the caller gets no callback at all from this call.
        if (!isExpired) {
            Debug.i("No need to update UserInfo");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", TencentPreferences.readAccessToken(getContext()));
        params.put("oauth_consumer_key", getPlatformConfig().getAppKey());
        params.put("openid", TencentPreferences.readOpenId(getContext()));;
        HttpRequest request = new HttpRequest("https://graph.qq.com/user/get_user_info", params);

        callbackStatusOnUI(photoParams.getAction(), new ResultMsg(-1001, ""), photoParams.lPlatformActionListener, new Object[0]);
        TencentAuthResponseCallback callback = new TencentAuthResponseCallback(this, photoParams);
        // onlyMine true fetches asynchronously, false synchronously; TencentAuthResponseCallback
        // handles the reply in both cases.
        if (photoParams.onlyMine) {
            HttpClient.getInstance().requestAsync(callback, request);
        } else {
            HttpClient.getInstance().requestSync(callback, request);
        }
    }

    /**
     * Public and accepts null: with null, no -1001 status is sent, the request runs asynchronously
     * and VipInfoCallback receives null params.
     */
    public void fetchVipInfo(VipParams vipParams) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", TencentPreferences.readAccessToken(getContext()));
        params.put("oauth_consumer_key", getPlatformConfig().getAppKey());
        params.put("openid", TencentPreferences.readOpenId(getContext()));;
        params.put("format", "json");
        HttpRequest request = new HttpRequest("https://graph.qq.com/user/get_vip_info", params);

        if(vipParams != null)
            callbackStatusOnUI(vipParams.getAction(), new ResultMsg(-1001, ""), vipParams.lPlatformActionListener, new Object[0]);
        VipInfoCallback callback = new VipInfoCallback(this, vipParams);
        // Synchronous only when params exist and refreshAfterLogin is false; every other case,
        // null included, is asynchronous.
        if (vipParams != null && !vipParams.refreshAfterLogin) {
            HttpClient.getInstance().requestSync(callback, request);
        } else {
            HttpClient.getInstance().requestAsync(callback, request);
        }
    }

    /**
     * Same cache-then-refresh flow as fetchUserInfo, but for Weibo user info: cacheable false
     * stops after the cached result, and its expiry uses the same user interval.
     */
    private void fetchWeiboUserInfo(TencentUserInfoParams photoParams) {
        WeiboUserInfo userInfo = TencentPreferences.readWeiboUserInfo(getContext());
        if (userInfo != null) {
            callbackStatusOnUI(photoParams.getAction(), ResultMsg.getMsg(getContext(), 0),
                    photoParams.lPlatformActionListener, new Object[]{userInfo});
            if (!photoParams.cacheable) {
                Debug.i("You choose no check data lately");
                return;
            }
        }

        PlatformTencentConfig tencentConfig = (PlatformTencentConfig) getPlatformConfig();
        boolean isExpired = TencentPreferences.isWeiboUserInfoExpired(getContext(), tencentConfig.getUserInterval());

        if (!isExpired) {
            Debug.i("No need to update Weibo UserInfo");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", TencentPreferences.readAccessToken(getContext()));
        params.put("oauth_consumer_key", getPlatformConfig().getAppKey());
        params.put("openid", TencentPreferences.readOpenId(getContext()));;
        HttpRequest request = new HttpRequest("https://graph.qq.com/user/get_info", params);

        callbackStatusOnUI(photoParams.getAction(), new ResultMsg(-1001, ""), photoParams.lPlatformActionListener, new Object[0]);
        TencentUserInfoCallback callback = new TencentUserInfoCallback(this, photoParams);
        // forceNetwork true selects the asynchronous request here; false runs it synchronously.
        if (photoParams.forceNetwork) {
            HttpClient.getInstance().requestAsync(callback, request);
        } else {
            HttpClient.getInstance().requestSync(callback, request);
        }
    }


    /**
     * reverse true skips both the album cache and the expiry check, so the list is always
     * requested from the network.
     */
    private void fetchAlbumList(AlbumListParams listParams) {
        if (!listParams.reverse) {
            List<QQAlbumInfo> albumInfos = TencentPreferences.readAlbumInfo(getContext());
            if (albumInfos != null) {
                callbackStatusOnUI(listParams.getAction(), ResultMsg.getMsg(getContext(), 0),
                        listParams.lPlatformActionListener, new Object[]{albumInfos});
                // With a cache and withPhotos false, only the cached list is returned; otherwise
                // the album interval decides whether a refresh follows.
                if (!listParams.withPhotos) {
                    Debug.i("You choose no check data lately");
                    return;
                }
            }

            PlatformTencentConfig tencentConfig = (PlatformTencentConfig) getPlatformConfig();
            boolean isExpired = TencentPreferences.isAlbumInfoExpired(getContext(), tencentConfig.getAlbumInterval());
            if (!isExpired) {
                Debug.i("No need to update AlbumInfo");
                return;
            }
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("access_token", TencentPreferences.readAccessToken(getContext()));
        params.put("oauth_consumer_key", getPlatformConfig().getAppKey());
        params.put("openid", TencentPreferences.readOpenId(getContext()));;
        HttpRequest request = new HttpRequest("https://graph.qq.com/photo/list_album", params);

        callbackStatusOnUI(listParams.getAction(), new ResultMsg(-1001, ""), listParams.lPlatformActionListener, new Object[0]);
        AlbumListCallback callback = new AlbumListCallback(this, listParams);
        // onlyMine selects asynchronous versus synchronous, in the same way as fetchUserInfo.
        if (listParams.onlyMine) {
            HttpClient.getInstance().requestAsync(callback, request);
        } else {
            HttpClient.getInstance().requestSync(callback, request);
        }
    }

    /**
     * A null imageUri fails with -1004. Otherwise the current token from tencentClient is used, so
     * a client created here without a login carries whatever token the SDK instance holds.
     */
    private void openShareUi(ShareImageParams shareParams) {
        if (shareParams.imageUri == null) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004),
                    shareParams.lPlatformActionListener, new Object[0]);
            return;
        }

        if (tencentClient == null) {
            tencentClient = Tencent.createInstance(getPlatformConfig().getAppKey(), getContext());
        }

        // ShareImageCallback receives the result; android.R.anim.fade_out is passed as the
        // animation resource for setAvatar.
        QQAvatar uiLauncher = new QQAvatar(tencentClient.getQQToken());
        uiLauncher.setAvatar(getContext(), shareParams.imageUri, new ShareImageCallback(this, shareParams), android.R.anim.fade_out);
    }

    /**
     * Maps Tencent error codes to localised messages: numbered codes get specific strings, a fixed
     * group shares the generic -1002 result, and anything else gets the unknown-error text.
     */
    @Override
    public ResultMsg getErrorInfoByCode(int code) {
        int strId = 0;
        String msg = null;

        switch (code) {
            case 1:
                strId = StringResourceIds.tencent_error_20;
                break;
            case 2:
                strId = StringResourceIds.tencent_error_21;
                break;
            case 3:
                strId = StringResourceIds.tencent_error_22;
                break;
            case 4:
                strId = StringResourceIds.tencent_error_23;
                break;
            case 5:
                strId = StringResourceIds.tencent_error_24;
                break;
            case 6:
                strId = StringResourceIds.tencent_error_25;
                break;
            case 7:
                strId = StringResourceIds.tencent_error_26;
                break;
            // These codes return ResultMsg.getMsg for -1002 directly, so the caller receives that
            // result code and not the original Tencent code.
            case -1:
            case -23:
            case -21:
            case -22:
            case -64:
            case 100013:
            case 100014:
            case 100015:
            case 100016:
            case 100030:
            case 1002:
                return ResultMsg.getMsg(getContext(), -1002);
            // All ten codes from 100000 to 100009 share one message.
            case 100000:
            case 100001:
            case 100002:
            case 100003:
            case 100004:
            case 100005:
            case 100006:
            case 100007:
            case 100008:
            case 100009:
                strId = StringResourceIds.tencent_error_1;
                break;
            case 100010:
                strId = StringResourceIds.tencent_error_2;
                break;
            case 100011:
                strId = StringResourceIds.tencent_error_3;
                break;
            case 100012:
                strId = StringResourceIds.tencent_error_4;
                break;
            case 100017:
                strId = StringResourceIds.tencent_error_5;
                break;
            case 100018:
                strId = StringResourceIds.tencent_error_6;
                break;
            case 100019:
                strId = StringResourceIds.tencent_error_7;
                break;
            case 100020:
                strId = StringResourceIds.tencent_error_8;
                break;
            case 100021:
                strId = StringResourceIds.tencent_error_9;
                break;
            case 100022:
                strId = StringResourceIds.tencent_error_10;
                break;
            case 100023:
                strId = StringResourceIds.tencent_error_11;
                break;
            case 100024:
                strId = StringResourceIds.tencent_error_12;
                break;
            case 100025:
                strId = StringResourceIds.tencent_error_13;
                break;
            case 100026:
                strId = StringResourceIds.tencent_error_14;
                break;
            case 100027:
                strId = StringResourceIds.tencent_error_15;
                break;
            case 100028:
                strId = StringResourceIds.tencent_error_16;
                break;
            case 100029:
                strId = StringResourceIds.tencent_error_17;
                break;
            case 100031:
                strId = StringResourceIds.tencent_error_18;
                break;
            case 3801:
                strId = StringResourceIds.tencent_error_19;
                break;
            // Unlisted codes fall here. The code is appended to the text afterwards, so code 42
            // gives the unknown-error string followed by "(42)".
            default:
                strId = StringResourceIds.share_error_unknow;
                break;
        }

        msg = getContext().getString(strId);
        if (strId == StringResourceIds.share_error_unknow) {
            msg = msg + "(" + code + ")";
        }

        // The original code is kept in the result for every branch that reaches here, including
        // unknown codes.
        return new ResultMsg(code, msg);
    }

    // true only when mobile QQ 4.6 or newer is installed
    public static boolean isQQInstalled(Context context) {
        // A missing package leaves info null, so the method returns false without trying to parse
        // a version.
        boolean result = false;
        PackageInfo info = null;
        PackageManager manager = context.getPackageManager();
        try {
            info = manager.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (info != null) {
            String verName = info.versionName;
            try {
                Debug.d("MobileQQ verson" + verName);
                // "4.7.2" splits into major 4 and minor 7, which passes, and "5.0" passes on its
                // major alone. "4" has no minor part and a null versionName cannot be split; both
                // throw and are caught, leaving false.
                String[] vers = verName.split("\\.");
                int major = Integer.parseInt(vers[0]);
                int minor = Integer.parseInt(vers[1]);
                if (major > 4 || (major == 4 && minor >= 6)) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
