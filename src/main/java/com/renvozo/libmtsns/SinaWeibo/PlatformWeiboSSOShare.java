/*
 * Shares text, images, webpages and music to Sina Weibo through the installed Weibo client, and
 * runs SSO login for the Platform framework. Login and each share kind create a share API with the
 * configured app key and register it. Each then checks that the client supports multi-messages; if
 * it does not, it shows a toast or reports -1006. doActionOnAuthorized picks the share method by
 * params type and records the action, and that method builds a WeiboMultiMessage and sends it.
 * Login keeps its SsoHandler so onActivityResult can forward the result. updateContext moves a
 * broadcast receiver onto each new activity, and logout unregisters it.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import unnamed.WeiboAuthCallback;
import unnamed.WeiboLoginParams;
import unnamed.WeiboTextImageParams;
import unnamed.WeiboMultiMediaParams;
import unnamed.WeiboShareParams;
import unnamed.WeiboResultReceiver;
import unnamed.StringResources;
import unnamed.WeiboObjectFactory;
import unnamed.WeiboPrefs;

/**
 * <p>
 * 新浪微博SSO分享平台
 */
public class PlatformWeiboSSOShare extends Platform {

    /**
     * Handler from the last authorization that passed the support check; it stays null until then,
     * so onActivityResult drops any earlier results.
     */
    private SsoHandler mSsoHandler;

    /**
     * Built on first use by buildAuthInfo and reused afterwards, so later login attempts keep the
     * scope and keys read the first time.
     */
    private AuthInfo mAuthInfo;

    /**
     * Action of the share most recently dispatched; within this class it is only read by the log
     * line in sendMultiMessage.
     */
    public int mCurrentAction;

    /**
     * Created once in updateContext, re-registered on every new context, and set back to null by
     * logout.
     */
    private WeiboResultReceiver resultReceiver;

    public PlatformWeiboSSOShare(Activity activity) {
        super(activity);
    }

