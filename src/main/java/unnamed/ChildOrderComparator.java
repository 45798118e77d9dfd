/*
 * Sorts gallery child views by their GalleryLayoutParams, which every compared child must carry or
 * the cast fails.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

public class ChildOrderComparator implements Comparator<View> {
    public int compareChildren(View lhs, View rhs) {
        GalleryLayoutParams llp = (GalleryLayoutParams)lhs.getLayoutParams();
        GalleryLayoutParams rlp = (GalleryLayoutParams)rhs.getLayoutParams();
        // Non-decor views sort before decor views, whatever their positions.
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }
        // Within the same kind, ascending position, so positions 3 and 1 give 2 and put 1 first.
        return llp.position - (rlp.position);
    }

    @Override
    public int compare(View lhs, View rhs) {
        return compareChildren(lhs, rhs);
    }
}
