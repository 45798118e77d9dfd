// Stand-in for the Alipay share SDK (not served by any registry): only the members BoxxCam calls.
package com.alipay.share.sdk.openapi;

/** A picture by local path. */
public class APImageObject implements APMediaMessage.IMediaObject {
    public String imagePath;
}
