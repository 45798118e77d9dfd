/*
 * Keeps the watermark list: five bundled asset entries plus remote entries cached as JSON in the
 * WATERMARK_TABLE preferences. fetchWaterMarks queues the server list request on the shared
 * BitmapPool queue. WaterMarkListListener then calls saveWaterMarkOrder and pruneWaterMarks, which
 * saves each new entry through saveWaterMark. After that it calls downloadThumbnails and,
 * optionally, downloadBigImage. getWaterMarks merges the bundled entries with the cache, ordered
 * by the stored id list.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.renvozo.boxxcam.bean.WaterMark;
import com.renvozo.boxxcam.bean.WaterMarks;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkManager {
    private static String getServerUrl() {
        // AppConfig.debug picks the test list address instead of the release one.
        return AppConfig.debug ? "https://api.test.camapp.example/boxxcam/sucai/json/v1//androidboxxcam/sucai_test.json"
                : "https://api.camapp.example/boxxcam/sucai/json/v1/androidboxxcam/sucai.json";
    }

    public static void fetchWaterMarks(WaterMarkCallback callback, boolean downloadBigImages) {
        long lastUpdateTime = PreferenceUtils.getLong("WATERMARK_TABLE", "WATERMARK_TIME", 0L);
        // refresh at most once an hour
        if (System.currentTimeMillis() - lastUpdateTime >= 3600000L) {
            StringRequest request = new StringRequest(getServerUrl(), new WaterMarkListListener(callback, downloadBigImages),
                    new WaterMarkListErrorListener());
            BitmapPool.getInstance().addToRequestQueue(request);
        }
    }

    static void pruneWaterMarks(WaterMarks newMarks, WaterMarks oldMarks) {
        // removeAll mutates the new list in place, removing every entry equal to a cached one, so
        // only unseen entries are saved here and later handled by the listener.
        if (oldMarks != null && newMarks != null) {
            newMarks.getWatermark().removeAll(oldMarks.getWatermark());
            for (WaterMark wm : newMarks.getWatermark()) {
                WaterMarkManager.saveWaterMark(wm);
            }
        }
    }

    static void downloadBigImage(WaterMark waterMark, WaterMarkCallback callback) {
        BigImageSaveListener bigImageListener = new BigImageSaveListener();
        bigImageListener.waterMark = waterMark;
        bigImageListener.callback = callback;
        // The decoded bitmap is limited to 400x400 and ALPHA_8 keeps only the alpha channel; the
        // listener gets the watermark and callback through its fields.
        ImageRequest request = new ImageRequest(waterMark.getBigimage(), bigImageListener, 400, 400,
                ImageView.ScaleType.CENTER, Bitmap.Config.ALPHA_8, new WaterMarkBigImageErrorListener());
        BitmapPool.getInstance().addToRequestQueue(request);
    }

    public static void downloadThumbnails(List<WaterMark> waterMarks, WaterMarkCallback callback) {
        // Queues one request per entry, each with its own listener holding that entry and the
        // callback; an empty list queues nothing.
        for (WaterMark wm : waterMarks) {
            ImageRequest request = new ImageRequest(wm.getThumbnail(),
 new WaterMarkThumbnailListener(wm, callback),
                    400, 400, ImageView.ScaleType.CENTER, Bitmap.Config.ALPHA_8, new WaterMarkThumbnailErrorListener());
            BitmapPool.getInstance().addToRequestQueue(request);
        }
    }

    static void saveWaterMark(WaterMark waterMark) {
        // get existing
        WaterMarks waterMarks = null;
        String json = PreferenceUtils.getString("WATERMARK_TABLE", "WATERMARK_DATA", "");
        try {
            if (!TextUtils.isEmpty(json)) {
                waterMarks = new Gson().fromJson(json, WaterMarks.class);
                for (WaterMark wm : waterMarks.getWatermark()) {
                    // A match needs both the same id and the same local flag, so a local and a
                    // remote entry sharing an id stay separate; the first match is overwritten and
                    // the whole list rewritten.
                    if (wm.getId() == waterMark.getId() && waterMark.isLocal() == wm.isLocal()) {
                        wm.copyFrom(waterMark);
                        PreferenceUtils.putString("WATERMARK_TABLE", "WATERMARK_DATA", new Gson().toJson(waterMarks));
                        return;
                    }
                }
                // No match found, so the entry is appended to the end of the cached list.
                waterMarks.getWatermark().add(waterMark);
                PreferenceUtils.putString("WATERMARK_TABLE", "WATERMARK_DATA", new Gson().toJson(waterMarks));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached with an empty cache, or when parsing failed before waterMarks was set; the cache
        // then restarts holding this entry alone.
        if (waterMarks == null) {
            waterMarks = new WaterMarks();
            waterMarks.setWatermark(new ArrayList<WaterMark>());
            waterMarks.getWatermark().add(waterMark);
            PreferenceUtils.putString("WATERMARK_TABLE", "WATERMARK_DATA", new Gson().toJson(waterMarks));
        }
    }

    public static List<WaterMark> getWaterMarks() {
        List<WaterMark> localMarks = new ArrayList<>();
        // Bundled entries get ids 1 to 5; for example i = 2 gives thumbnail
        // watermark/watermark_t_2.png and image watermark/watermark_2.png.
        for (int i = 1; i <= 5; i++) {
            localMarks.add(new WaterMark(i, "watermark/watermark_t_"+i+".png",
                    "watermark/watermark_"+i+".png", 0L, "watermark/watermark_t_"+i+".png",
                    "watermark/watermark_"+i+".png", 0));
        }

        // get remote
        List<WaterMark> remoteMarks = new ArrayList<>();
        List<WaterMark> loadedMarks = new ArrayList<>();
        try {
            String json = PreferenceUtils.getString("WATERMARK_TABLE", "WATERMARK_DATA", "");
            if (!TextUtils.isEmpty(json)) {
                remoteMarks.addAll(new Gson().fromJson(json, WaterMarks.class).getWatermark());
            }
            // load order
            List<Integer> order = loadWaterMarkOrder();
            if (order != null) {
                // Picks cached entries in stored id order: order [7, 3] with cache ids [3, 5, 7]
                // gives loaded [7, 3], and after removeAll the leftover [5] is appended last.
                for (int id : order) {
                    for (WaterMark remote : remoteMarks) {
                        if (remote.getId() == id) {
                            loadedMarks.add(remote);
                            break;
                        }
                    }
                }
            }
            remoteMarks.removeAll(loadedMarks);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bundled entries always come first, then ordered cached ones, then cached ones missing
        // from the order.
        localMarks.addAll(loadedMarks);
        localMarks.addAll(remoteMarks);
        return localMarks;
    }

    static void saveWaterMarkOrder(List<WaterMark> waterMarks) {
        if (waterMarks != null) {
            List<Integer> ids = new ArrayList<>();
            for (WaterMark wm : waterMarks) {
                ids.add(wm.getId());
            }
            // Only ids are kept, as a JSON array such as [7, 3]; a null list leaves the previous
            // order untouched.
            PreferenceUtils.putString("WATERMARK_TABLE", "WATERMARK_ORDER", new Gson().toJson(ids));
        }
    }

    private static List<Integer> loadWaterMarkOrder() {
        // Falls back to an empty array when no order is stored, so getWaterMarks then appends
        // cached entries in cache order.
        String str = PreferenceUtils.getString("WATERMARK_TABLE", "WATERMARK_ORDER", "[]");
        return new Gson().fromJson(str, new WaterMarkOrderTypeToken().getType());
    }

}
