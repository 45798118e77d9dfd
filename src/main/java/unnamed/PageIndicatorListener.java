/*
 * Keeps two page indicator images in step with the pager: on each selection both reset to normal,
 * then the selected one is highlighted.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	final CollageConfirmActivity activity;
	final ImageView[] indicators;

	public PageIndicatorListener(CollageConfirmActivity activity, ImageView[] indicators) {
		this.activity = activity;
		this.indicators = indicators;
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		indicators[0].setImageResource(R.drawable.bg_indicator_normal);
		indicators[1].setImageResource(R.drawable.bg_indicator_normal);
		// The position indexes the array directly, so it must be 0 or 1 to match the two
		// indicators.
		indicators[position].setImageResource(R.drawable.bg_indicator_selected);
	}

	public void onPageScrollStateChanged(int state) {
	}
}
