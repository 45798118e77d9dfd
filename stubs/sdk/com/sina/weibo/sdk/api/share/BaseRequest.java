// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.api.share;

/** A request sent to the Weibo app. */
public abstract class BaseRequest {
    public String transaction;
}
