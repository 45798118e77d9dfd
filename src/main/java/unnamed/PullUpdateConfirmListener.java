/*
 * Confirm handler for an update prompt: it downloads the bean's update URL, or shows an error
 * toast when that URL is missing; cancel does nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.PullContainerBean;

/**
 * 拉更新，确认更新的点击事件
 */
class PullUpdateConfirmListener implements DialogActionListener {
    final PullResultListener listener;
    final PullContainerBean bean;

    PullUpdateConfirmListener(PullResultListener listener, PullContainerBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onConfirm(View v) {
        // A null update record, a null URL or an empty URL all lead to the error toast.
        if (bean.getUpdatedata() != null && !TextUtils.isEmpty(bean.getUpdatedata().getUrl())) {
            String url = bean.getUpdatedata().getUrl();
            DownloadHelper.downloadFile(url);
        } else {
            SingleToastUtil.init(BoxxCam.getInstance());
            // The message text is looked up through the listener's activity.
            SingleToastUtil.show(listener.activity.getString(R.string.boxxcam_download_url_error));
        }
    }

    @Override
    public void onCancel(View v) {

    }
}
