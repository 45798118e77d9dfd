/*
 * Forwards both data-set changes and invalidation to the same gallery refresh.
 */
package unnamed;

import android.database.DataSetObserver;

import com.renvozo.boxxcam.album.widget.Gallery;

public class GalleryDataObserver extends DataSetObserver {
    final Gallery gallery;

    private GalleryDataObserver(Gallery galleryIn) {
        super();
        gallery = galleryIn;
    }

    public GalleryDataObserver(Gallery galleryIn, PositionComparator comparator) {
        this(galleryIn);
    }

    /**
     * Both callbacks trigger the same full dataSetChanged, so the gallery does not tell an update
     * from an invalidation.
     */
    @Override
    public void onChanged() {
        gallery.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        gallery.dataSetChanged();
    }
}
