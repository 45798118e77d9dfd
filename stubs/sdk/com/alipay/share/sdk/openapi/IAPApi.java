// Stand-in for the Alipay share SDK (not served by any registry): only the members BoxxCam calls.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

/** Talks to the Alipay app. */
public interface IAPApi {

    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
