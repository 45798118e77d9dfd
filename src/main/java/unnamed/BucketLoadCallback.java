/*
 * Receives album-loading callbacks for a BucketFragment and moves the list updates onto the UI
 * thread as BucketAddItemsTask and BucketRefreshTask runnables. isCancelled reports the fragment's
 * cancelled flag.
 */
package unnamed;

import android.app.Activity;

import java.util.List;

class BucketLoadCallback implements AlbumLoadCallback {
	final BucketFragment fragment;

	BucketLoadCallback(BucketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAlbumsLoaded(List<AlbumInfo> buckets) {
		Activity activity = fragment.getActivity();
		if (activity != null) // 先检查状态，避免刷新时error
			activity.runOnUiThread(new BucketAddItemsTask(this, buckets));
	}

	@Override
	public void onLoadComplete() {
		
		// The flag is set before the refresh is posted, so the refresh task shows the empty view
		// once loading finishes.
		fragment.emptyVisible = true;
		if (fragment.adapter != null && fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new BucketRefreshTask(this));
		}

	}

	@Override
	public boolean isCancelled() {
		return fragment.cancelled;
	}
}
