// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): only the members BoxxCam calls.
package com.tencent.mm.sdk.modelmsg;

/** A file for the app itself, with extra info WeChat hands back when the message is opened. */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String filePath;
    public String extInfo;
}
