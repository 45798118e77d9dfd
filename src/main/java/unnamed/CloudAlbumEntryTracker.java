package unnamed;

import android.app.Activity;

/**
 * 记录从哪个页面进入云相册，返回时由 CloudAlbumUtils.reportCloudAlbumResult() 上报
 */
class CloudAlbumEntryTracker {

    static void markEntry(Activity activity, boolean isMakeup, String source) {
        CloudAlbumUtils.pending = true;
        CloudAlbumUtils.pendingSource = source;
    }
}
