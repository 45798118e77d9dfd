/*
 * Shows no interface of its own; on creation, after the standard Activity setup, it only
 * initializes Cloudphotos configuration with the application context.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Activity;
import android.os.Bundle;

import com.renvozo.cloudphotos.CloudphotosConfig;

public class BlankActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CloudphotosConfig.initCloudphotos(getApplicationContext());
    }

}
