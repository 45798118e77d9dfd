// Stand-in for the Alipay share SDK (not served by any registry): only the members BoxxCam calls.
package com.alipay.share.sdk.openapi;

/** A message shared to Alipay, holding one media object. */
public class APMediaMessage {
    public IMediaObject mediaObject;

    /** The content of a message. */
    public interface IMediaObject {
    }
}
