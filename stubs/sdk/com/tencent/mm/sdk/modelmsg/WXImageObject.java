// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): only the members BoxxCam calls.
package com.tencent.mm.sdk.modelmsg;

/** A picture, by local path or by URL. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
    public String imageUrl;

    public void setImagePath(String path) {
        this.imagePath = path;
    }
}
