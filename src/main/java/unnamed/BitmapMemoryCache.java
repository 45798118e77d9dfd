/*
 * In-memory LRU bitmap cache for Volley's ImageLoader, keyed by URL, where both the capacity and
 * each entry's size are counted in kilobytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class BitmapMemoryCache extends LruCache<String, Bitmap> implements ImageCache {

	/**
	 * Example: a 256 MB heap limit gives 262144 KB, so the cache holds 32768 KB.
	 */
	public static int calculateDefaultCacheSize() {
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024); // 单位：KB
		return maxMemory / 8; /* 总量的1/8 */
	}

	public BitmapMemoryCache() {
		this(calculateDefaultCacheSize());
	}

	public BitmapMemoryCache(int maxSize) {
		super(maxSize);
	}

	/**
	 * Integer division means a bitmap under 1 KB weighs zero against the capacity.
	 */
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight() / 1024;  // 单位：KB
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

}
