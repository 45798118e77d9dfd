/*
 * Multimedia share parameters adding link, media type, title, thumbnail, music URL, duration,
 * description and extra to the base Sina fields; action 2012.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 分享页面接口
 * 
 */
public class WeiboMultiMediaParams extends BaseSinaParams {
	public String linkUrl;
	public int mediaType;
	public String title;
	public Bitmap thumbImage;
	public String musicDataUrl;
	public int duration;
	public String description;
	public String extra;
	@Override
	public int getAction() {
		return 2012;
	}
}
