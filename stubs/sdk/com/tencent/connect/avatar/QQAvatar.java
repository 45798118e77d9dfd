// Stand-in for the Tencent QQ Open SDK (not served by any registry): only the members BoxxCam calls.
package com.tencent.connect.avatar;

import android.app.Activity;
import android.net.Uri;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Sets the QQ avatar of the signed-in user. The SDK's crop screen and QQ's avatar service are not here: the
 * request is kept in the public static fields and ends in onCancel, as when the user leaves the crop screen.
 */
public class QQAvatar {
    /** Token, picture and listener of the last setAvatar call (null before one). */
    public static QQToken lastToken;
    public static Uri lastAvatarUri;
    public static IUiListener lastListener;

    private final QQToken token;

    public QQAvatar(QQToken token) {
        this.token = token;
    }

    public void setAvatar(Activity activity, Uri avatarUri, IUiListener listener, int exitAnim) {
        lastToken = token;
        lastAvatarUri = avatarUri;
        lastListener = listener;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
