/*
 * Shows the splash layout, then posts a splash runnable to the window's decor view so it runs only
 * after the views are attached.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.os.Bundle;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;

public class CloudphotosSplashActivity extends CpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class setup must run before the content view is set.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloudphotos_activity_splash);

        // run once the window's views have been attached

        getWindow().getDecorView().post(new CloudphotosSplashRunnable(this));
    }


}
