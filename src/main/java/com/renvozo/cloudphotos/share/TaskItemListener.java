package com.renvozo.cloudphotos.share;

import android.content.Intent;

/**
 * 任务弹窗的接收方: 选好联系人后由它的 onActivityResult 接着发邀请短信 (requestCode 10000)
 */
public interface TaskItemListener {
    void startActivityForResult(Intent intent, int requestCode);
}
