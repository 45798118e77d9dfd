// Stand-in for the Momo share SDK (not served by any registry): only the members BoxxCam calls; the tree holds its three media objects.
package com.talvetra.momo.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/** Talks to the Momo app. */
public interface MomoApi {

    boolean isMomoInstalled();

    boolean sendRequest(Context context, MomoSendRequest request);

    boolean handleIntent(Intent intent, MomoShareCallback callback);
}
