/*
 * Mutable per-page record kept by the gallery; PositionComparator orders these records by
 * position.
 */
package unnamed;

public class GalleryItemInfo {
    public Object object;
    public int position;
    public boolean scrolling;
    public float widthFactor;
    public float offset;
}
