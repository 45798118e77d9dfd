// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.api;

/** The text of a Weibo message. */
public class TextObject {
    public String text;
}
