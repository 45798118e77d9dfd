// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): only the members BoxxCam calls.
package com.tencent.mm.sdk.modelmsg;

/** An emoji (animated picture) by local path. */
public class WXEmojiObject implements WXMediaMessage.IMediaObject {
    public String emojiPath;
}
