/*
 * Pager adapter serving a set of prebuilt page views. Each view is added to the container when
 * instantiated and removed when destroyed, and each page view serves as its own key object.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class CollagePagerAdapter extends PagerAdapter {
	final CollageConfirmActivity activity;
	final View[] pages;

	public CollagePagerAdapter(CollageConfirmActivity activity, View[] pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// The count is fixed at 2, so the pages array must hold at least two views.
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if ((object != null) && ((object instanceof View))) {
			((ViewPager) container).removeView((View) object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages[position]);
		return pages[position];
	}
}
