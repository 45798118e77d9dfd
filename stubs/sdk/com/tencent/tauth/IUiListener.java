// Stand-in for the Tencent QQ Open SDK (not served by any registry): only the members BoxxCam calls.
package com.tencent.tauth;

/** Receives the answer of a QQ sign-in, share or avatar request. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
