/*
 * Keeps a process-wide static reference to the Application. It is set by onCreate or setInstance,
 * read through getInstance or getAppInstance, and is null until one of those setters runs.
 */
package com.renvozo.library.application;

import android.app.Application;

public class BaseApplication extends Application {
    private static Application instance = null;

    public static Application getInstance() {
        return instance;
    }

    public static Application getAppInstance() {
        return getInstance();
    }

    public static void setInstance(final Application app) {
        instance = app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

}
