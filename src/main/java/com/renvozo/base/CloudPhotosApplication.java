/*
 * Application entry point that initializes the user database manager and the upload database
 * helper with the application context at startup.
 */
package com.renvozo.base;

import com.renvozo.account.bean.UserDbManager;
import com.renvozo.cloudphotos.galleryUtil.greendao.DBHelperUpload;
import com.renvozo.library.application.BaseApplication;

/**
 * 整个应用程序的全局类。
 */
public class CloudPhotosApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Both helpers are initialized after super.onCreate so the base application is ready
        // first.
        UserDbManager.init(getApplicationContext());
        DBHelperUpload.init(getApplicationContext());
    }
}