    /***
     * 发送Multi message，包括Text，Image，WebPage等等
     *
     */
    private boolean sendMultiMessage(IWeiboShareAPI weiboShareApi, WeiboMultiMessage weiboMultiMessage) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Tags the request with the current time in milliseconds as a decimal string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMultiMessage;
        // Returns whether the SDK accepted the request; the share methods ignore this value and
        // have already reported -1001 by this point.
        boolean sendResult = weiboShareApi.sendRequest(getContext(), request);
        Debug.d("sendMessage:" + sendResult + " currentAction:" + mCurrentAction);
        return sendResult;
    }

    /**
     * 判断是否支持分享多文本信息
     */
    private static boolean supportsMultiMessage(IWeiboShareAPI weiboAPI) {
        // Both conditions must hold: the client must report support and a level of at least 10351.
        // For example, level 10350 fails, and the caller takes the fallback path.
        return weiboAPI.isWeiboAppSupportAPI() && weiboAPI.getWeiboAppSupportAPI() >= 10351;
    }

    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {
    }

    @Override
    protected void realAuthorize(LoginParams loginParams, OnAuthorizeListener listener) {
        // Returns without calling the listener if the context is unusable or the params are not
        // Weibo login params.
        if (!isContextEffect() || !(loginParams instanceof WeiboLoginParams)) {
            return;
        }
        WeiboLoginParams weiboLoginParams = (WeiboLoginParams) loginParams;
        IWeiboShareAPI sinaShareApi = WeiboShareSDK.createWeiboAPI(getContext(), getPlatformConfig().getAppKey());
        sinaShareApi.registerApp();
        // In the fallback, an empty tip becomes the default string. With autoShare it is only
        // toasted; otherwise -1006 is reported through the two-argument callback, which passes no
        // listener.
        if (!supportsMultiMessage(sinaShareApi)) {
            if (TextUtils.isEmpty(weiboLoginParams.tipMessage)) {
                weiboLoginParams.tipMessage = getContext().getString(StringResources.share_uninstalled_sina);
            }
            if (weiboLoginParams.autoShare) {
                Toast.makeText(getContext(), weiboLoginParams.tipMessage, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(weiboLoginParams.getAction(), new ResultMsg(-1006, weiboLoginParams.tipMessage));
            }
        } else {
            // A new handler is made on each attempt but shares the cached auth info; the callback
            // gets this platform and the caller's listener.
            mSsoHandler = new SsoHandler(getContext(), buildAuthInfo());
            mSsoHandler.authorize(new WeiboAuthCallback(this, listener));
        }
    }

    @Override
    protected void doActionOnAuthorized(ShareParams shareParams) {

        // Params of any other type match no branch, so nothing is shared and no callback is made.
        if (shareParams instanceof WeiboTextImageParams) { // 文本或图片分享
            mCurrentAction = ((WeiboTextImageParams) shareParams).getAction();
            shareTextAndImage((WeiboTextImageParams) shareParams);
        } else if (shareParams instanceof WeiboShareParams) {
            mCurrentAction = ((WeiboShareParams) shareParams).getAction();
            shareWebpage((WeiboShareParams) shareParams);
        } else if (shareParams instanceof WeiboMultiMediaParams) {
            mCurrentAction = ((WeiboMultiMediaParams) shareParams).getAction();
            shareMultiMedia((WeiboMultiMediaParams) shareParams);
        }
    }

    /**
     * 分享文字和图片
     *
     * @param weiboShareParams 分享的文字和图片
     */
    private void shareTextAndImage(WeiboTextImageParams weiboShareParams) {
        // Fails with -1004 only when the text is empty and the bitmap is also unusable, so text
        // alone or an image alone passes.
        if (TextUtils.isEmpty(weiboShareParams.text) && !SnsUtil.isAvailableBitmap(weiboShareParams.imageBitmap)) {
            Debug.e("params error" + weiboShareParams.text + " imagBitmap:" + SnsUtil.isAvailableBitmap(weiboShareParams.imageBitmap));
            callbackStatusOnUI(weiboShareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), weiboShareParams.lPlatformActionListener);
            return;
        }
        IWeiboShareAPI sinaShareApi = WeiboShareSDK.createWeiboAPI(getContext(), getPlatformConfig().getAppKey());
        sinaShareApi.registerApp();
        // Same fallback as in realAuthorize, but the -1006 result also goes to the params' own
        // listener.
        if (!supportsMultiMessage(sinaShareApi)) {
            if (TextUtils.isEmpty(weiboShareParams.tipMessage)) {
                weiboShareParams.tipMessage = getContext().getString(StringResources.share_uninstalled_sina);
            }
            if (weiboShareParams.autoShare) {
                Toast.makeText(getContext(), weiboShareParams.tipMessage, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(weiboShareParams.getAction(), new ResultMsg(-1006, weiboShareParams.tipMessage), weiboShareParams.lPlatformActionListener);
            }
        } else {
            // -1001 is reported before the message is built, so the listener hears it even if the
            // SDK then rejects the request.
            callbackStatusOnUI(weiboShareParams.getAction(), new ResultMsg(-1001, ""), weiboShareParams.lPlatformActionListener);
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // Text and image are added separately, so the message carries whichever of the two
            // passed its check.
            if (!TextUtils.isEmpty(weiboShareParams.text)) {
                weiboMessage.textObject = WeiboObjectFactory.createTextObject(weiboShareParams.text);
            }
            if (SnsUtil.isAvailableBitmap(weiboShareParams.imageBitmap)) {
                weiboMessage.imageObject = WeiboObjectFactory.createImageObject(weiboShareParams.imageBitmap);
            }
            sendMultiMessage(sinaShareApi, weiboMessage);
        }
    }

    /**
     * 分享网页
     *
     * @param weiboShareParams 分享的网页
     */
    private void shareWebpage(WeiboShareParams weiboShareParams) {
        // Unlike text and image, a webpage needs both a URL and a usable thumbnail. Text is
        // optional, and the title and description are not checked.
        if (TextUtils.isEmpty(weiboShareParams.url) || !SnsUtil.isAvailableBitmap(weiboShareParams.thumbImage)) {
            Debug.e("params error" + weiboShareParams.url + " thumbImg:" + SnsUtil.isAvailableBitmap(weiboShareParams.thumbImage));
            callbackStatusOnUI(weiboShareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), weiboShareParams.lPlatformActionListener);
            return;
        }
        IWeiboShareAPI sinaShareApi = WeiboShareSDK.createWeiboAPI(getContext(), getPlatformConfig().getAppKey());
        sinaShareApi.registerApp();
        if (!supportsMultiMessage(sinaShareApi)) {
            if (TextUtils.isEmpty(weiboShareParams.tipMessage)) {
                weiboShareParams.tipMessage = getContext().getString(StringResources.share_uninstalled_sina);
            }
            if (weiboShareParams.autoShare) {
                Toast.makeText(getContext(), weiboShareParams.tipMessage, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(weiboShareParams.getAction(), new ResultMsg(-1006, weiboShareParams.tipMessage), weiboShareParams.lPlatformActionListener);
            }
        } else {
            callbackStatusOnUI(weiboShareParams.getAction(), new ResultMsg(-1001, ""), weiboShareParams.lPlatformActionListener);
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            if (!TextUtils.isEmpty(weiboShareParams.text)) {
                weiboMessage.textObject = WeiboObjectFactory.createTextObject(weiboShareParams.text);
            }

            // The webpage is always attached as the media object, next to any text object.
            weiboMessage.mediaObject = WeiboObjectFactory.createWebpageObject(weiboShareParams.title, weiboShareParams.description, weiboShareParams.url, weiboShareParams.thumbImage);
            sendMultiMessage(sinaShareApi, weiboMessage);
        }
    }

    /**
     * 分享混合媒体
     *
     * @param weiboMapParams 分享的音乐
     */
    private void shareMultiMedia(WeiboMultiMediaParams weiboMapParams) {
        // A music share needs a link URL and a thumbnail; the data URL, duration, title and
        // description are passed on unchecked.
        if (TextUtils.isEmpty(weiboMapParams.linkUrl) || !SnsUtil.isAvailableBitmap(weiboMapParams.thumbImage)) {
            Debug.e("params error" + weiboMapParams.linkUrl + " thumbImg:" + SnsUtil.isAvailableBitmap(weiboMapParams.thumbImage));
            callbackStatusOnUI(weiboMapParams.getAction(), ResultMsg.getMsg(getContext(), -1004), weiboMapParams.lPlatformActionListener);
            return;
        }
        IWeiboShareAPI sinaShareApi = WeiboShareSDK.createWeiboAPI(getContext(), getPlatformConfig().getAppKey());
        sinaShareApi.registerApp();
        if (!supportsMultiMessage(sinaShareApi)) {
            if (TextUtils.isEmpty(weiboMapParams.tipMessage)) {
                weiboMapParams.tipMessage = getContext().getString(StringResources.share_uninstalled_sina);
            }
            if (weiboMapParams.autoShare) {
                Toast.makeText(getContext(), weiboMapParams.tipMessage, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(weiboMapParams.getAction(), new ResultMsg(-1006, weiboMapParams.tipMessage), weiboMapParams.lPlatformActionListener);
            }
        } else {
            callbackStatusOnUI(weiboMapParams.getAction(), new ResultMsg(-1001, ""), weiboMapParams.lPlatformActionListener);
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            if (!TextUtils.isEmpty(weiboMapParams.text)) {
                weiboMessage.textObject = WeiboObjectFactory.createTextObject(weiboMapParams.text);
            }
            // The factory takes the link URL, data URL, duration, thumbnail, title and description
            // in that order.
            weiboMessage.mediaObject = WeiboObjectFactory.createMusicObject(weiboMapParams.linkUrl, weiboMapParams.musicDataUrl, weiboMapParams.duration, weiboMapParams.thumbImage, weiboMapParams.title,
                    weiboMapParams.description);
            sendMultiMessage(sinaShareApi, weiboMessage);
        }
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int stCode) {
        return null;
    }

    @Override
    public void logout() {
        // Clearing the field after unregistering makes a second logout do nothing, and it makes
        // the next updateContext build a fresh receiver.
        if (getContext() != null && resultReceiver != null) {
            getContext().unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }

    @Override
    public void updateContext(Activity newContext) {
        // Detaches the receiver from the old context first; the IllegalArgumentException raised
        // when it was never registered there is swallowed.
        if (getContext() != null && resultReceiver != null) {
            try {
                getContext().unregisterReceiver(resultReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was not registered on the previous context
            }
        }
        super.updateContext(newContext);
        // Receiver registration uses newContext directly, with a filter on this single action.
        IntentFilter filter = new IntentFilter("com.renvozo.libmtsns.Weibo.MessageFilter");
        // Keeps the existing instance across context changes, so the same receiver object moves
        // from activity to activity.
        if (resultReceiver == null) {
            resultReceiver = new WeiboResultReceiver(this);
        }
        newContext.registerReceiver(resultReceiver, filter);
    }

    @Override
    public boolean isAuthorized() {
        // Authorization state is read from the stored session, not from mSsoHandler.
        return WeiboPrefs.isSessionValid(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No handler exists before an authorize attempt has passed the support check, so the
        // result is ignored.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void cancel(int action) {
    }

    private AuthInfo buildAuthInfo() {
        if (mAuthInfo == null) {
            // The cast requires the platform config to be a PlatformSinaWeiboConfig; any other
            // config type throws ClassCastException here.
            PlatformSinaWeiboConfig config = (PlatformSinaWeiboConfig) getPlatformConfig();
            String scope = config.getScope();
            // A null or empty configured scope falls back to the fixed list below; a non-empty one
            // is used as given.
            if (TextUtils.isEmpty(scope)) {
                scope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,invitation_write";
            }
            // Reads the app key, redirect URL and chosen scope from the config just once; later
            // calls return this cached instance.
            mAuthInfo = new AuthInfo(getContext(), config.getAppKey(), config.getRediretUrl(), scope);
        }
        return mAuthInfo;
    }
}
