/*
 * Keeps one Application in a static field for global access; getBaseApplication returns null until
 * setApplication has run.
 */
package com.renvozo.camera;

import android.app.Application;

public class CameraApplication {

    private static Application mApplication = null;

    public static Application getBaseApplication() {
        return mApplication;
    }

    public static void setApplication(Application application) {
        mApplication = application;
    }
}
