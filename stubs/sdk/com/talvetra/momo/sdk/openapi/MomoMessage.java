// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

/** A message shared to Momo, holding one media object. */
public class MomoMessage {
    public MomoBaseObject mediaObject;

    public void setMediaObject(MomoBaseObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
