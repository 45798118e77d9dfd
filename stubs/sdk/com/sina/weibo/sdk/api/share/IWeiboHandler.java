// Stand-in for the Sina Weibo SDK 3.x (not served by any registry): only the members BoxxCam calls.
package com.sina.weibo.sdk.api.share;

/** Receivers of what the Weibo app sends back to the activity it starts. */
public interface IWeiboHandler {

    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
