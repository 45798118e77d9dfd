// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

/** Receives Momo's answer in the app's entry activity. */
public interface MomoShareCallback {

    void onShareResult(MomoShareResponse response);
}
