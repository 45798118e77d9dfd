/*
 * Presents a Gallery to accessibility services as a ViewPager: node info and events carry the
 * ViewPager class name and are marked scrollable only when the adapter holds more than one item,
 * and actions 4096 and 8192 are offered and carried out only in the direction
 * canScrollHorizontally allows, by moving setCurrentItem one item forward or back.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.renvozo.boxxcam.album.widget.Gallery;

public class GalleryAccessibilityDelegate extends AccessibilityDelegateCompat {

    /**
     * False when no adapter is set or it holds zero or one item.
     */
    private boolean hasMultiplePages() {
        return Gallery.adapterOf(gallery) != null && Gallery.adapterOf(gallery).getCount() > 1;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());

        if (gallery.canScrollHorizontally(1))
            info.addAction(4096);
        if (gallery.canScrollHorizontally(-1))
            info.addAction(8192);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Standard actions handled by the base delegate win; the switch only sees actions it
        // declined.
        if (super.performAccessibilityAction(host, action, args))
            return true;

        switch (action) {
            case 4096: {
                if (gallery.canScrollHorizontally(1)) {
                    // Checked again at execution time, so the action does nothing and returns
                    // false once no further item lies that way.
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
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
        recordCompat.setScrollable(hasMultiplePages());
        // Only events of type 4096 with an adapter get counts; e.g. 5 items with item 2 shown
        // gives count 5, from and to index 2.
        if (event.getEventType() == 4096 && Gallery.adapterOf(gallery) != null) {
            recordCompat.setItemCount(Gallery.adapterOf(gallery).getCount());
            recordCompat.setFromIndex(Gallery.currentItemOf(gallery));
            recordCompat.setToIndex(Gallery.currentItemOf(gallery));
        }
    }

    final Gallery gallery;

    public GalleryAccessibilityDelegate(Gallery gallery) {

        super();
        this.gallery = gallery;
    }
}
