// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

/** Asks Momo to share a message to a chat (scene 0) or to the timeline (scene 1). */
public class MomoSendRequest {
    public String transaction;
    public int scene;
    public MomoMessage message;

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setMessage(MomoMessage message) {
        this.message = message;
    }
}
