/*
 * Callback that hands over a selected watermark bitmap together with two ints, w and h.
 */
package unnamed;

import android.graphics.Bitmap;

public interface OnWatermarkSelectListener {
    public void onWatermarkSelected(Bitmap curBitmap, int w, int h);
}
