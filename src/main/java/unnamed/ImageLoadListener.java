package unnamed;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageLoadListener implements ImageListener {

	final BitmapPool owner;
	final ImageView imageView;

	ImageLoadListener(BitmapPool owner, ImageView imgView) {
		this.owner = owner;
		this.imageView = imgView;
	}

	@Override public void onResponse(final ImageContainer response, boolean isImmediate) {
		if(!isImmediate){
			// not served immediately from the cache: set the bitmap on the pending view waiting for this url
			final ImageView target = owner.findViewFor(response);
			try{
				if(target != null) {
					target.setImageBitmap(response.getBitmap());
					if (BitmapPool.DEBUG) {
						Logger.debug("VolleyUtil",
								"设置图片" + (response.getBitmap() == null ? "失败" : "成功【新下载】") +
										"（" + imageView.getTag() + "）");
					}
				}
			}catch(Exception e){
				// failures while setting the bitmap are ignored
			}
		}else{
			// the view may have been rebound to another url meanwhile,
			// so the bitmap is only set while its tag still matches
			if(response.getRequestUrl().equals(imageView.getTag())) {
				try {
					imageView.setImageBitmap(response.getBitmap());
					if (BitmapPool.DEBUG) {
						Logger.debug("VolleyUtil",
								"设置图片" + (response.getBitmap() == null ? "失败" : "成功！【已缓存】") +
										"（" + imageView.getTag() + "）");
					}
				} catch (Exception e) {
					// failures while setting the bitmap are ignored
				}
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (BitmapPool.DEBUG) {
			Logger.error("VolleyUtil", "下载图片失败（" + imageView.getTag() + "）");
		}
	}
}
