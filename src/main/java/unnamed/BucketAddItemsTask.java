/*
 * Runs on the UI thread with one batch of loaded albums, appending only those whose hasPath is
 * true to the fragment's bucket list and then notifying the adapter. A null batch skips the append
 * but still triggers the refresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BucketAddItemsTask implements Runnable {
	final BucketLoadCallback callback;
	final List buckets;

	BucketAddItemsTask(BucketLoadCallback callback, List buckets) {
		this.callback = callback;
		this.buckets = buckets;
	}

	@Override
	public void run() {
		if (buckets != null) {
			List albums = new ArrayList();
			Iterator iterator = buckets.iterator();
			AlbumInfo album;
			while (iterator.hasNext()) {
				album = (AlbumInfo) iterator.next();
				if (album.hasPath()) {
					albums.add(album);
				}
			}
			callback.fragment.buckets.addAll(albums);
		}
		callback.fragment.adapter.notifyDataSetChanged();
	}
}
