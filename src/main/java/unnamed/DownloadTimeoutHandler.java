/*
 * Handles a download timeout message for EffectCloudManager. msg.what carries the package id, and
 * msg.obj, when present, a Long download id. The download is cancelled in each download manager
 * that exists, with errors from either only printed, and a failure with code 1000 is then
 * reported.
 */
package unnamed;

import android.os.Message;

class DownloadTimeoutHandler implements MessageCallback<EffectCloudManager> {
    @Override
    public void onMessageReceived(EffectCloudManager effectCloudManager, Message msg) {
        if (EffectCloudManager.debug) {
            Logger.debug("EffectCloudUtil", "下载超时");
        }
        int packageId = msg.what;
        if (effectCloudManager.downloadManager != null && msg.obj != null) {
            try {
                effectCloudManager.downloadManager.remove(((Long) msg.obj).longValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (effectCloudManager.thinDownloadManager != null && msg.obj != null) {
            try {
                // The thin manager takes an int id, so the Long is narrowed.
                effectCloudManager.thinDownloadManager.cancel((int) ((Long) msg.obj).longValue());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Without a download id in msg.obj, the failure is reported with download id 0.
        effectCloudManager.onDownloadFailed(msg.obj != null ? ((Long) msg.obj).longValue() : 0, packageId, 1000, "下载超时");
    }
}
