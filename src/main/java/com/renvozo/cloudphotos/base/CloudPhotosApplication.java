/*
 * Application subclass that sets up the user database manager and the upload database helper with
 * the application context when the process starts.
 */
package com.renvozo.cloudphotos.base;

import com.renvozo.account.bean.UserDbManager;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.library.application.BaseApplication;

public class CloudPhotosApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs before any activity is created, so both helpers are ready for
        // every screen.
        UserDbManager.init(getApplicationContext());
        DBHelperUpload.init(getApplicationContext());
    }
}
