/*
 * On each camera frame, asks the GPUImage to render only while its camera state is 3; otherwise it
 * logs that the camera stopped.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;

import com.renvozo.realtime.engine.GPUImage;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CameraFrameListener implements SurfaceTexture.OnFrameAvailableListener{

	
	final GPUImage gpuImage;
	
	public CameraFrameListener(GPUImage gImage)
	{
		this.gpuImage = gImage;
	}
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		// 3: camera is previewing
		if(GPUImage.getCameraState(gpuImage) == 3)
		{

			gpuImage.requestRender();
		}
		else
		{
		    // Frames that arrive in any other state are logged and not rendered.
		    EventLogger.logInfo("lier", "GPUImage--->the camera stop");
		}
	}

}
