/*
 * Starts a background download through DownLoadService, registers the URL with InnerPushManager,
 * then shows a toast; the one-argument form uses the app_name string as the file name.
 */
package unnamed;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.service.DownLoadService;

public class DownloadHelper {
    public static void downloadFile(String url){
        downloadFile(url, BoxxCam.getInstance().getString(R.string.app_name));
    }

    public static void downloadFile(String url, String filename){
        // 后台下载
        DownLoadService.startDownload(url, filename);

        InnerPushManager.addDownloadId(url);

        SingleToastUtil.init(BoxxCam.getInstance());
        SingleToastUtil.show(BoxxCam.getInstance().getString(R.string.push_webdialog_backdown_toast));
    }
}
