package com.renvozo.cloudphotos.app.setting.activity;

import android.text.TextUtils;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.PullBean;
import com.renvozo.boxxcam.bean.PullContainerBean;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.PullCallback;

/**
 * 检查新版本 (BoxxCam 的拉取更新) 的结果: 记下新版本的下载地址, 设置页显示提示
 */
class SettingListener implements PullCallback {
    final SettingActivity activity;

    SettingListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullResult(PullContainerBean data) {
        if (activity.isFinishing()) {
            return;
        }
        if (data == null) {
            ToastUtil.showNoNetwork();
            return;
        }
        PullBean update = data.getUpdatedata();
        boolean hasNewVersion = update != null && !TextUtils.isEmpty(update.getUrl())
                && update.getVersion() > BoxxCam.getInstance().getVersionCode();
        CacheUtil.setNewVersion(hasNewVersion ? String.valueOf(update.getVersion()) : "",
                hasNewVersion ? update.getUrl() : null);
        activity.updateVersionHint(hasNewVersion);
    }
}
