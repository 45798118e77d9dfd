/*
 * Contract a camera preview source uses for preview start, texture changes and preview size
 * queries.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public interface CameraPreviewCallback {
	public void onStartPreview();
	public void onChangePreviewTexture(SurfaceTexture texture);
	public Camera.Size getPreviewSize();
}
