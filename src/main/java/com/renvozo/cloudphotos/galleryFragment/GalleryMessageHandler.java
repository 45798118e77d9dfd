/*
 * Runs the location gallery's deferred UI steps on this handler's thread, chosen by message code.
 * Code 1 ends a pull-to-refresh, attaches the fragment's refresh listener and queues code 2 after
 * 100 ms. Code 2 swaps between the empty view and the list's upload button, depending on whether
 * the fragment holds any locations. Code 7 drops queued 1 and 2 messages.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvozo.base.CpBaseActivity;

class GalleryMessageHandler extends Handler
{
    /**
     * Fragment whose list and views this handler reads; its view fields stay null until its view
     * is set up, hence the null checks below.
     */
    final LocationGalleryFragment fragment;

    GalleryMessageHandler(LocationGalleryFragment locationGalleryFragment)
    {
        fragment = locationGalleryFragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // finish refreshing and attach the refresh listener
            case 1:
                if (fragment.refreshListView != null)
                {
                    fragment.refreshListView.onRefreshComplete();
                    CpBaseActivity.isRapidRepeat(500);
                    fragment.refreshListView.setOnRefreshListener(fragment.refreshListener);
                }
                // Queued even when the list view is missing, so the empty-view state is still
                // updated 100 ms later.
                fragment.handler.sendEmptyMessageDelayed(2, 100);
                break;
            // switch between the empty view and the list
            case 2:
                if (fragment.locations.isEmpty())
                {
                    if(fragment.uploadButton != null)
                    {
                        fragment.uploadButton.hide();
                        fragment.uploadButton.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.floatUploadButton.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    if(fragment.uploadButton != null)
                    {
                        fragment.uploadButton.setVisibility(View.VISIBLE);
                        fragment.uploadButton.show();
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.floatUploadButton.setVisibility(View.GONE);
                    }
                }
                break;
            // cancel pending updates
            case 7:
                removeMessages(1);
                removeMessages(2);
                break;

            default:
                break;
        }
    }
}
