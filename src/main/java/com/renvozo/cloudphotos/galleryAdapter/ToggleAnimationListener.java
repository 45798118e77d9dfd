/*
 * Runs when a row's expand or collapse animation finishes. It scrolls the list toward the expanded
 * row, makes the row's toggle button clickable again, and refreshes the adapter.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ListView;

class ToggleAnimationListener implements AnimationListener
{
    final AlbumListAdapter adapter;
    final AlbumListViewHolder holder;

    //constructor
    ToggleAnimationListener(AlbumListAdapter adapter, AlbumListViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    //automatically scroll to expanded position
    public void onAnimationEnd(Animation animation)
    {
        // selectedPosition is -1 after a collapse, so no scroll happens then.
        if (adapter.selectedPosition != -1)
            adapter.listView.getRefreshableView().smoothScrollToPosition(adapter.selectedPosition + 1);
        holder.toggleButton.setClickable(true);
        // Rebinds the visible rows so they reflect the new selectedPosition.
        adapter.notifyDataSetChanged();
    }

    public void onAnimationRepeat(Animation animation)
    {

    }

    public void onAnimationStart(Animation animation)
    {
    }
}
