/*
 * Orders GalleryItemInfo records by ascending position, computed as the difference of the two
 * positions.
 */
package unnamed;

import java.util.Comparator;

public final class PositionComparator implements Comparator<GalleryItemInfo> {
    @Override
    public int compare(GalleryItemInfo lhs, GalleryItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
