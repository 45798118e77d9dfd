package com.renvozo.cloudphotos.base;

import com.renvozo.cloudphotos.app.account.bean.UserStore;
import com.renvozo.cloudphotos.util.greendao.DBHelperUpload;
import com.renvozo.library.application.BaseApplication;

public class CloudPhotosApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        UserStore.init(getApplicationContext());
        DBHelperUpload.init(getApplicationContext());
    }
}
