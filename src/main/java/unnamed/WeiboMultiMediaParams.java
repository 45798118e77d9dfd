package unnamed;

import android.graphics.Bitmap;

/**
 * 分享页面接口
 * 
 */
public class WeiboMultiMediaParams extends BaseSinaParams {
	public String url;
	public int mediaType;
	public String title;
	public Bitmap thumbnail;
	public String description;
	public String extra;
	@Override
	public int getAction() {
		return 2012;
	}
}
