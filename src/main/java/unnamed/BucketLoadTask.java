/*
 * Loads albums through MediaStoreHelper with a BucketLoadCallback. If loading throws an exception
 * or runs out of memory, it records a nonzero message value and posts an EmptyUiTask to the UI
 * thread.
 */
package unnamed;

import android.app.Activity;

class BucketLoadTask implements Runnable {
	/**
	 * Zero means no failure; each catch block stores its own nonzero value.
	 */
	int msg;
	final BucketFragment fragment;

	BucketLoadTask(BucketFragment fragment) {
		this.fragment = fragment;
		msg = 0;
	}

	@Override
	public void run() {
		Activity activity = fragment.getActivity();
		if (activity != null) { // 先保证activity状态
			try {
				MediaStoreHelper.loadAlbums(fragment.getActivity(),
						new BucketLoadCallback(fragment));
			} catch (Exception e) {
				e.printStackTrace();
				msg = 2131100518;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				msg = 2131100548;
			}

			if (msg != 0)// post to the UI thread when loading failed
				activity.runOnUiThread(new EmptyUiTask(this));
		}
	}
}
