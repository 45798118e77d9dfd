package unnamed;

import android.graphics.RectF;

/**
 * Single tap on a {@link com.renvozo.boxxcam.widget.TouchImageView}: the tap position and the image's area in the view.
 */
public interface GridTapCallback {
    void onGridTap(float x, float y, RectF imageRect);
}
