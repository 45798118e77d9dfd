/*
 * Shares text, an image file or a video file to WhatsApp by starting an ACTION_SEND intent aimed
 * at the com.whatsapp package. doActionOnAuthorized passes only WhatsappShareParams to
 * shareViaWhatsapp, and only when isContextEffect holds. shareViaWhatsapp then validates the
 * params, checks that WhatsApp is installed, and builds the intent from the params subtype.
 * Failures go to the params' listener through callbackStatusOnUI with a ResultMsg code, while a
 * started share sends no callback from this class. The authorization and logout hooks do nothing.
 */
package com.renvozo.libmtsns.Whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import java.io.File;

import unnamed.ImageShareParams;
import unnamed.R;
import unnamed.WhatsappTextShareParams;
import unnamed.VideoShareParams;
import unnamed.WhatsappShareParams;

public class PlatformWhatsapp extends Platform {
    public PlatformWhatsapp(Activity context) {
        super(context);
    }

    @Override
    public boolean isAuthorized() {
        // Returns true unconditionally; realAuthorize and logout below are empty.
        return true;
    }

    @Override
    protected void realAuthorize(OnAuthorizeListener listener) {
    }

    @Override
    public void logout() {
    }

    @Override
    protected ResultMsg getErrorInfoByCode(int errorCode) {
        // Null for every code, since no platform-specific error mapping is kept here.
        return null;
    }

    @Override
    protected void doActionOnAuthorized(ShareParams shareParams) {
        // Any other params type, or a context that isContextEffect rejects, is dropped silently
        // with no callback.
        if (this.isContextEffect() && shareParams instanceof WhatsappShareParams) {
            this.shareViaWhatsapp((WhatsappShareParams)shareParams);
        }

    }

    private void shareViaWhatsapp(WhatsappShareParams shareParams) {
        if (!shareParams.isValid()) {
            // Invalid params report code -1004 and nothing else happens.
            this.callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(this.getContext(), -1004), shareParams.lPlatformActionListener, new Object[0]);
        } else if (SnsUtil.installed(this.getContext(), "com.whatsapp") == 0) {
            if (TextUtils.isEmpty(shareParams.uninstalledMessage)) {
                // The default text is written back into shareParams, so reusing the same params
                // object keeps it.
                shareParams.uninstalledMessage = this.getContext().getString(R.string.share_uninstalled_whatsapp);
            }

            // In toast mode the listener gets no callback at all; otherwise it receives -1006 with
            // the message.
            if (shareParams.toastWhenUninstalled) {
                Toast.makeText(this.getContext(), shareParams.uninstalledMessage, Toast.LENGTH_SHORT).show();
            } else {
                this.callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006, shareParams.uninstalledMessage), shareParams.lPlatformActionListener, new Object[0]);
            }

        } else {
            Intent intent;
            // The text subtype is tested first; params matching none of the three types start
            // nothing and report nothing.
            if (shareParams instanceof WhatsappTextShareParams) {
                intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareParams.text);
                intent.setType("text/*");
                intent.setPackage("com.whatsapp");
                this.getContext().startActivity(intent);
            } else if (shareParams instanceof ImageShareParams) {
                // A missing file reports -1004, the same code as invalid params, instead of
                // launching an empty share.
                File file = new File(shareParams.imagePath);
                if (file.exists()) {
                    intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.setPackage("com.whatsapp");
                    // The file goes out as a file-scheme Uri in EXTRA_STREAM, with the MIME type
                    // limited to images.
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                    this.getContext().startActivity(intent);
                } else {
                    this.callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(this.getContext(), -1004), shareParams.lPlatformActionListener, new Object[0]);
                }
            } else if (shareParams instanceof VideoShareParams) {
                // The cast is needed because videoPath belongs to VideoShareParams.
                VideoShareParams videoShareParams = (VideoShareParams)shareParams;
                File file = new File(videoShareParams.videoPath);
                if (file.exists()) {
                    intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
                    this.getContext().startActivity(intent);
                } else {
                    this.callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(this.getContext(), -1004), shareParams.lPlatformActionListener, new Object[0]);
                }
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void cancel(int where) {
    }
}
