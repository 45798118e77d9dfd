/*
 * Layout parameters for gallery children, combining page placement data with the standard width
 * and height.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.renvozo.boxxcam.album.widget.Gallery;

 public class GalleryLayoutParams extends ViewGroup.LayoutParams {

     /**
      * Programmatic children fill the parent in both dimensions and start with a width factor of
      * 0.
      */
     public GalleryLayoutParams() {
         super(MATCH_PARENT, MATCH_PARENT);
         widthFactor = 0F;
     }

     /**
      * Inflated children read gravity from index 0 of the gallery's layout attribute set, falling
      * back to 48, and recycle the TypedArray afterwards.
      */
     public GalleryLayoutParams(Context context, AttributeSet attrs) {
         super(context, attrs);
         widthFactor = 0F;
         TypedArray a = context.obtainStyledAttributes(attrs, Gallery.getLayoutAttrs());
         gravity = a.getInteger(0, 48);
         a.recycle();
     }

     public float widthFactor;
     public int gravity;
     public boolean isDecor;
     public int position;
     public int childIndex;
     public boolean needsMeasure;
}
