/*
 * Orders MediaModel items by modified time, ascending or descending.
 */
package com.renvozo.cloudphotos.galleryUtil;

import com.renvozo.cloudphotos.galleryBean.MediaModel;

import java.util.Comparator;

/**
 * Implements the raw Comparator, so compare casts, and a non-MediaModel element throws
 * ClassCastException.
 */
class ModifiedTimeComparator implements Comparator {

    private boolean ascending;

    ModifiedTimeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    public int compareModifiedTime(MediaModel o1, MediaModel o2) {
        long i = o1.getModifiedTime();
        long j = o2.getModifiedTime();
        // Long.compare avoids the overflow that subtraction could cause, and swapping the
        // arguments gives descending order.
        return ascending ? Long.compare(i, j) : Long.compare(j, i);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareModifiedTime((MediaModel) o1, (MediaModel) o2);
    }
}
