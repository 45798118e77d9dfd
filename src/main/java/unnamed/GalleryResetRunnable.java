/*
 * Runnable that sets the gallery's scroll state to 0 and only then repopulates it, so population
 * sees the reset state.
 */
package unnamed;

import com.renvozo.boxxcam.album.widget.Gallery;

public class GalleryResetRunnable implements Runnable {
    public GalleryResetRunnable(Gallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        Gallery.setScrollState(gallery, 0);
        gallery.populate();
    }

    final Gallery gallery;
}
