// Stand-in for the Getui push SDK (not served by any registry): only the members BoxxCam calls.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * No Getui service is on this machine: no client id is handed out and no feedback is sent.
 * What the app hands over is kept in the public fields; a test may set {@link #clientId}.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** Client id the service would hand out; null while no service has answered. */
    public static String clientId;
    /** Whether initialize() was called. */
    public static boolean initialized;
    /** Feedback the app asked to send, as "taskid/messageid/actionid". */
    public static final List<String> feedbacks = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public String getClientid(Context context) {
        return clientId;
    }

    /** Returns whether the feedback was handed to the service: false, as there is none. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        feedbacks.add(taskid + "/" + messageid + "/" + actionid);
        return false;
    }
}
