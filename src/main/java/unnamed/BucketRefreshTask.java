/*
 * UI-thread refresh posted once loading completes: notifies the adapter, then shows the fragment's
 * empty view when emptyVisible is set and hides it otherwise, skipping a null view.
 */
package unnamed;

import android.view.View;

class BucketRefreshTask implements Runnable {
	final BucketLoadCallback callback;

	BucketRefreshTask(BucketLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.adapter.notifyDataSetChanged();
		try{
		if (callback.fragment.emptyVisible) {
			if (callback.fragment.emptyView != null)
				callback.fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the view's layout space, unlike GONE.
			if (callback.fragment.emptyView != null)
				callback.fragment.emptyView.setVisibility(View.INVISIBLE);
		}
		}catch(Exception e){
			
		}
	}
}
