package unnamed;

import android.os.Bundle;

/**
 * Callbacks for creating a loader and receiving its results.
 */
public interface LoaderCallbacks<D> {
	public Loader<D> onCreateLoader(int id, Bundle args);

	public void onLoadFinished(Loader<D> loader, D data);

	public void onLoaderReset(Loader<D> loader);
}
