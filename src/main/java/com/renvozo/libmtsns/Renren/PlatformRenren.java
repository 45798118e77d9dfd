/*
 * Runs Renren login, photo sharing, and user and album lookups. realAuthorize opens
 * RenrenLoginActivity and keeps the listener; cancelLogin, completeLogin and failLogin then report
 * the login outcome under action 65537. doActionOnAuthorized sends each ShareParams subtype to
 * shareImage, fetchUserInfo or fetchAlbums. Each of these calls RenrenApi with the stored session
 * and the app secret from PlatformRenrenConfig. The user-info and album lookups can first answer
 * from RenrenSession's local cache. They then refresh only when forceRefresh is set or the
 * configured interval says an update is due. getErrorInfoByCode turns Renren error codes into
 * messages and clears the session on authorization errors.
 */
package com.renvozo.libmtsns.Renren;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.StringResources;
import unnamed.RenrenAuthListener;
import unnamed.RenrenUserInfoListener;
import unnamed.RenrenAlbumListener;
import unnamed.RenrenAlbumShareParams;
import unnamed.RenrenUserInfoShareParams;
import unnamed.RenrenPhotoShareParams;
import unnamed.RenrenApi;
import unnamed.RenrenAlbum;
import com.renvozo.libmtsns.Renren.base.RenrenLoginActivity;
import unnamed.RenrenSession;
import unnamed.RenrenUrlEncoder;
import unnamed.RenrenRequestParam;

/**
 * <b>人人网 平台，获取授权</b><br/>
 * <br/>
 * 注意：<br/>
 * 1.授权过程中传入的Context需要是Activity，否则不能正确进行授权<br/>
 * 2.分享出错主要看错误码、人人提供的错误码在代码中均有列出<br>
 */
public class PlatformRenren extends Platform {
    /**
     * Set by realAuthorize and cleared by cancelLogin and failLogin. completeLogin leaves it in
     * place, and the next realAuthorize replaces it.
     */
    private OnAuthorizeListener authorizeListener = null;

