// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): only the members BoxxCam calls.
// The tree names this request only by its decompiled name (unnamed.UrlMessageRequest); it keeps that name here.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Sends a message to WeChat together with the URL it belongs to. */
public class UrlMessageRequest extends BaseReq {
    public String url;
    public WXMediaMessage message;
}
