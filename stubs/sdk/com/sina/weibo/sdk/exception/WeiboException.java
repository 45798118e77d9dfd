// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.exception;

/** An error reported by the Weibo SDK. */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
