/*
 * Keeps a lazily created shared Volley request queue and an image loader backed by an in-memory
 * bitmap cache, and tracks image views waiting for downloads. displayImage reads a URL from a
 * view's tag, lists the view as pending when that bitmap is not cached, then starts the load with
 * an ImageLoadListener. When a network response arrives, findViewFor returns the pending view
 * still tagged with that URL and drops it from the list.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueue.RequestFilter;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.Volley;
import com.renvozo.boxxcam.app.BoxxCam;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BitmapPool {

	private final ImageLoader imageLoader;
	private final BitmapMemoryCache memoryCache;
	private final RequestQueue requestQueue;
	private final Context context;

	static boolean DEBUG = AppConfig.debug;
	private static BitmapPool instance;

	/**
	 * Weak references let views be collected while waiting; the copy-on-write list allows removals
	 * during the for-each loops without ConcurrentModificationException.
	 */
	private List<WeakReference<ImageView>> pendingViews = new CopyOnWriteArrayList<>();

	private BitmapPool() {
		this.context  = BoxxCam.getInstance().getApplicationContext();
		this.requestQueue = Volley.newRequestQueue(context);
		this.memoryCache = new BitmapMemoryCache();
		this.imageLoader = new ImageLoader(requestQueue, memoryCache);
	}

	public static BitmapPool getInstance(){
		if (instance != null) {
			return instance;
		}
		// The null check is repeated under the lock so a thread that waited reuses the pool the
		// first thread built.
		synchronized (BitmapPool.class) {
			if (instance == null) {
				instance = new BitmapPool();
			}
		}
		return instance;
	}

	public ImageLoader getImageLoader(){
		return imageLoader;
	}

	public void clearCache(){
		memoryCache.evictAll();
	}

	public void displayImage(ImageView imageView){
		if(imageView.getTag() == null){
			return;
		}

		if(!isCached((String)imageView.getTag())){
			boolean added = false;
			// Drops collected entries and other views waiting on the same URL, so if views A then
			// B are tagged with one URL, only B stays pending.
			for(WeakReference<ImageView> weakView : pendingViews){
				if(weakView.get() == null){
					pendingViews.remove(weakView);
					continue;
				}
				if(weakView.get() == imageView){
					added = true;
					continue;
				}
				if(imageView.getTag().equals(weakView.get().getTag())){
					pendingViews.remove(weakView);
					continue;
				}
			}
			if(!added){
				pendingViews.add(new WeakReference<>(imageView));
			}
			if (DEBUG) {
				Logger.debug("VolleyUtil", "开始下载图片（" + imageView.getTag() + "）");
			}
		}

		imageLoader.get(
				(String)imageView.getTag(),
				new ImageLoadListener(this, imageView)
		);
	}

	ImageView findViewFor(ImageContainer response){
		WeakReference<ImageView> imgView = null;
		// Every entry is scanned, so the last match wins and only that entry is removed; the
		// result is null if its view was collected.
		for(WeakReference<ImageView> weakView : pendingViews){
			if(weakView.get() == null){
				pendingViews.remove(weakView);
				continue;
			}
			if(weakView.get().getTag() == null || response.getRequestUrl() == null){
				continue;
			}
			if(response.getRequestUrl().equals(weakView.get().getTag())){
				imgView = weakView;
			}
		}
		ImageView matched = null;
		if(imgView != null){
			pendingViews.remove(imgView);
			matched = imgView.get();
		}
		return matched;
	}

	public boolean isCached(String tag){
		// Max width and height of 0 match the unscaled key used by imageLoader.get(url, listener).
		return imageLoader.isCached(tag, 0, 0);
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		getRequestQueue().add(req);
	}

	public void addRequestFilter(RequestFilter requestFilter){
		if(requestQueue == null) return;
		if(requestFilter != null) {
			requestQueue.cancelAll(requestFilter);
		}else{
			// A null filter is replaced by an AcceptAllFilter built with this pool.
			requestQueue.cancelAll(new AcceptAllFilter(this));
		}
	}

	public void cancelRequests(Object tag){
		if(requestQueue == null) return;
		if(tag != null) {
			requestQueue.cancelAll(tag);
		}
	}

}
