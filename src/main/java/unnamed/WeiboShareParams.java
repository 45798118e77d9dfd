/*
 * Link-share parameters adding title, URL, description and a thumbnail bitmap to the base Sina
 * fields; action 2011.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 分享链接(新浪)
 * 
 */
public class WeiboShareParams extends BaseSinaParams {
	public String title;
	public String url;
	public String description;
	public Bitmap thumbImage;

	@Override
	public int getAction() {
		return 2011;
	}
}
