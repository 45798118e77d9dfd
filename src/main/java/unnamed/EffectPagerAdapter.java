/*
 * ViewPager adapter that shows one large preview image per effect of an EffectPackageActivity. It
 * reads the effect list through EffectPackageActivity.getEffects on every call, so the page count
 * follows that list.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvozo.boxxcam.activity.EffectPackageActivity;

public class EffectPagerAdapter extends PagerAdapter {
    final EffectPackageActivity activity;

    public EffectPagerAdapter(EffectPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return EffectPackageActivity.getEffects(activity).size();
    }
        
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object for each page is the root view that instantiateItem returns, so an
        // identity check is enough.
        return object == view;
    }
        
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_effect_preview, container, false);
        // Inflate was called with attachToRoot false, so the adapter must add the page to the
        // container itself.
        container.addView(view);
        ImageView img = (ImageView) view.findViewById(R.id.iv_preview);
        // The effect's bigImage goes into the view tag before displayImage runs, because that call
        // receives only the view.
        img.setTag(EffectPackageActivity.getEffects(activity).get(position).bigImage);
        BitmapPool.getInstance().displayImage(img);
        if (EffectPackageActivity.isDebug()) Logger.info("EffectPackageActivity", "instantiateItem() [position: " + position + "]");
        return view;
    }
        
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
        if (EffectPackageActivity.isDebug()) Logger.info("EffectPackageActivity", "destroyItem() [position: " + position + "]");
    }
}
