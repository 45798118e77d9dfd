/*
 * Callback that gets the number of selected items out of the total.
 */
package com.renvozo.cloudphotos.galleryAdapter;

public interface SelectionListener {

    public void onSelectionChanged(int selectedCount, int total);

}
