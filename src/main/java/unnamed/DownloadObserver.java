/*
 * Watches the system download database and turns the state of each tracked download into callbacks
 * on EffectCloudManager. On each change notification it walks the owner's map from download id to
 * package id, queries that download's row, and dispatches on its status to the progress, success
 * or failure callbacks. If a query throws, it removes that download, reports a failure, and starts
 * the package download again when findPackage still returns the package. It then ends the whole
 * pass, so the remaining entries wait for the next notification.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import java.util.Map;

class DownloadObserver extends ContentObserver {
    final EffectCloudManager owner;

    public DownloadObserver(EffectCloudManager owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (EffectCloudManager.debug) {
            Logger.debug("EffectCloudUtil", "DownloadObserver.onChange(): mDownloadManagerMap.size()=" + owner.downloadPackageIds.size());
        }
        // The map holds one entry per download in progress, keyed by the system download id and
        // valued by the effect package id.
        for (Map.Entry<Long, Integer> entry : owner.downloadPackageIds.entrySet()) {
            long downloadId = entry.getKey();
            int packageId = entry.getValue();
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            // Status stays 0 when no row matches, which falls to the default branch and reports
            // nothing.
            int downloadStatus = 0;
            int downloadedByteSize = 0;
            // Default totals are 0 of 100, so the values stay defined when no row is found.
            int totalByteSize = 100;
            int failedReason;
            if (EffectCloudManager.debug) {
                Logger.debug("EffectCloudUtil", "DownloadObserver.onChange(): downloadId=" + downloadId + ", packageId=" + packageId);
            }
            Cursor c = null;
            try {
                c = owner.getDownloadManager().query(query);
                if (c != null && c.moveToFirst()) {
                    // getColumnIndexOrThrow sends a missing size column straight to the catch
                    // block.
                    downloadedByteSize = c.getInt(c.getColumnIndexOrThrow("bytes_so_far"));
                    totalByteSize = c.getInt(c.getColumnIndexOrThrow("total_size"));
                    downloadStatus = c.getInt(c.getColumnIndex("status"));
                    failedReason = c.getInt(c.getColumnIndex("reason"));
                } else {
                    totalByteSize = 100;
                    failedReason = 0;
                    downloadedByteSize = 0;
                }
            } catch (Exception e) {
                if (EffectCloudManager.debug) {
                    Logger.warn("EffectCloudUtil", "查询“下载管理器的数据库”出错(downloadStatus=" + downloadStatus + ", failedReason=0, downloadedByteSize=" + downloadedByteSize + ", totalByteSize=" + totalByteSize + ")");
                    e.printStackTrace();
                }
                if (c != null) {
                    c.close();
                }
                // 查询失败：移除该下载任务并结束本次回调
                owner.getDownloadManager().remove(downloadId);
                owner.onDownloadFailed(downloadId, packageId, false, 0, null);
                EffectPackage effectPackage = owner.findPackage(packageId);
                if (effectPackage != null) {
                    owner.downloadPackage(effectPackage);
                }
                // This return leaves onChange entirely, skipping every later entry in this pass.
                return;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // The cases are DownloadManager's status codes: PENDING 1, RUNNING 2, PAUSED 4,
            // SUCCESSFUL 8, FAILED 16.
            switch (downloadStatus) {
                case 1:
                    if (EffectCloudManager.debug) {
                        Logger.debug("EffectCloudUtil", "下载特效包：PENDING");
                    }
                    break;
                case 2:
                    // Percent is computed in float and then truncated: 512 of 2048 bytes gives 25.
                    owner.onDownloadProgress(downloadId, packageId, totalByteSize, downloadedByteSize,
                            (int) (downloadedByteSize * 100.0F / totalByteSize));
                    break;
                case 4:
                    if (EffectCloudManager.debug) {
                        Logger.debug("EffectCloudUtil", "下载特效包：PAUSED");
                    }
                    // While paused, the total is reported as -1 and the percent as 0; only the
                    // byte count is passed through.
                    owner.onDownloadProgress(downloadId, packageId, -1L, downloadedByteSize, 0);
                    break;
                case 8:
                    if (EffectCloudManager.debug) {
                        Logger.warn("EffectCloudUtil", "下载特效包(" + packageId + "): 成功！");
                    }
                    // The owner's effects directory goes as the third argument, where the thin
                    // download path passes a URL.
                    owner.onDownloadSuccess(downloadId, packageId, owner.effectsDir);
                    break;
                case 16:
                    if (EffectCloudManager.debug) {
                        Logger.warn("EffectCloudUtil", "下载特效包(" + packageId + "): 失败...");
                    }
                    // The failure reason goes both as a number and as its decimal text.
                    owner.onDownloadFailed(downloadId, packageId, failedReason, "" + failedReason);
                    break;
                default:
                    break;
            }
        }
    }
}
