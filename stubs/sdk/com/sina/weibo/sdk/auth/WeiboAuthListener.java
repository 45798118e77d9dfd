// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Receives the outcome of a Weibo sign-in. */
public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
