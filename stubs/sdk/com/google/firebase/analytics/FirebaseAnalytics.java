// Stand-in for Firebase Analytics (not served by any registry here): only the members BoxxCam calls.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Keeps the screens the app reports in {@link #screens}; nothing is sent anywhere. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Screen names in the order they were set. */
    public static final List<String> screens = new ArrayList<>();
    /** Screen class overrides, parallel to {@link #screens}. */
    public static final List<String> screenClasses = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        screens.add(screenName);
        screenClasses.add(screenClassOverride);
    }
}
