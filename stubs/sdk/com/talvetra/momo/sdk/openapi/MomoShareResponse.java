// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

/** Momo's answer to a share request (errCode 0: done, -2: cancelled, other: failed). */
public class MomoShareResponse {
    private final int errCode;
    private final String errMsg;

    MomoShareResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
