package unnamed;

import android.graphics.Bitmap;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * Shows the watermark picked in the watermark bar on the collage, laid out for its size.
 */
public class WatermarkLoadListener implements OnWatermarkSelectListener {
    final CollageConfirmActivity activity;

    public WatermarkLoadListener(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWatermarkSelected(Bitmap curBitmap, int w, int h) {
        activity.watermarkButton.setImageBitmap(curBitmap);
        activity.layoutWatermarkButton(activity.imageView.getImageRectF(), w, h);
    }
}
