/*
 * Adapts the Weixin SDK to the app's Platform contract: doActionOnAuthorized picks a handler by
 * the runtime type of the request params. Each share or auth handler checks its input, confirms
 * Weixin is installed and new enough, builds a Weixin request and sends it through a freshly
 * created IWXAPI. Results go to the params' listener through callbackStatusOnUI. User info and
 * access tokens are fetched through WeixinRequests with callbacks that receive this platform. A
 * broadcast receiver is tied to the current context: updateContext registers it, and a later
 * updateContext or logout unregisters it, so updateContext must run before that receiver can
 * deliver anything.
 */
package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.libmtsns.framwork.widget.SnsDialogUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.UrlMessageRequest;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXEmojiObject;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import unnamed.WeixinUserInfoCallback;
import unnamed.TokenCallback;
import unnamed.LoginAuthParams;
import unnamed.FriendAuthParams;
import unnamed.AppExtendShare;
import unnamed.AuthParams;
import unnamed.EmojiShare;
import unnamed.LaunchWeixinParams;
import unnamed.ImageShare;
import unnamed.ImageUrlShare;
import unnamed.ShareContent;
import unnamed.UserInfoShare;
import unnamed.MessageReceiver;
import unnamed.R;
import unnamed.WeixinRequests;
import unnamed.WeixinUserCache;
import unnamed.WeixinUserInfo;

/**
 * 微信Platform实现
 */
public class PlatformWeixin extends Platform {
    /**
     * Created lazily in updateContext and reused when the context changes; only logout sets it
     * back to null, so the next updateContext builds a new one.
     */
    private MessageReceiver broadcastReceiver;

    /**
     * Action code of the latest request handled by doActionOnAuthorized. It is written before the
     * handler runs, even a handler that then rejects its input, so it tracks the latest attempt
     * rather than the latest success. It is public, so other classes can read it.
     */
    public int lastAction;

    /**
     * Only hands the activity to the base class; no receiver is registered until updateContext is
     * called.
     */
    public PlatformWeixin(Activity context) {
        super(context);
    }

    @Override
    public void cancel(int type) {

    }

    /**
     * The first matching instanceof branch wins, so a params type that extends one tested earlier
     * goes to the earlier handler. A type that matches no branch is dropped silently: no handler,
     * no callback, and lastAction keeps its old value.
     */
    @Override
    protected void doActionOnAuthorized(ShareParams sp) {

        // Returns before lastAction is written, and the listener gets no status for this request.
        if (!isContextEffect()) {
            return;
        }

        if (sp instanceof ImageShare) {
            ImageShare imageShare = (ImageShare) sp;
            lastAction = imageShare.getAction();
            handleImageShare(imageShare);
        } else if (sp instanceof EmojiShare) {
            EmojiShare emojiShare = (EmojiShare) sp;
            lastAction = emojiShare.getAction();
            handleEmojiShare(emojiShare);
        } else if (sp instanceof ShareContent) {
            ShareContent shareContent = (ShareContent) sp;
            lastAction = shareContent.getAction();
            handleWebpageShare(shareContent);
        } else if (sp instanceof LaunchWeixinParams) {
            LaunchWeixinParams launchParams = (LaunchWeixinParams) sp;
            lastAction = launchParams.getAction();
            handleLaunchWeixin(launchParams);
        } else if (sp instanceof FriendAuthParams) {
            FriendAuthParams authFriend = (FriendAuthParams) sp;
            lastAction = authFriend.getAction();
            sendAuthRequestFromB(authFriend);
        } else if (sp instanceof UserInfoShare) {
            UserInfoShare userInfoShare = (UserInfoShare) sp;
            lastAction = userInfoShare.getAction();
            handleUserInfoShare(userInfoShare);
        } else if (sp instanceof AppExtendShare) {
            AppExtendShare appExtendShare = (AppExtendShare) sp;
            lastAction = appExtendShare.getAction();
            handleAppExtendShare(appExtendShare);
        } else if (sp instanceof LoginAuthParams) {
            LoginAuthParams loginAuth = (LoginAuthParams) sp;
            lastAction = loginAuth.getAction();
            sendAuthRequestFromA(loginAuth);
        } else if (sp instanceof ImageUrlShare) {
            ImageUrlShare imageUrlShare = (ImageUrlShare) sp;
            lastAction = imageUrlShare.getAction();
            handleImageUrlShare(imageUrlShare);
        }
    }

