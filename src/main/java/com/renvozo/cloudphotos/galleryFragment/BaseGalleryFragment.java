/*
 * Abstract contract for gallery fragments. Subclasses hold an album, refresh and scroll their
 * views, and read the context that setContext stores.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.renvozo.cloudphotos.galleryBean.Album;

public abstract class BaseGalleryFragment extends Fragment {

    protected Context context;

    public abstract void finishRefresh();

    public abstract Album getAlbum();

    public abstract void scrollToTop();

    public abstract void setAlbum(Album album);

    /**
     * The context field stays null until this is called.
     */
    protected void setContext(Context context1) {
        this.context = context1;
    }

    protected abstract void updateView(boolean flag);
}
