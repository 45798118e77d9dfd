/*
 * Writes captured JPEG bytes to a new file in the camera directory, using the given size and
 * params. It then adds that file to the gallery with the application instance.
 */
package unnamed;

import com.renvozo.boxxcam.app.BoxxCam;
import com.mt.mtxx.operate.MTOperate;

import java.io.File;

final class SaveJpegTask implements Runnable {
    final CapturePhotoResult data;
    final int[] size;
    final float[] params;
    final boolean withExif;
    final boolean useRawParams;

    SaveJpegTask(CapturePhotoResult data, int[] size, float[] params, boolean withExif, boolean useRawParams) {
        this.data = data;
        this.size = size;
        this.params = params;
        this.withExif = withExif;
        this.useRawParams = useRawParams;
    }

    @Override
    public void run() {
        String imagePath = PictureProcessor.getCameraDirPath() + File.separator + PictureProcessor.generatePictureName();
        if (PictureProcessor.debugLog)
            Logger.debug("BitmapUtil", "原图路径：" + imagePath);
        // size must have at least two entries. data.width is passed as it is when useRawParams is
        // true, and through flipParity otherwise.
        MTOperate.getCosmesisControl().saveJPEGWithExif(data.bytes, size[0], size[1], params, withExif, useRawParams ? data.width : PictureProcessor.flipParity(data.width), imagePath);
        PictureProcessor.addToGallery(imagePath, BoxxCam.getInstance());
    }
}
