/*
 * Abstract loader starter; retention stays off unless a subclass overrides shouldRetain.
 */
package unnamed;

import android.os.Bundle;

public abstract class LoaderManager {

    public abstract <D> DataLoader<D> startLoader(int id, Bundle args, LoaderCallbacks<D> callback);

    public boolean shouldRetain() {
        return false;
    }

}
