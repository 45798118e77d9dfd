/*
 * Callback for reordering that reports an item moved from index from to index to.
 */
package com.renvozo.cloudphotos.galleryAdapter;

public interface OnItemChangeListener {
    void onItemMove(int from, int to);
}
