/*
 * Expands or collapses a row in the album list by updating the adapter's shared selectedPosition,
 * lastPosition and animating fields and calling bindExpandState. At most one row is tracked as
 * expanded: tapping it again collapses it, and tapping another row records the previous one in
 * lastPosition.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvozo.base.CpBaseActivity;

class AlbumToggleClickListener implements OnClickListener
{
    //data member
    final AlbumListAdapter adapter;
    final AlbumListViewHolder holder;
    final int position;

    //constructor
    AlbumToggleClickListener(AlbumListAdapter adapter, AlbumListViewHolder holder, int position)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    //expand or collapse the clicked item
    public void onClick(View v)
    {
        // Taps within 200 ms of a prior tap, during an animation, or while the adapter is in
        // selectable mode are ignored.
        if(!CpBaseActivity.isRapidRepeat(200) && !adapter.animating && !adapter.selectable)
        {
            // ToggleAnimationListener sets this button clickable again in onAnimationEnd.
            holder.toggleButton.setClickable(false);
            if(position == adapter.selectedPosition) //click the expanded item so shrink it
            {
                adapter.selectedPosition = -1;
                adapter.bindExpandState(holder, false, position);
                if(adapter.listView != null)
                    adapter.listView.setCanScroll(true);
                adapter.animating = false;
            }
            else //click on a new Position
            {
                // For example, with row 2 expanded, tapping row 5 gives lastPosition 2 and
                // selectedPosition 5; with nothing expanded, lastPosition becomes -1.
                adapter.lastPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.bindExpandState(holder, true, position);
            }
        }
    }
}