    /**
     * <b>创建 设备 实例</b><br/>
     * <br/>
     *
     * @param context
     *            用来创建对象的Activity
     */
    public PlatformRenren(Activity context) {
        super(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * <b>程序开始验证</b><br/>
     * <br/>
     *
     * @see PlatformRenren#realAuthorize(OnAuthorizeListener)
     */
    @Override
    public void authorize() {
        // Starts login with no listener, so completing it only triggers the 65537 status callback.
        realAuthorize(null);
    }

    /**
     * <b>真正执行验证操作</b><br/>
     * <br/>
     *
     * @param listener
     *            授权监听器，登录完成后调用{@link OnAuthorizeListener#onComplete()}，可为null
     * @see PlatformRenren#authorize()
     */
    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {
        if (isContextEffect()) {
            // The listener has to be stored before the activity starts, because the login result
            // arrives later through completeLogin, cancelLogin or failLogin.
            authorizeListener = listener;
            Intent loginIntent = new Intent(getContext(),
                    RenrenLoginActivity.class);
            getContext().startActivity(loginIntent);
        }
    }

    /**
     * <b>取消登录</b><br/>
     * <br/>
     */
    public void cancelLogin(){
        if (isContextEffect()) {
            callbackStatusOnUI(65537,
                    new ResultMsg(-1008, getContext()
                            .getString(StringResources.login_cancel)));
            authorizeListener = null;
        }
    }

    /**
     * <b>完成验证</b><br/>
     * <br/>
     */
    public void completeLogin() {
        if (isContextEffect()) {
            callbackStatusOnUI(65537,
                    ResultMsg.getMsg(getContext(), 0));
            // The listener is null when login began from authorize().
            if (authorizeListener != null) {
                authorizeListener.onComplete();
            }
        }
    }

    /**
     * <b>登录失败</b><br/>
     * <br/>
     */
    public void failLogin(String description){
        // Unlike cancelLogin, this reports without checking isContextEffect().
        callbackStatusOnUI(65537,
                new ResultMsg(-1006, description));
        authorizeListener = null;
    }

    /**
     * <b>退出验证</b><br/>
     * <br/>
     *
     * @see PlatformRenren#isAuthorized()
     */
    @Override
    public void logout() {
        if (isContextEffect()) {
            RenrenSession.clearSession(getContext());
            callbackStatusOnUI(65538,
                    new ResultMsg(0, getContext().getString(
                            StringResources.logout_success)));
        }
    }

    /**
     * <b>是否验证，如果要操作分享时，是需要获取用户验证信息的</b><br/>
     * <br/>
     *
     * @see PlatformRenren#logout()
     * @return true 已经登录 false 没有登录
     */
    @Override
    public boolean isAuthorized() {
        return RenrenSession.isSessionValid(getContext());
    }

    /**
     * 取消某些操作
     *
     * @param type
     *            操作类型
     */
    @Override
    public void cancel(int type) {
    }

    /**
     * <b>验证完毕并且成功后调用的操作</b><br/>
     * <br/>
     *
     * @param req 要执行操作的分享参数
     */
    @Override
    protected void doActionOnAuthorized(ShareParams req) {
        // Any other ShareParams subtype is ignored.
        if (req instanceof RenrenPhotoShareParams) {
            shareImage((RenrenPhotoShareParams) req);
        } else if (req instanceof RenrenUserInfoShareParams) {
            fetchUserInfo((RenrenUserInfoShareParams) req);
        } else if (req instanceof RenrenAlbumShareParams) {
            fetchAlbums((RenrenAlbumShareParams) req);
        }
    }

    private void shareImage(RenrenPhotoShareParams req) {
        // 检查分享信息
        if (req == null || TextUtils.isEmpty(req.imagePath)
                || !new File(req.imagePath).exists()) {// 不存在的停发
            callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(getContext(),
                    -1004), req.lPlatformActionListener);
            return;
        }
        // Status -1001 is sent only after the file check passes, and before the photo request.
        callbackStatusOnUI(req.getAction(), new ResultMsg(-1001, ""),
                req.lPlatformActionListener);
        PlatformRenrenConfig config = (PlatformRenrenConfig) getPlatformConfig();
        RenrenApi.sharePhoto(RenrenSession.getSession(getContext()),
                config.getAppSecret(), req,
                new RenrenAuthListener(PlatformRenren.this, req));
    }

    private void fetchUserInfo(RenrenUserInfoShareParams req) {
        // 采用本地数据
        if (!req.forceRefresh) {
            String userName = RenrenSession.getUserName(getContext());
            Debug.i("get local userName:" + userName);
            if (!TextUtils.isEmpty(userName)) {
                callbackStatusOnUI(req.getAction(),
                        ResultMsg.getMsg(getContext(), 0),
                        req.lPlatformActionListener, userName);
                if (!req.updateAfterCache) {
                    Debug.i("You choose no check data lately");
                    return;
                }
            }
            PlatformRenrenConfig cfg = (PlatformRenrenConfig) getPlatformConfig();
            // If no update is due, the method returns here. When there was also no cached name,
            // the caller gets no callback at all.
            if (!RenrenSession.shouldUpdateUserInfo(getContext(),
                    cfg.getUserInterval())) {
                Debug.i("No need to update UserInfo");
                return;
            }
        }
        // Reached when forceRefresh is set or an update is due. It reports -1001 and then asks
        // RenrenApi for req.userId.
        callbackStatusOnUI(req.getAction(),
                new ResultMsg(-1001, ""), req.lPlatformActionListener);
        PlatformRenrenConfig config = (PlatformRenrenConfig) getPlatformConfig();
        RenrenApi.requestUserInfo(RenrenSession.getSession(getContext()),
                config.getAppSecret(), req.userId,
                new RenrenUserInfoListener(PlatformRenren.this, req));
    }

    private void fetchAlbums(RenrenAlbumShareParams req) {
        if (!req.forceRefresh) {
            // 采用本地数据
            List<RenrenAlbum> albums = RenrenSession.getAlbums(getContext());
            // Only null counts as "no cache", so an empty cached list is still reported as a
            // success.
            if (albums != null) {
                callbackStatusOnUI(req.getAction(),
                        ResultMsg.getMsg(getContext(), 0),
                        req.lPlatformActionListener, albums);
                if (!req.updateAfterCache) {
                    Debug.i("You choose no check data lately");
                    return;
                }
            }
            PlatformRenrenConfig cfg = (PlatformRenrenConfig) getPlatformConfig();
            // Albums use the same user interval from the config as user info.
            if (!RenrenSession.shouldUpdateAlbums(getContext(),
                    cfg.getUserInterval())) {
                Debug.i("No need to update albumsInfo");
                return;
            }
        }
        callbackStatusOnUI(req.getAction(),
                new ResultMsg(-1001, ""), req.lPlatformActionListener);
        PlatformRenrenConfig config = (PlatformRenrenConfig) getPlatformConfig();
        // The session's own user id is sent together with req.ownerId, which is the owner whose
        // albums are requested.
        RenrenApi.requestAlbums(RenrenSession.getSession(getContext()),
                RenrenSession.getUserId(getContext()),
                config.getAppSecret(), req.ownerId,
                new RenrenAlbumListener(PlatformRenren.this, req));

    }

    @Override
    public ResultMsg getErrorInfoByCode(int err) {
        int id;
        // Most known codes map to a specific string. The returned ResultMsg keeps the original
        // err, except for the authorization group.
        switch (err) {
            case 1:
            case 10504:
                id = R.string.renren_share_unexistAlbum;
                break;
            case 2:
            case 8:
                id = R.string.renren_share_error_1;
                break;
            case 4:
                id = R.string.renren_share_error_2;
                break;
            case 5:
                id = R.string.renren_share_error_3;
                break;
            case 107:
                id = R.string.renren_share_error_4;
                break;
            // 授权失效，清除本地登录信息
            case 202:
            case 2000:
            case 2001:
            case 2002:
            case 20200:
            case 20201:
            case 20202:
            case 20203:
            case 20204:
            case 20205:
            case 20207:
            case 20213:
                // These codes clear the stored session, so isAuthorized() is false afterwards.
                // They return the -1002 message instead of a message built from err.
                RenrenSession.clearSession(getContext());
                return ResultMsg.getMsg(getContext(), -1002);
            case 300:
            case 10511:
                id = R.string.renren_share_error_6;
                break;
            case 10502:
                id = R.string.renren_share_error_5;
                break;
            case 10512:
                id = R.string.renren_share_error_7;
                break;
            case 10702:
                id = R.string.renren_share_error_8;
                break;
            case 20000:
                id = R.string.renren_share_error_9;
                break;
            case 20308:
                id = R.string.renren_share_error_10;
                break;
            default:
                id = StringResources.share_error_unknow;
                break;
        }
        String msg = getContext().getString(id);
        // Unknown codes get the number appended. For example, err 999 gives the unknown-error text
        // followed by "(999)".
        if (id == StringResources.share_error_unknow) {
            msg += "(" + err + ")";
        }
        return new ResultMsg(err, msg);
    }

    /**
     * <b>构建授权链接</b><br/>
     * <br/>
     *
     * @return 链接
     */
    public String buildAuthorizeUrl() {
        PlatformRenrenConfig config = (PlatformRenrenConfig) getPlatformConfig();
        // Parameters are encoded in the order they are added. response_type "token" asks for the
        // token directly, and "touch" sets the page display.
        ArrayList<RenrenRequestParam> params = new ArrayList<RenrenRequestParam>();
        params.add(new RenrenRequestParam("client_id", config.getAppKey()));
        params.add(new RenrenRequestParam("response_type", "token"));
        params.add(new RenrenRequestParam("redirect_uri", config.getRediretUrl()));
        params.add(new RenrenRequestParam("scope", PlatformRenrenConfig.SCOPE));
        params.add(new RenrenRequestParam("display", "touch"));
        return "https://graph.renren.com/oauth/authorize?"
                + RenrenUrlEncoder.encode(params);
    }

}
