package com.renvozo.boxxcam.permission;

/**
 * 用来描述第三方对相机权限的获取使用情况信息
 */
public class CameraPermission {
    public String packageName;
    public String permissionString;
    public int versionCode = -1;
    public PERMISSION_TYPE permissionType;

    /**
     * 生成跳转到来源信息的URL
     */
    public String buildSettingUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append("http://api.vendor.example/boxxcam/setting/");
        if (permissionType == PERMISSION_TYPE.system) {
            builder.append("system/");
        } else {
            builder.append("app/");
        }
        builder.append(this.packageName);
        return builder.toString();
    }

    @Override
    public String toString() {
        return "CameraPermission{" +
                "mPkgName='" + packageName + '\'' +
                ", permissionStr='" + permissionString + '\'' +
                ", versionCode=" + versionCode +
                ", mPermissionType=" + permissionType +
                '}';
    }

    /**
     * 相机权限的获取渠道 —— 来源于操作系统或者单独的App
     */
    public enum PERMISSION_TYPE {
        //来源于操作系统
        system,
        //来源于单独的App
        app,
    }
}
