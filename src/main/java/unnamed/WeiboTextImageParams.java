/*
 * Text-plus-image share parameters adding one bitmap to the base fields; action 2010.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 带图片的分享参数
 * 
 */
public class WeiboTextImageParams extends BaseSinaParams {
	public Bitmap imageBitmap;
	@Override
	public int getAction() {
		return 2010;
	}
}
