/*
 * Receives saved parameter arrays and saved mask bitmaps with paths.
 */
package unnamed;

import android.graphics.Bitmap;

public interface CollageRenderer {
    void onParamsSaved(float[] param);

    void onBitmapSaved(Bitmap mask, String path);
}
