// Stand-in for the WeChat SDK com.tencent.mm.sdk (not served by any registry): only the members BoxxCam calls.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** A message shared to WeChat: title, description, thumbnail and one media object. */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** Keeps the bitmap as JPEG bytes in thumbData. */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    /** The content of a message (picture, web page, emoji, file, ...). */
    public interface IMediaObject {
    }
}
