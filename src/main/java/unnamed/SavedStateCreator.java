/*
 * Parcelable creator for GallerySavedState that passes along the supplied class loader. The
 * generic interface methods delegate to typed helpers, so the parcel read happens only in the
 * GallerySavedState constructor. newArray returns an empty array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
    public GallerySavedState createSavedState(Parcel in, ClassLoader loader) {
        return new GallerySavedState(in, loader);
    }

    public GallerySavedState[] newSavedStateArray(int size) {
        return new GallerySavedState[size];
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }
}
