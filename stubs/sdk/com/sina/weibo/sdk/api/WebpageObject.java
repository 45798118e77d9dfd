// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.api;

/** A web page shared to Weibo: its link is {@link #actionUrl}. */
public class WebpageObject extends BaseMediaObject {
}
