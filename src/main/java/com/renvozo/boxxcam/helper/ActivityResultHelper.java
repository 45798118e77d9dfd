package com.renvozo.boxxcam.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.boxxcam.event.EventCenter;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.MediaPathUtil;

/**
 * Hands a picture that an intent brings to the camera screen ("PICTURE_SELECTED"), once per intent.
 */
public class ActivityResultHelper {
    private static final Map<Activity, Intent> handledIntents = new WeakHashMap<>();

    public static void handleIntent(Activity activity, Intent intent) {
        if (intent == null || handledIntents.get(activity) == intent) {
            return;
        }
        handledIntents.put(activity, intent);
        Uri uri = intent.getData();
        if (uri == null && Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        String path = MediaPathUtil.getPath(activity, uri);
        if (path != null) {
            EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "PICTURE_SELECTED", path);
        }
    }

    public static void release(Activity activity) {
        handledIntents.remove(activity);
    }
}
