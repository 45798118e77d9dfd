// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.api;

/** A Weibo message made of a text, a picture and a media object, each optional. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
