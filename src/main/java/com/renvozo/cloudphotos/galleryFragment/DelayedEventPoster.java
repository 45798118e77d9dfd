/*
 * Runnable that, when run, posts one MessageEvent to the default EventBus. The event carries
 * AlbumMediaFragment.TAG along with the stored string, flag and integer type.
 */
package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryEvent.MessageEvent;

import de.greenrobot.event.EventBus;

class DelayedEventPoster implements Runnable {
    final String tag;
    final boolean flag;
    final AlbumMediaFragment fragment;
    final int type;

    DelayedEventPoster(AlbumMediaFragment initfragment, String initstring, boolean flag1, int k) {
        fragment = initfragment;
        tag = initstring;
        flag = flag1;
        type = k;
    }

    @Override
    public void run() {
        try {
            EventBus.getDefault().post(new MessageEvent(AlbumMediaFragment.TAG, tag, flag, Integer.valueOf(type)));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
