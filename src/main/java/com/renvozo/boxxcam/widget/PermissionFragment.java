package com.renvozo.boxxcam.widget;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.boxxcam.event.EventCenter;
import com.renvozo.boxxcam.utils.DeviceUtils;

/**
 * Asks for the camera permissions; once all are granted, tells the main screen ("EMPEROR_PERMISSION_PASS").
 */
public class PermissionFragment extends Fragment {
    public static final String TAG = "PermissionFragment";
    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(DeviceUtils.PERMISSIONS, REQUEST_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "EMPEROR_PERMISSION_PASS");
    }
}
