/*
 * Shares a local image file to one fixed app package through an ACTION_SEND intent. The platform
 * reports itself as always authorized and has no login, logout or cancel logic.
 * doActionOnAuthorized passes only AuthShareParams, and only when the context is usable, to
 * shareImageToLine. That method checks the path, then the app install, then the file's existence,
 * and reports each outcome to the params' listener via callbackStatusOnUI.
 */
package com.renvozo.libmtsns.Line;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;

import unnamed.AuthShareParams;
import unnamed.LineShareStringIds;

public class PlatformLine extends Platform {

    public PlatformLine(Activity context) {
        super(context);
    }

    @Override
    protected void realAuthorize(OnAuthorizeListener mOnAuthorizeListener) {

    }

    @Override
    public boolean isAuthorized() {
        return true;
    }

    @Override
    public void logout() {
    }

    @Override
    public void cancel(int action) {
    }

    @Override
    protected void doActionOnAuthorized(ShareParams params) {
        // When the context is not usable the share is dropped with no listener callback.
        if (!isContextEffect()) {
            return;
        }
        // Any other ShareParams type is ignored without a callback.
        if (params instanceof AuthShareParams) { // 图片分享
            shareImageToLine((AuthShareParams) params);
        }
    }

    /**
     * share to line.
     *
     * @param shareParams the params for share.
     */
    private void shareImageToLine(AuthShareParams shareParams) {
        // A null or empty path fails with -1004 before the install check runs.
        if (TextUtils.isEmpty(shareParams.imagePath)) {
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), shareParams.lPlatformActionListener);
            return;
        }
        // Any result other than 1 from installed is handled as not installed.
        if (SnsUtil.installed(getContext(), "jp.naver.line.android") != 1) {
            // Caller-supplied content is kept as the message; only an empty one gets the default
            // string resource.
            if (TextUtils.isEmpty(shareParams.content)) {
                shareParams.content = getContext().getString(LineShareStringIds.share_uninstalled_line);
            }

            // With autoShare the message appears only as a toast and the listener gets no
            // callback; otherwise the listener gets -1006 with the same message.
            if (shareParams.autoShare) {
                Toast.makeText(getContext(), shareParams.content, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.content), shareParams.lPlatformActionListener);
            }
            return;
        }
        File shareFile = new File(shareParams.imagePath);
        if (shareFile.exists()) {
            // -1001 is sent before the intent starts, so the listener receives it even when
            // startActivity throws, which is only logged.
            callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1001, ""), shareParams.lPlatformActionListener);
            try {
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // setPackage limits resolution to the checked package, so no app chooser is shown.
                shareIntent.setPackage("jp.naver.line.android");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
                getContext().startActivity(shareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A missing file reports the same -1004 as an empty path.
            callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(getContext(), -1004), shareParams.lPlatformActionListener);
        }
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int stCode) {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
