// Stand-in for the phone's camera (android.hardware.Camera) on Robolectric's ShadowCamera: like a phone it has a back
// camera (id 0) and a front camera (id 1) until a test sets its own, and a picture it takes is a JPEG of the
// picture size and rotation the app set (a plain grey frame), or the JPEG a test hands it in nextPicture.
package stubshadows;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {
    /** The JPEG the next picture delivers, once; null: a frame of the picture size. */
    public static byte[] nextPicture;

    @RealObject private Camera camera;
    private boolean phoneSizes;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        if (!phoneSizes) {
            phoneSizes = true;
            parameters.set("picture-size-values", "1600x1200,1280x960,1280x720,640x480");
            parameters.set("preview-size-values", "1280x720,960x720,640x480");
        }
        return parameters;
    }

    @Implementation
    protected static int getNumberOfCameras() {
        int n = ShadowCamera.getNumberOfCameras();
        if (n == 0) {
            for (int id = 0; id < 2; id++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = id;
                info.orientation = id == 0 ? 90 : 270;
                ShadowCamera.addCameraInfo(id, info);
            }
            n = 2;
        }
        return n;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        getNumberOfCameras();
        ShadowCamera.getCameraInfo(cameraId, info);
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (hasRequestedAutoFocus()) invokeAutoFocusCallback(true, camera);
        }, 100);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) shutter.onShutter();
        if (raw != null) raw.onPictureTaken(null, camera);
        byte[] picture = nextPicture;
        nextPicture = null;
        if (jpeg != null) jpeg.onPictureTaken(picture != null ? picture : frame(camera.getParameters()), camera);
    }

    /** A grey frame of the picture size, turned by the "rotation" the app set (this driver turns the pixels). */
    private static byte[] frame(Camera.Parameters parameters) {
        try {
            Camera.Size size = parameters.getPictureSize();
            String rotation = parameters.get("rotation");
            boolean turned = rotation != null && (Integer.parseInt(rotation) % 180 == 90);
            int width = turned ? size.height : size.width, height = turned ? size.width : size.height;
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.GRAY);
            g.fillRect(0, 0, width, height);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
