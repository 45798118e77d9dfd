/*
 * Renders the color mixing preview off the UI thread from the owner's three slider values. On the
 * UI thread, loading is shown first. In the background, progress is mapped to -100..100 and the
 * shared tool is used under the owner's lock. Back on the UI thread, loading is hidden, the new
 * bitmap replaces the owner's preview and the old one is recycled. The owner's processing flag is
 * cleared on every outcome.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.renvozo.boxxcam.activity.LoadingActivity;
import com.renvozo.boxxcam.album.activity.EditorActivity;
import com.renvozo.boxxcam.app.BoxxCam;
import com.mt.core.ToolColorMixing;
import com.mt.mtxx.operate.MTOperate;

/**
 * Task to apply color mixing to the preview.
 */
class ColorMixingTask extends AsyncTask {

    /** Reference to the controller. */
    final ColorMixingController owner;
    
    /**
     * Constructs the task.
     * @param owner the controller
     */
    ColorMixingTask(ColorMixingController owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return processImage((Void[]) params);
    }

    protected Bitmap processImage(Void... params) {
        // Parameter order is brightness, contrast, then saturation. Each is progress*2-100, so 75
        // gives 50 and 50 gives 0; the last slot is always 0.
        float[] colorParam = new float[4];
        colorParam[0] = owner.brightnessBar.getProgress() * 2 - 100;
        colorParam[1] = owner.contrastBar.getProgress() * 2 - 100;
        colorParam[2] = owner.saturationBar.getProgress() * 2 - 100;
        colorParam[3] = 0;
        if (ColorMixingController.DEBUG) {
            // Free heap shown in whole megabytes, using integer division by 1024 twice.
            Logger.debug("MEM", "\u5f53\u524d\u53ef\u7528\u5185\u5b58"
                    + Runtime.getRuntime().freeMemory() / 1024 / 1024
                    + "M");
        }
        Bitmap result = null;
        // The whole init, process and fetch sequence holds the lock, so apply() or release()
        // cannot clear the tool or set it to null in between.
        synchronized (owner.lock) {
            if (owner.colorMixing == null) {
                owner.colorMixing = new ToolColorMixing();
                owner.colorMixing.init(MTOperate.mOptMiddle
                        .getJNI());
            }
            owner.colorMixing.procImage(colorParam, true);
            // If the bitmap cannot be allocated, result stays null and a collection is requested;
            // showResult then leaves the preview unchanged.
            try {
                result = owner.colorMixing.getShowProcImage();
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        if (owner.activity != null
                && owner.activity instanceof LoadingActivity) {
            ((LoadingActivity) owner.activity).showLoading();
        }
    }

    @Override
    protected void onPostExecute(Object object) {
        showResult((Bitmap) object);
    }

    protected void showResult(Bitmap result) {
        if (owner.activity != null
                && owner.activity instanceof LoadingActivity) {
            ((LoadingActivity) owner.activity).hideLoading();
        }

        // A null result keeps the old preview and only shows a toast in debug builds.
        if (result == null) {
            if (AppConfig.debug) {
                ToastUtil.makeToast(
                        BoxxCam.getInstance(),
                        "\u5185\u5b58\u4e0d\u8db3",
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // The new bitmap is stored and shown before the old one is recycled, so previewBitmap
            // never refers to a recycled bitmap.
            Bitmap origin = owner.previewBitmap;
            owner.previewBitmap = result;
            ((EditorActivity) owner.activity).showResult(result);
            if (origin != null) {
                origin.recycle();
            }
        }
        // Cleared on both paths, so the next slider change can start a new task.
        owner.processing = false;
    }
}
