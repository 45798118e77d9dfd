/*
 * Forwards thin download manager callbacks for one effect package to EffectCloudManager, tagging
 * each with the package id. Once completion has been seen, the completed flag blocks any later
 * failure or progress callbacks, so the owner never gets a failure after a success.
 */
package unnamed;

import com.thin.downloadmanager.DownloadStatusListener;

class EffectDownloadListener implements DownloadStatusListener {
    final EffectPackage effectPackage;

    final String url;

    final EffectCloudManager owner;

    /**
     * Set only in onDownloadComplete and never reset, so a listener serves a single download.
     */
    boolean completed;

    EffectDownloadListener(EffectCloudManager owner, EffectPackage effectPackage, String url) {
        this.owner = owner;
        this.effectPackage = effectPackage;
        this.url = url;
    }

    @Override
    public void onDownloadComplete(int id) {
        if (EffectCloudManager.debug) {
            Logger.debug("EffectCloudUtil:thin", "onDownloadComplete()");
        }
        completed = true;
        // The stored URL goes as the third argument, where the system download path passes the
        // effects directory.
        owner.onDownloadSuccess(id, effectPackage.id, url);
    }

    @Override
    public void onDownloadFailed(int id, int errorCode, String message) {
        if (EffectCloudManager.debug) {
            Logger.debug("EffectCloudUtil:thin", "onDownloadFailed()");
        }
        if (!completed) {
            owner.onDownloadFailed(id, effectPackage.id, errorCode, message);
        }
    }

    @Override
    public void onProgress(int id, long total, long current, int percent) {
        if (EffectCloudManager.debug) {
            Logger.debug("EffectCloudUtil:thin", "onProgress(): " + percent + "%");
        }
        if (!completed) {
            owner.onDownloadProgress(id, effectPackage.id, total, current, percent);
        }
    }
}
