/*
 * Uploads a local image to Baidu cloud storage through a share flow: realAuthorize starts Baidu
 * login with the app key from PlatformBaiduConfig, and doActionOnAuthorized passes
 * BaiduShareParams on to shareImage. shareImage checks the image file. It then either calls
 * uploadImage directly or shows a BaiduShareDialog, which is given this platform and the request.
 * uploadImage builds the remote path from the config, uploads, and maps the result code to a
 * ResultMsg for the request's listener. The uploading flag is shared between uploadImage and
 * cancel.
 */
package com.renvozo.libmtsns.Baidu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.BaiduAuthClient;
import unnamed.BaiduUploadResult;
import unnamed.BaiduFileUploader;
import unnamed.BaiduAuthListener;
import unnamed.BaiduShareDialog;
import unnamed.BaiduUploadListener;
import unnamed.BaiduShareParams;
import unnamed.BaiduSession;
import unnamed.R;
import unnamed.StringResources;

public class PlatformBaidu extends Platform {
    /**
     * Set true when uploadImage starts and false when it ends. cancel(8001) also clears it, which
     * stops a later success from being reported for that upload.
     */
    private boolean uploading;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * @param context Activity实例对象
     */
    public PlatformBaidu(Activity context) {
        super(context);
    }

    /**
     * 真正的执行授权操作
     *
     * @param listener 授权监听器
     */
    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {
        // Does nothing if isContextEffect() is false. Otherwise it asks for the "basic" and
        // "netdisk" scopes and wraps the caller's listener in a BaiduAuthListener tied to this
        // platform.
        if (isContextEffect()) {
            BaiduAuthClient auth = new BaiduAuthClient();
            PlatformBaiduConfig config = (PlatformBaiduConfig) getPlatformConfig();

            auth.authorize(getContext(), config.getAppKey(), new String[] { "basic", "netdisk" },
                    new BaiduAuthListener(this,listener));
        }
    }



    /**
     * 验证完毕并且成功后调用的操作
     *
     * @param req 要执行操作的分享参数
     */
    @Override
    protected void doActionOnAuthorized(ShareParams req) {
        if (!isContextEffect()) {
            return;
        }
        // Any other ShareParams subtype is ignored and gets no callback.
        if (req instanceof BaiduShareParams) {
            shareImage((BaiduShareParams) req);
        }
    }

    private void shareImage(BaiduShareParams req) {
        // 检查分享信息
        if (req == null || TextUtils.isEmpty(req.imagePath)
                || !new File(req.imagePath).exists()) {// 不存在的停发
            callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(getContext(),
                    -1004), req.lPlatformActionListener);
            return;
        }
        // Status -1001 goes out only after the file check passes, before either the upload or the
        // dialog starts.
        callbackStatusOnUI(req.getAction(), new ResultMsg(-1001, ""),
                req.lPlatformActionListener);
        // directUpload skips the dialog and uploads right away on the calling thread.
        if (req.directUpload){
            uploadImage(req);
        }else {
        BaiduShareDialog baiduShareDialog = new BaiduShareDialog(this, getContext(),true, req);
        baiduShareDialog.show();
        }
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int err) {
        return null;
    }

    /**
     * 去除百度的授权
     */
    @Override
    public void logout() {
        BaiduSession.clearSession(getContext());
        callbackStatusOnUI(65538,
                new ResultMsg(0, getContext().getString(StringResources.logout_success)));
    }

    /**
     * 判断是否授权过百度
     */
    @Override
    public boolean isAuthorized() {
        return BaiduSession.isSessionValid(getContext());
    }



    /**
     * 取消某些操作
     *
     * @param type 操作类型
     */
    @Override
    public void cancel(final int type) {
        switch (type) {
            // 8001 is the only type handled. Any other type leaves the flag unchanged.
            case 8001:
                uploading = false;
                break;
        }
    }
    public void uploadImage(BaiduShareParams req){
        uploading = true;

        BaiduFileUploader uploader = new BaiduFileUploader();

        uploader.setSession(BaiduSession.getSession(getContext()));
        PlatformBaiduConfig config = (PlatformBaiduConfig) getPlatformConfig();

        // With rootPath "/photos" and the default prefix, this gives
        // "/apps/photos/MTXX_yyyyMMddHHmmss.jpg". rootPath is joined as is, so it needs a leading
        // slash, and an unset rootPath shows up as "null".
        String Destpath = "/apps" + config.getRootPath() + "/" + buildUploadFileName(config.getUpLoadFileNamePrefix());

        BaiduUploadResult result = uploader.upload(req.imagePath, Destpath, new BaiduUploadListener(this,req));

        // The result is read straight after upload returns. Code -1 reports -1008, and code 6
        // clears the session and reports -1002. Codes 0 and -31061 count as success, and any other
        // code is reported as-is with its message.
        if (result.result.code == -1) {
            callbackStatusOnUI(req.getAction(), new ResultMsg(-1008, getContext().getString(R.string.sns_baidu_upload_cancel)), req.lPlatformActionListener);
        } else if (result.result.code == 6) {
            BaiduSession.clearSession(getContext());
            callbackStatusOnUI(req.getAction(), new ResultMsg(-1002, getContext().getString(R.string.sns_baidu_upload_failed_relogin_with_author)),
                    req.lPlatformActionListener);
        } else if (result.result.code == 0 || result.result.code == -31061) {
            // A success is reported only if cancel(8001) has not cleared the flag in the meantime.
            if(uploading)
                callbackStatusOnUI(req.getAction(), new ResultMsg(0, getContext().getString(R.string.sns_baidu_upload_success)), req.lPlatformActionListener);
        } else {

            String message = getContext().getString(R.string.sns_baidu_upload_failed) + ":errorCode:" + result.result.code + " message:" + result.result.message;
            callbackStatusOnUI(req.getAction(), new ResultMsg(result.result.code, message), req.lPlatformActionListener);
        }
        uploading = false;
    }
    public String buildUploadFileName(String prefix) {
        // The timestamp has one-second resolution in the default time zone, so two uploads in the
        // same second with the same prefix get the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = sdf.format(new Date(System.currentTimeMillis()));
        return prefix + "_" + dateString+".jpg";
    }
}
