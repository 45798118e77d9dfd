package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.renvozo.boxxcam.album.widget.Gallery;

public class GalleryAccessibilityDelegate extends fb {

    private boolean hasMultiplePages() {
        return Gallery.adapterOf(gallery) != null && Gallery.adapterOf(gallery).getCount() > 1;
    }

    @Override
    public void a(View host, ij info) {
        super.a(host, info);
        info.a(ViewPager.class.getName());
        info.a(hasMultiplePages());

        if (gallery.canScrollHorizontally(1))
            info.a(4096);
        if (gallery.canScrollHorizontally(-1))
            info.a(8192);
    }

    @Override
    public boolean a(View host, int action, Bundle args) {
        if (super.a(host, action, args))
            return true;

        switch (action) {
            case 4096: {
                if (gallery.canScrollHorizontally(1)) {
                    gallery.setCurrentItem(Gallery.currentItemOf(gallery) + 1);
                    return true;
                } else {
                    return false;
                }
            }
            case 8192: {
                if (gallery.canScrollHorizontally(-1)) {
                    gallery.setCurrentItem(Gallery.currentItemOf(gallery) - 1);
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void d(View host, AccessibilityEvent event) {
        super.d(host, event);
        event.setClassName(ViewPager.class.getName());
        final ji recordCompat = ji.a();
        recordCompat.a(hasMultiplePages());
        if (event.getEventType() == 4096 && Gallery.adapterOf(gallery) != null) {
            recordCompat.a(Gallery.adapterOf(gallery).getCount());
            recordCompat.b(Gallery.currentItemOf(gallery));
            recordCompat.c(Gallery.currentItemOf(gallery));
        }
    }

    final Gallery gallery;

    public GalleryAccessibilityDelegate(Gallery gallery) {

        super();
        this.gallery = gallery;
    }
}
