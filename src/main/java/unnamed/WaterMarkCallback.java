/*
 * Receives watermark thumbnail and big-image readiness, and the loaded watermark list.
 */
package unnamed;

import com.renvozo.boxxcam.bean.WaterMark;

import java.util.List;

public interface WaterMarkCallback {
    void onThumbnailReady(WaterMark waterMark);

    void onBigImageReady(WaterMark waterMark);

    void onWaterMarksLoaded(List<WaterMark> waterMark);
}
