package com.renvozo.cloudphotos.app.account.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限的申请
 */
public class PermissionRequester {

    /**
     * 申请还没有得到的权限, 结果交给 activity 的 onRequestPermissionsResult
     *
     * @return 是否发出了申请 (全部已授权时返回 false)
     */
    public static boolean requestIfNeeded(Activity activity, List<String> permissions, int requestCode) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return true;
    }
}
