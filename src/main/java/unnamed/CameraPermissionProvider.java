package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvozo.boxxcam.permission.CameraPermission;

import java.util.ArrayList;

/**
 * 找出本机上可能禁止了相机权限的系统权限管理或安全应用
 */
public class CameraPermissionProvider {
    private static final String[] PERMISSION_MANAGERS = {
            // 系统自带的权限管理
            "com.miui.securitycenter",
            "com.huawei.systemmanager",
            "com.meizu.safe",
            "com.coloros.safecenter",
            "com.iqoo.secure",
            // 安全应用
            "com.qihoo360.mobilesafe",
            "com.tencent.qqpimsecure",
            "com.lbe.security",
            "cn.opda.a.phonoalbumshoushou",
            "com.cleanmaster.security_cn",
            "com.kingroot.kinguser"
    };

    public static ArrayList<CameraPermission> getPermissions(Context context) {
        ArrayList<CameraPermission> permissions = new ArrayList<CameraPermission>();
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : PERMISSION_MANAGERS) {
            PackageInfo info;
            try {
                info = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            CameraPermission permission = new CameraPermission();
            permission.packageName = packageName;
            permission.versionCode = info.versionCode;
            ApplicationInfo appInfo = info.applicationInfo;
            permission.permissionString = appInfo != null
                    ? String.valueOf(packageManager.getApplicationLabel(appInfo)) : packageName;
            permission.permissionType = appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    ? CameraPermission.PERMISSION_TYPE.system : CameraPermission.PERMISSION_TYPE.app;
            permissions.add(permission);
        }
        return permissions;
    }
}