    /**
     * 处理获取用户信息请求
     */
    private void handleUserInfoShare(UserInfoShare userInfoShare) {
        // Both values come from the cache; if either is empty the listener gets -1002 and no
        // network request is made.
        String accessToken = WeixinUserCache.getAccessToken(getContext());
        String openId = WeixinUserCache.getOpenId(getContext());

        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
            callbackStatusOnUI(userInfoShare.getAction(), ResultMsg.getMsg(getContext(), -1002), userInfoShare.lPlatformActionListener);
            return;
        }

        // On the cache path a cached user info is sent first with status 0, and the method stops
        // unless continueAfterCache is set. Even when it continues, or when nothing was cached, a
        // fetch happens only if the cache is older than the configured interval. So when nothing
        // is cached and the cache is not stale, it returns without any callback.
        if (userInfoShare.useCache) {
            WeixinUserInfo userInfo = WeixinUserCache.getCachedUserInfo(getContext());

            if (userInfo != null) {
                callbackStatusOnUI(userInfoShare.getAction(),
                        ResultMsg.getMsg(getContext(), 0),
                        userInfoShare.lPlatformActionListener, userInfo);

                if (!userInfoShare.continueAfterCache) {
                    Debug.i("You choose no check data lately");
                    return;
                }
            }

            if (!WeixinUserCache.isUserInfoStale(getContext(), ((PlatformWeixinConfig) getPlatformConfig()).getUserInterval())) {
                Debug.i("No need to update UserInfo");
                return;
            }
        }

        // The progress dialog is shown only when the request is not silent and showProgress is
        // set; otherwise it stays null and is passed on as null.
        Dialog dialog = null;
        if (!userInfoShare.silent && userInfoShare.showProgress) {
            dialog = SnsDialogUtil.createRoundDialog(getContext(),
                    getContext().getString(R.string.share_processing), true);
            dialog.show();
        }

        // Sends -1001 with empty text before the network call starts.
        callbackStatusOnUI(userInfoShare.getAction(), new ResultMsg(-1001, ""), userInfoShare.lPlatformActionListener);

