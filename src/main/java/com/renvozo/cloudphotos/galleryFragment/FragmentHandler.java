/*
 * Carries out the album fragment's deferred UI work, reading and changing its package-private
 * fields directly. Message 1 ends the refresh animation, attaches the pull listener and schedules
 * message 2. Message 2 chooses between the upload button and the empty view from the list contents
 * and pendingLoad. Message 3 shows the upload button, then falls into 7, which cancels pending
 * messages 1, 2 and 3.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.view.View;
import android.os.Handler;
import android.os.Message;

import com.renvozo.base.CpBaseActivity;

class FragmentHandler extends Handler {
    final AlbumMediaFragment fragment;

    FragmentHandler(AlbumMediaFragment initfragment) {
        fragment = initfragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
            break;

        case 1:
            if (fragment.listView != null) {
                fragment.listView.onRefreshComplete();
                CpBaseActivity.isRapidRepeat(500L);
                // This is where the pull listener is first attached, so pulls reach
                // PullRefreshListener only after a message 1 has run.
                fragment.listView.setOnRefreshListener(fragment.refreshListener);
            }
            fragment.handler.sendEmptyMessageDelayed(2, 100L);
            break;

        case 2:
            // A non-empty list shows the upload button, and an empty one shows the empty view.
            // While pendingLoad is set, both are hidden. Nothing changes before the views exist.
            if (!fragment.mediaList.isEmpty() && !fragment.pendingLoad) {
                if (fragment.uploadButton != null) {
                    fragment.uploadButton.setVisibility(View.VISIBLE);
                    fragment.uploadButton.show();
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.uploadFloatButton.setVisibility(View.GONE);
                }
            } else if (fragment.uploadButton != null) {
                fragment.uploadButton.hide();
                fragment.uploadButton.setVisibility(View.GONE);
                if (!fragment.pendingLoad) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.uploadFloatButton.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.uploadFloatButton.setVisibility(View.GONE);
                }
            }
            break;

        case 3:
            if (fragment.uploadButton != null) {
                fragment.uploadButton.setVisibility(View.VISIBLE);
                fragment.uploadButton.show();
            }
            // fall through

        case 7:
            // Message 7 is sent from onDestroy.
            fragment.handler.removeMessages(3);
            fragment.handler.removeMessages(1);
            fragment.handler.removeMessages(2);
            break;
        }
    }
}
