/*
 * Handles the downloaded watermark list JSON by parsing it and comparing it with the list cached
 * in preferences. Entries not already cached are saved, and the list is reported to the callback.
 * It then starts thumbnail downloads and, optionally, big-image downloads through
 * WaterMarkManager.
 */
package unnamed;

import com.android.volley.Response;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.boxxcam.bean.WaterMark;
import com.renvozo.boxxcam.bean.WaterMarks;

final class WaterMarkListListener implements Response.Listener<String> {
    final WaterMarkCallback callback;
    final boolean downloadBigImages;

    WaterMarkListListener(WaterMarkCallback callback, boolean downloadBigImages) {
        this.callback = callback;
        this.downloadBigImages = downloadBigImages;
    }

    @Override
    public void onResponse(String s) {
        WaterMarks oldData = null;
        WaterMarks newData = null;
        // A parse failure of either JSON is only printed: if the new list fails, nothing below
        // runs, while a bad cached list just leaves oldData null.
        try {
            newData = new Gson().fromJson(s, WaterMarks.class);
            String json = PreferenceUtils.getString("WATERMARK_TABLE", "WATERMARK_DATA", "");
            if (!TextUtils.isEmpty(json)) {
                oldData = new Gson().fromJson(json, WaterMarks.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newData != null) {
            // save order
            WaterMarkManager.saveWaterMarkOrder(newData.getWatermark());

            // Drops already-cached entries from newData's list in place, so the callback and
            // downloads below see only new entries; with oldData null nothing is dropped or saved.
            WaterMarkManager.pruneWaterMarks(newData, oldData);

            if (callback != null) {
                callback.onWaterMarksLoaded(newData.getWatermark());
            }

            // download all thumbnails
            WaterMarkManager.downloadThumbnails(newData.getWatermark(), callback);

            if (downloadBigImages) {
                for (WaterMark wm : newData.getWatermark()) {
                    WaterMarkManager.downloadBigImage(wm, callback);
                }
            }
        }
    }
}
