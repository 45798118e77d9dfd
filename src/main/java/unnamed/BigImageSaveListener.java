/*
 * Saves a downloaded bitmap as a PNG in the app's files directory and records its absolute path on
 * the watermark as the big-image path. The caller sets the public waterMark and callback fields
 * before Volley delivers the bitmap, and waterMark must be non-null. After the file is written,
 * the callback is notified first and then WaterMarkManager persists the watermark. Any exception
 * is printed and skips the steps after it, and the stream is closed in every case.
 */
package unnamed;

import com.android.volley.Response;
import android.graphics.Bitmap;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.bean.WaterMark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BigImageSaveListener implements Response.Listener<Bitmap> {
    public WaterMark waterMark;
    public WaterMarkCallback callback;

    @Override
    public void onResponse(Bitmap bitmap) {
        // The current millisecond timestamp in the name keeps files from requests made at
        // different times apart.
        String filename = "water_mark" + System.currentTimeMillis() + ".png";
        File file = new File(BoxxCam.getInstance().getFilesDir(), filename);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The path is set only after compress returns, so the callback and the save both see
            // the finished file.
            waterMark.setLocalBigPath(file.getAbsolutePath());

            // call back
            if (callback != null) {
                callback.onBigImageReady(waterMark);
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
