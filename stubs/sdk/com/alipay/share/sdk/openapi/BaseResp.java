// Stand-in for the Alipay share SDK (not served by any registry): only the members BoxxCam calls.
package com.alipay.share.sdk.openapi;

/** Alipay's answer to a request (errCode 0: done, -2: cancelled, -3: sending failed, -4: denied). */
public class BaseResp {
    public int errCode;
}
