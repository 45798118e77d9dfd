package unnamed;

import android.os.Parcel;

final class SavedStateCreator implements ek {
    public GallerySavedState createSavedState(Parcel in, ClassLoader loader) {
        return new GallerySavedState(in, loader);
    }

    public GallerySavedState[] newSavedStateArray(int size) {
        return new GallerySavedState[size];
    }

    @Override
    public Object a(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public Object[] a(int size) {
        return newSavedStateArray(size);
    }
}
