package unnamed;

import android.graphics.Bitmap;

public class BucketThumbnailLoader  implements ImageDecoder {
	
	private BitmapLoader decoder;
	private int maxSize = 0;
	public BucketThumbnailLoader(){
		decoder = new BitmapLoader(false);
		//计算图片最大放大尺寸 为屏幕最大边的0.6f
		maxSize = ScreenUtils.getScreenHeight();
		int screenWidth = ScreenUtils.getScreenWidth();
		maxSize = maxSize > screenWidth ? maxSize : screenWidth;
		maxSize = (int) (maxSize * 0.6f);
	}
	
	@Override
	public Bitmap decode(ImageRequest imageRequest) {
		System.currentTimeMillis();
		Bitmap bmp = null;
		if (imageRequest.getSize().getWidth() < maxSize) {
			bmp = decoder.load(imageRequest);
		} else {
			String path = imageRequest.getUri().replace("file://", "");
			bmp = BitmapSaver.decodeFile(path, imageRequest.getSize().getWidth(), imageRequest.getSize().getHeight());
		}
		return bmp;
	}

}
