// Stand-in for the Alipay share SDK (not served by any registry): only the members BoxxCam calls.
package com.alipay.share.sdk.openapi;

/** A request sent to Alipay. */
public abstract class BaseReq {
    public String transaction;
}
