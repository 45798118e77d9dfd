/*
 * Writes a downloaded thumbnail bitmap to a PNG in the app's files directory and stores that
 * absolute path on the watermark as its local thumbnail path. The watermark and callback are fixed
 * at construction. After the file is written, the callback (if any) is told first, and then
 * WaterMarkManager saves the watermark. Any exception is printed and skips the steps after it, and
 * the stream is closed in finally.
 */
package unnamed;

import com.android.volley.Response;
import android.graphics.Bitmap;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.WaterMark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class WaterMarkThumbnailListener implements Response.Listener<Bitmap> {
    final WaterMark waterMark;
    final WaterMarkCallback callback;

    /**
     * The callback may be null, in which case only the file write and the save happen.
     */
    WaterMarkThumbnailListener(WaterMark waterMark, WaterMarkCallback callback) {
        this.waterMark = waterMark;
        this.callback = callback;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            // The name uses the same prefix and timestamp scheme as the big-image files, so both
            // kinds share one directory.
            String filename = "water_mark" + System.currentTimeMillis() + ".png";
            File file = new File(BoxxCam.getInstance().getFilesDir(), filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // The quality value of 100 is ignored for lossless PNG output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The path is set only after compress returns, so listeners never see the path of an
            // unwritten file.
            waterMark.setLocalThumnailPath(file.getAbsolutePath());

            // call back
            if (callback != null) {
                callback.onThumbnailReady(waterMark);
            }

            // save
            WaterMarkManager.saveWaterMark(waterMark);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