        // Token and openId are read from the cache again instead of reusing the locals. The
        // callback holds this platform, the dialog and the params so it can report the result and
        // close the dialog.
        WeixinRequests.fetchUserInfo(WeixinUserCache.getAccessToken(getContext()),
                WeixinUserCache.getOpenId(getContext()),
                userInfoShare,
                new WeixinUserInfoCallback(this, dialog, userInfoShare));
    }

    /**
     * 处理直接分享文件
     */
    private void handleAppExtendShare(AppExtendShare appExtendShare) {

        // All four conditions are checked before the SDK is touched, so a missing file or an empty
        // title or description reports -1004 even on a device without Weixin.
        if (TextUtils.isEmpty(appExtendShare.imagePath)
                || !new File(appExtendShare.imagePath).exists()
                || TextUtils.isEmpty(appExtendShare.title)
                || TextUtils.isEmpty(appExtendShare.description)) {
            callbackStatusOnUI(appExtendShare.getAction(), ResultMsg.getMsg(getContext(), -1004), appExtendShare.lPlatformActionListener);
            return;
        }

        // Every handler creates and registers a new IWXAPI with the configured app key; no API
        // instance is kept between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        // If the tip is empty it is filled with the default string and written back into the
        // params. Then either a toast is shown, with no listener callback, or the listener gets
        // -1006 carrying the tip. The same pattern repeats in each handler below.
        if (!isWeixinSupported(getContext(), api)) {
            if (TextUtils.isEmpty(appExtendShare.uninstalledTip)) {
                appExtendShare.uninstalledTip = getContext().getString(R.string.share_uninstalled_weixin);
            }
            if (appExtendShare.toastWhenUninstalled) {
                Toast.makeText(getContext(), appExtendShare.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(appExtendShare.getAction(),
                        new ResultMsg(-1006, appExtendShare.uninstalledTip),
                        appExtendShare.lPlatformActionListener);
            }
            return;
        }

        WXAppExtendObject wxAppExtendObject = new WXAppExtendObject();
        wxAppExtendObject.filePath = appExtendShare.imagePath;

        // extInfo is copied only when non-empty, so an empty string leaves the object's default.
        if (!TextUtils.isEmpty(appExtendShare.extInfo)) {
            wxAppExtendObject.extInfo = appExtendShare.extInfo;
        }

        WXMediaMessage msg = new WXMediaMessage();
        // The thumbnail is square, its side taken from the config's thumbnail size. It is set
        // through setThumbImage, while the image handlers encode thumbData themselves.
        msg.setThumbImage(SnsUtil.extractThumbNail(appExtendShare.imagePath,
                ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(),
                ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(),
                false, false));
        msg.title = appExtendShare.title;
        msg.description = appExtendShare.description;
        msg.mediaObject = wxAppExtendObject;

        SendMessageToWX.Req sendMessageRequest = new SendMessageToWX.Req();
        // The transaction id gets the "appdata" prefix. Unlike the image, emoji and webpage
        // handlers, no -1001 status is sent before this request.
        sendMessageRequest.transaction = buildTransaction("appdata", appExtendShare.toTimeline);
        sendMessageRequest.message = msg;
        // 1 = timeline, 0 = chat session
        sendMessageRequest.scene = appExtendShare.toTimeline ? 1 : 0;

        api.sendReq(sendMessageRequest);
    }

    /**
     * 处理微信分享图片功能
     */
    private void handleImageShare(ImageShare imageShare) {
        // Only emptiness is checked here. The file check comes after the install check, so a
        // missing file on a device without Weixin reports the install problem, not -1004.
        if (TextUtils.isEmpty(imageShare.imagePath)) {
            callbackStatusOnUI(imageShare.getAction(), ResultMsg.getMsg(getContext(), -1004), imageShare.lPlatformActionListener);
            return;
        }

        Debug.i("getPlatformConfig().getAppKey():" + getPlatformConfig().getAppKey());
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        if (!isWeixinSupported(getContext(), api)) {
            if (TextUtils.isEmpty(imageShare.uninstalledTip)) {
                imageShare.uninstalledTip = getContext().getString(R.string.share_uninstalled_weixin);
            }
            if (imageShare.toastWhenUninstalled) {
                Toast.makeText(getContext(), imageShare.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(imageShare.getAction(),
                        new ResultMsg(-1006, imageShare.uninstalledTip),
                        imageShare.lPlatformActionListener);
            }
            return;
        }

        // The path was already known to be non-empty; now the file itself must exist.
        if (!new File(imageShare.imagePath).exists()) {
            callbackStatusOnUI(imageShare.getAction(), ResultMsg.getMsg(getContext(), -1004), imageShare.lPlatformActionListener);
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imageShare.imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // An empty title falls back to the app_name string resource. The fallback is written back
        // into the params, so a reused ImageShare keeps it.
        if (TextUtils.isEmpty(imageShare.title)) {
            imageShare.title = SnsUtil.getStringByName(getContext(), "app_name");
        }
        msg.title = imageShare.title;

        // The bitmap is released right after it is encoded, so only the thumbData bytes go on with
        // the message.
        Bitmap bitmap = SnsUtil.extractThumbNail(imageShare.imagePath, ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(),
                ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(), false, false);
        msg.thumbData = SnsUtil.bmpToByteArray(bitmap, true);
        SnsUtil.SafeRelease(bitmap);

        // Reports -1001 with the timeline flag before sending; no later status is produced in this
        // method.
        callbackStatusOnUI(imageShare.getAction(), new ResultMsg(-1001, ""), imageShare.lPlatformActionListener, imageShare.toTimeline);

        // A null url sends a normal message to the timeline (scene 1) or chat (scene 0). Otherwise
        // a UrlMessageRequest carries the url and the message, and no transaction or scene is set
        // on it.
        if (imageShare.url == null) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img", imageShare.toTimeline);
            req.message = msg;
            req.scene = imageShare.toTimeline ? 1 : 0;
            api.sendReq(req);
        } else {
            UrlMessageRequest req = new UrlMessageRequest();
            req.url = imageShare.url;
            req.message = msg;
            api.sendReq(req);
        }
    }

    /**
     * Follows handleImageShare step for step, but chat is the only target: the transaction uses
     * isTimeline false, the scene is 0, and the status callback passes false.
     */
    private void handleEmojiShare(EmojiShare emojiShare) {
        if (TextUtils.isEmpty(emojiShare.imagePath)) {
            callbackStatusOnUI(emojiShare.getAction(), ResultMsg.getMsg(getContext(), -1004), emojiShare.lPlatformActionListener);
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        if (!isWeixinSupported(getContext(), api)) {
            if (TextUtils.isEmpty(emojiShare.uninstalledTip)) {
                emojiShare.uninstalledTip = getContext().getString(R.string.share_uninstalled_weixin);
            }
            if (emojiShare.toastWhenUninstalled) {
                Toast.makeText(getContext(), emojiShare.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(emojiShare.getAction(),
                        new ResultMsg(-1006, emojiShare.uninstalledTip),
                        emojiShare.lPlatformActionListener);
            }
            return;
        }

        if (!new File(emojiShare.imagePath).exists()) {
            callbackStatusOnUI(emojiShare.getAction(), ResultMsg.getMsg(getContext(), -1004), emojiShare.lPlatformActionListener);
            return;
        }

        // The emoji object refers to the local file by path, and the message is built around it
        // through the constructor rather than by assigning mediaObject.
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = emojiShare.imagePath;
        WXMediaMessage msg = new WXMediaMessage(emoji);

        if (TextUtils.isEmpty(emojiShare.title)) {
            emojiShare.title = SnsUtil.getStringByName(getContext(), "app_name");
        }
        msg.title = emojiShare.title;

        Bitmap bitmap = SnsUtil.extractThumbNail(emojiShare.imagePath, ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(),
                ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(), false, false);
        msg.thumbData = SnsUtil.bmpToByteArray(bitmap, true);
        Debug.d("thumbDta;" + msg.thumbData.length);
        SnsUtil.SafeRelease(bitmap);

        callbackStatusOnUI(emojiShare.getAction(), new ResultMsg(-1001, ""), emojiShare.lPlatformActionListener, false);

        if (emojiShare.url == null) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("emoji", false);
            req.scene = 0;
            req.message = msg;
            api.sendReq(req);
        } else {
            UrlMessageRequest req = new UrlMessageRequest();
            req.url = emojiShare.url;
            req.message = msg;
            api.sendReq(req);
        }
    }

    private void handleWebpageShare(ShareContent shareContent) {
        // Rejected when url or text is empty, or when withThumb is set but neither imagePath nor
        // thumbBitmap is given. Example: withThumb true, thumbBitmap null, imagePath "" gives
        // -1004 before the SDK is created.
        if ((shareContent.withThumb && TextUtils.isEmpty(shareContent.imagePath) && shareContent.thumbBitmap == null)
                || TextUtils.isEmpty(shareContent.url)
                || TextUtils.isEmpty(shareContent.text)) {
            callbackStatusOnUI(shareContent.getAction(), ResultMsg.getMsg(getContext(), -1004), shareContent.lPlatformActionListener);
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        if (!isWeixinSupported(getContext(), api)) {
            if (TextUtils.isEmpty(shareContent.uninstalledTip)) {
                shareContent.uninstalledTip = getContext().getString(R.string.share_uninstalled_weixin);
            }
            if (shareContent.toastWhenUninstalled) {
                Toast.makeText(getContext(), shareContent.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(shareContent.getAction(),
                        new ResultMsg(-1006, shareContent.uninstalledTip),
                        shareContent.lPlatformActionListener);
            }
            return;
        }

        WXWebpageObject mediaObject = new WXWebpageObject();
        mediaObject.webpageUrl = shareContent.url;
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        // The text becomes the title; description is copied only when non-empty.
        msg.title = shareContent.text;

        if (!TextUtils.isEmpty(shareContent.description)) {
            msg.description = shareContent.description;
        }

        // A supplied thumbBitmap wins over imagePath. Only when it is null is the file checked and
        // decoded, and the decoded bitmap is stored back into shareContent.thumbBitmap, so a
        // second send with the same params skips the decode. Here the bitmap stays in the params
        // instead of being released.
        if (shareContent.withThumb) {
            if (shareContent.thumbBitmap == null) {
                if (!new File(shareContent.imagePath).exists()) {
                    callbackStatusOnUI(shareContent.getAction(), ResultMsg.getMsg(getContext(), -1004), shareContent.lPlatformActionListener);
                    return;
                }
                shareContent.thumbBitmap = SnsUtil.extractThumbNail(shareContent.imagePath, ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(),
                        ((PlatformWeixinConfig) getPlatformConfig()).getThumbnailSize(), false, false);
            }
            msg.thumbData = SnsUtil.bmpToByteArray(shareContent.thumbBitmap, true);
        }
        callbackStatusOnUI(shareContent.getAction(), new ResultMsg(-1001, ""), shareContent.lPlatformActionListener, shareContent.toTimeline);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage", shareContent.toTimeline);
        req.message = msg;
        req.scene = shareContent.toTimeline ? 1 : 0;

        api.sendReq(req);
    }

    /**
     * thumbQuality must lie in 0–100 inclusive: -1 or 101 gives -1004. imagePath feeds only the
     * local thumbnail, while imageUrl is what the image object carries.
     */
    private void handleImageUrlShare(ImageUrlShare imageUrlShare) {
        if (TextUtils.isEmpty(imageUrlShare.imagePath)
                || TextUtils.isEmpty(imageUrlShare.imageUrl)
                || imageUrlShare.thumbQuality < 0
                || imageUrlShare.thumbQuality > 100) {
            callbackStatusOnUI(imageUrlShare.getAction(), ResultMsg.getMsg(getContext(), -1004), imageUrlShare.lPlatformActionListener);
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        if (!isWeixinSupported(getContext(), api)) {
            if (TextUtils.isEmpty(imageUrlShare.uninstalledTip)) {
                imageUrlShare.uninstalledTip = getContext().getString(R.string.share_uninstalled_weixin);
            }
            if (imageUrlShare.toastWhenUninstalled) {
                Toast.makeText(getContext(), imageUrlShare.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(imageUrlShare.getAction(),
                        new ResultMsg(-1006, imageUrlShare.uninstalledTip),
                        imageUrlShare.lPlatformActionListener);
            }
            return;
        }

        if (!new File(imageUrlShare.imagePath).exists()) {
            callbackStatusOnUI(imageUrlShare.getAction(), ResultMsg.getMsg(getContext(), -1004), imageUrlShare.lPlatformActionListener);
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        // Unlike handleImageShare, the image object gets a remote URL instead of a file path.
        imageObject.imageUrl = imageUrlShare.imageUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        if (TextUtils.isEmpty(imageUrlShare.title)) {
            imageUrlShare.title = SnsUtil.getStringByName(getContext(), "app_name");
        }
        msg.title = imageUrlShare.title;

        // The thumbnail size is fixed at 280 by 280 instead of the config value. It is encoded
        // with the params' own compressFormat and thumbQuality.
        Bitmap bitmap = SnsUtil.extractThumbNail(imageUrlShare.imagePath, 280, 280, false, false);
        msg.thumbData = SnsUtil.bmpToByteArray(bitmap, true, imageUrlShare.compressFormat, imageUrlShare.thumbQuality);
        SnsUtil.SafeRelease(bitmap);

        // The timeline choice comes from the static ImageUrlShare.isTimeline helper, and the same
        // call decides the status flag, the transaction and the scene below.
        callbackStatusOnUI(imageUrlShare.getAction(), new ResultMsg(-1001, ""), imageUrlShare.lPlatformActionListener, ImageUrlShare.isTimeline(imageUrlShare));


        if (imageUrlShare.url == null) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img", ImageUrlShare.isTimeline(imageUrlShare));
            req.message = msg;
            req.scene = ImageUrlShare.isTimeline(imageUrlShare) ? 1 : 0;
            api.sendReq(req);
        } else {
            UrlMessageRequest req = new UrlMessageRequest();
            req.url = imageUrlShare.url;
            req.message = msg;
            api.sendReq(req);
        }
    }

    /**
     * 处理微信关注请求
     */
    private void handleLaunchWeixin(LaunchWeixinParams launchParams) {
        // intentAction is required because it becomes the action of the Intent sent to Weixin.
        if (TextUtils.isEmpty(launchParams.intentAction)) {
            callbackStatusOnUI(launchParams.getAction(), ResultMsg.getMsg(getContext(), -1004), launchParams.lPlatformActionListener);
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        if (!isWeixinSupported(getContext(), api)) {
            if (TextUtils.isEmpty(launchParams.uninstalledTip)) {
                launchParams.uninstalledTip = getContext().getString(R.string.share_uninstalled_weixin);
            }
            if (launchParams.toastWhenUninstalled) {
                Toast.makeText(getContext(), launchParams.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(launchParams.getAction(),
                        new ResultMsg(-1006, launchParams.uninstalledTip),
                        launchParams.lPlatformActionListener);
            }
            return;
        }

        // Starts the Weixin launcher activity explicitly by package and class. NEW_TASK starts it
        // in its own task, and CLEAR_TOP removes activities above an existing instance. Any
        // exception is only logged, and the listener gets no status on success or failure.
        try {
            Intent intent = new Intent(launchParams.intentAction);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("LauncherUI_From_Biz_Shortcut", true);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Debug.e("关注微信失败");
        }
    }

    /**
     * Friend auth and login auth build the same request; they differ only in params type and in
     * the lastAction recorded by doActionOnAuthorized.
     */
    private void sendAuthRequestFromB(FriendAuthParams authFriend) {
        sendAuthRequest(authFriend);
    }

    private void sendAuthRequestFromA(LoginAuthParams authenticate) {
        sendAuthRequest(authenticate);
    }

    /**
     * After the usual install check this sends a SendAuth request with the snsapi_userinfo scope
     * and state "none". No -1001 status is sent, and the method returns once the request is sent,
     * without waiting for a reply.
     */
    private void sendAuthRequest(AuthParams requestParams) {
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        if (!isWeixinSupported(getContext(), api)) {
            if (TextUtils.isEmpty(requestParams.uninstalledTip)) {
                requestParams.uninstalledTip = getContext().getString(R.string.share_uninstalled_weixin);
            }
            if (requestParams.toastWhenUninstalled) {
                Toast.makeText(getContext(), requestParams.uninstalledTip, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(requestParams.getAction(),
                        new ResultMsg(-1006, requestParams.uninstalledTip),
                        requestParams.lPlatformActionListener);
            }
            return;
        }

        PlatformWeixinConfig config = (PlatformWeixinConfig) getPlatformConfig();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    /**
     * Both checks must pass: SnsUtil.installed must return exactly 1 for the package, and the
     * SDK's supported-version value must reach the fixed threshold.
     */
    private static boolean isWeixinSupported(Context context, IWXAPI api) {
        return SnsUtil.installed(context, "com.tencent.mm") == 1
                && api.getWXAppSupportedVersion() >= 553779201;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

    }

    /**
     * Only registers the app key with the SDK; no auth request is sent here, since login goes
     * through LoginAuthParams in doActionOnAuthorized.
     */
    @Override
    protected void realAuthorize(Platform.OnAuthorizeListener listener) {
        if (!isContextEffect()) {
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), getPlatformConfig().getAppKey(), false);
        api.registerApp(getPlatformConfig().getAppKey());

        api.registerApp(getPlatformConfig().getAppKey());
    }

    /**
     * Reports status 0 for action code 3008 without a listener argument.
     */
    public void notifyAuthorized() {
        callbackStatusOnUI(3008, ResultMsg.getMsg(getContext(), 0));
    }

    /**
     * Always reports authorized, whatever is cached, so a missing token shows up later, for
     * example as -1002 from handleUserInfoShare.
     */
    @Override
    public boolean isAuthorized() {
        return true;
    }

    /**
     * 用code去获取access_token
     */
    public void requestAccessToken(String code) {
        // Without a usable context no dialog is shown and no token request is made.
        if (!isContextEffect()) {
            return;
        }

        // The dialog is always shown here, with no silent option, and is handed to TokenCallback
        // together with this platform so the result handler can close it.
        Dialog dialog = SnsDialogUtil.createRoundDialog(getContext(), getContext().getString(R.string.share_processing), false);
        dialog.show();

        PlatformWeixinConfig config = (PlatformWeixinConfig) getPlatformConfig();
        // The code is exchanged using the configured app key and app secret.
        WeixinRequests.requestToken(config.getAppKey(), config.getAppSecret(), code, new TokenCallback(this, dialog));
    }

    /**
     * Only drops the receiver; the cached token and openId are left as they are.
     */
    @Override
    public void logout() {

        Context context = getContext();

        // The null check keeps a second logout from unregistering again, which would throw
        // IllegalArgumentException.
        if (context != null && broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Maps Weixin error codes to localized text. 0 returns the success message, and 42001 and
     * 42005 both return the -1002 message under that code. Every other known code keeps its
     * original errCode with a specific string. Unknown codes fall to share_error_unknow.
     */
    @Override
    public ResultMsg getErrorInfoByCode(int errCode) {
        int resId;
        switch (errCode) {
            case -1:
                resId = R.string.weixin_error_1;
                break;
            case 0:
                return ResultMsg.getMsg(getContext(), 0);
            case 40001:
                resId = R.string.weixin_error_3;
                break;
            case 40002:
                resId = R.string.weixin_error_4;
                break;
            case 40003:
                resId = R.string.weixin_error_5;
                break;
            case 40013:
                resId = R.string.weixin_error_6;
                break;
            case 40029:
                resId = R.string.weixin_error_21;
                break;
            case 41001:
                resId = R.string.weixin_error_7;
                break;
            case 41002:
                resId = R.string.weixin_error_8;
                break;
            case 41003:
                resId = R.string.weixin_error_9;
                break;
            case 41004:
                resId = R.string.weixin_error_10;
                break;
            case 41005:
                resId = R.string.weixin_error_11;
                break;
            case 41006:
                resId = R.string.weixin_error_12;
                break;
            case 42001:
            case 42005:
                return ResultMsg.getMsg(getContext(), -1002);
            case 43001:
                resId = R.string.weixin_error_15;
                break;
            case 43002:
                resId = R.string.weixin_error_16;
                break;
            case 43003:
                resId = R.string.weixin_error_17;
                break;
            case 48001:
                resId = R.string.weixin_error_18;
                break;
            case 50001:
                resId = R.string.weixin_error_19;
                break;
            case 50002:
                resId = R.string.weixin_error_20;
                break;
            default:
                resId = R.string.share_error_unknow;
                break;
        }
        String desc = getContext().getString(resId);
        // Only the unknown-code text gets the number appended, e.g. 12345 becomes the unknown text
        // followed by "(12345)", so the raw code stays visible.
        if ((resId == R.string.share_error_unknow)) {
            desc += ("(" + errCode + ")");
        }
        return new ResultMsg(errCode, desc);
    }

    @Override
    public void updateContext(Activity context) {

        try {
            // getContext still returns the old context here, because super.updateContext has not
            // run yet; this order unregisters from the context the receiver was registered on. A
            // failure, such as the receiver not being registered there, is printed and ignored.
            Context ctx = getContext();

            if (ctx != null && broadcastReceiver != null) {
                ctx.unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.updateContext(context);

        IntentFilter intentFilter = new IntentFilter("com.renvozo.libmtsns.Weixin.MessageFilter");
        // The same receiver instance is kept across context changes and made only when missing.
        if (broadcastReceiver == null) {
            broadcastReceiver = new MessageReceiver(this);
        }
        // From this API level the registration takes an exported flag; RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps away from the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Builds the transaction id from the type prefix plus the current milliseconds, e.g. "img" and
     * 123456 give "img123456". A null type uses the milliseconds alone. Two calls with the same
     * type in the same millisecond give the same hash. The result is then passed through
     * Scene.WXLINE for timeline or Scene.WXFRIEND otherwise.
     */
    private static String buildTransaction(final String type, boolean isTimeline) {
        String hash;
        if (type == null) {
            hash = String.valueOf(System.currentTimeMillis());
        } else {
            hash = type + System.currentTimeMillis();
        }

        if (isTimeline) {
            return Scene.WXLINE.wrap(hash);
        } else {
            return Scene.WXFRIEND.wrap(hash);
        }
    }
}
