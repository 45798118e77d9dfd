// Stand-in for the Alipay share SDK (not served by any registry): only the members BoxxCam calls.
package com.alipay.share.sdk.openapi;

/** Sharing a message to Alipay. */
public class SendMessageToZFB {

    public static class Req extends BaseReq {
        public APMediaMessage message;
    }
}
