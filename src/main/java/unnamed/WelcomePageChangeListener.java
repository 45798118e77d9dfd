package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.renvozo.boxxcam.activity.WelcomeActivity;

/**
 * 翻页时点亮当前页的指示图标
 */
public class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final WelcomeActivity activity;

    public WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ImageView[] icons = WelcomeActivity.getIndicatorIcons(activity);
        for (int i = 0; i < icons.length; i++) {
            icons[i].setBackgroundResource(i == position ? WelcomeActivity.getSelectedIconIds(activity)[i]
                    : WelcomeActivity.getNormalIconIds(activity)[i]);
        }
    }
}
