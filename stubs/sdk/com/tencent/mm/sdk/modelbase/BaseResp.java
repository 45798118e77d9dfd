// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): only the members BoxxCam calls.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request (errCode 0: done, -2: cancelled by the user, other: failed). */
public abstract class BaseResp {
    public int errCode;
    public String transaction;

    /** 1: sign-in (SendAuth.Resp), 2: message sent (SendMessageToWX.Resp). */
    public abstract int getType();
}
