// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.api.share;

/** The Weibo app's answer to a request (errCode 0: done, 1: cancelled, 2: failed with errMsg). */
public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
