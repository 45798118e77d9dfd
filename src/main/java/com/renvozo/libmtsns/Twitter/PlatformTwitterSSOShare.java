/*
 * Shares an image with the Twitter app by sending an ACTION_SEND intent to com.twitter.android.
 * The authorization and logout methods are empty, and isAuthorized always returns false. Only
 * doActionOnAuthorized does work, and only for ImageShareParams. shareImage checks the image path,
 * the installed check and whether the file exists, reporting each failure through
 * callbackStatusOnUI. It sends a -1001 status before launching the intent.
 */
package com.renvozo.libmtsns.Twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;

import unnamed.R;

public class PlatformTwitterSSOShare extends Platform {

    public PlatformTwitterSSOShare(Activity context) {
        super(context);
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int errorCode) {
        return null;
    }

    @Override
    public void logout() { }

    @Override
    public boolean isAuthorized() {
        return false;
    }

    protected void realAuthorize(OnAuthorizeListener listener) { }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override
    protected void doActionOnAuthorized(ShareParams shareParams) {
        // Nothing happens if the context check fails or the params are not ImageShareParams, so a
        // plain SsoShareParams is ignored.
        if (!isContextEffect()) {
            return;
        } else if (shareParams instanceof ImageShareParams) {
            shareImage((ImageShareParams) shareParams);
        }
    }

    @Override
    public void cancel(int action) {

    }

    private void shareImage(ImageShareParams params) {
        if (TextUtils.isEmpty(params.imagePath)) {
            callbackStatusOnUI(params.getAction(),
                    ResultMsg.getMsg(getContext(), -1004), params.lPlatformActionListener);
        } else if (SnsUtil.installed(getContext(), "com.twitter.android") == 0) {
            if (TextUtils.isEmpty(params.message)) {
                params.message = getContext().getString(R.string.share_uninstalled_twitter);
            }
            if (params.showToast) {
                Toast.makeText(getContext(), params.message, Toast.LENGTH_SHORT).show();
            } else {
                callbackStatusOnUI(params.getAction(),
                        new ResultMsg(-1006, params.message), params.lPlatformActionListener);
            }
        } else {
            final File file = new File(params.imagePath);
            if (file.exists() == false) {
                callbackStatusOnUI(params.getAction(),
                        ResultMsg.getMsg(getContext(), -1004), params.lPlatformActionListener);
                return;
            } else {
                // This status goes out before the intent is started, so listeners receive it even
                // if startActivity then throws.
                callbackStatusOnUI(params.getAction(),
                        new ResultMsg(-1001, ""), params.lPlatformActionListener);
            }
        
            try {
                final Intent twitterIntent = new Intent();
                twitterIntent.setAction(Intent.ACTION_SEND);
                twitterIntent.setPackage("com.twitter.android");
                twitterIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                if (!TextUtils.isEmpty(params.text)) {
                    twitterIntent.putExtra(Intent.EXTRA_TEXT, params.text);
                }
                twitterIntent.setType("image/*");
                // Exceptions from starting the activity are only printed, and no further callback
                // follows the earlier -1001 status.
                getContext().startActivity(twitterIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class SsoShareParams extends ShareParams {
        public String message;
        /**
         * Defaults to true, so the missing-app case shows a toast rather than calling the listener
         * unless a caller clears it.
         */
        public boolean showToast = true;
        
        public SsoShareParams(){
            // Marks these shares as not needing login.
            this.isNeedLogin = false;
        }
        @Override
        public int getAction() {
            return 0;
        }
    }

    public static class ImageShareParams extends SsoShareParams {
        @Override
        public int getAction() {
            // Action code carried by image shares into every callbackStatusOnUI call made by
            // shareImage.
            return 7010;
        }
    }

}
