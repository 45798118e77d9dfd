/*
 * Image decoder for bucket thumbnails that chooses its method by requested width. Below a
 * threshold of 60% of the longer screen side it uses the library's base decoder; at or above it,
 * it decodes a sampled bitmap straight from the file path.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

public class BucketThumbnailLoader  implements ImageDecoder {
	
	private BaseImageDecoder decoder;
	private int maxSize = 0;
	public BucketThumbnailLoader(){
		decoder = new BaseImageDecoder(false);
		//计算图片最大放大尺寸 为屏幕最大边的0.6f
		maxSize = ScreenUtils.getScreenHeight();
		int screenWidth = ScreenUtils.getScreenWidth();
		maxSize = maxSize > screenWidth ? maxSize : screenWidth;
		// Example: a 1080x1920 screen gives 1920 as the longer side, so the threshold is 1152
		// pixels.
		maxSize = (int) (maxSize * 0.6f);
	}
	
	@Override
	public Bitmap decode(ImageDecodingInfo imageRequest) throws IOException {
		System.currentTimeMillis();
		Bitmap bmp = null;
		if (imageRequest.getTargetSize().getWidth() < maxSize) {
			bmp = decoder.decode(imageRequest);
		} else {
			// Removing the file scheme leaves a plain path for BitmapSaver; URIs without it are
			// passed on unchanged.
			String path = imageRequest.getImageUri().replace("file://", "");
			bmp = BitmapSaver.decodeSampledFile(path, imageRequest.getTargetSize().getWidth(), imageRequest.getTargetSize().getHeight());
		}
		return bmp;
	}

}
