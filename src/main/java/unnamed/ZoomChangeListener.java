package unnamed;

import android.hardware.Camera;

import java.util.List;

/**
 * Tells the camera screen the zoom factor when the camera zooms.
 */
public class ZoomChangeListener implements Camera.OnZoomChangeListener {
    final ControlCallback callback;

    public ZoomChangeListener(ControlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
        List<Integer> ratios = camera.getParameters().getZoomRatios();
        if (ratios != null && zoomValue >= 0 && zoomValue < ratios.size()) {
            callback.setZoom(ratios.get(zoomValue) / 100f);
        }
    }
}
