package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.boxxcam.activity.WelcomeActivity;

/**
 * 欢迎页的引导页，每页在第一次显示时才加载；最后一页带“进入”按钮
 */
public class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;

    public WelcomePagerAdapter(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return WelcomeActivity.getLayoutIds(activity).length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View[] pages = WelcomeActivity.getGuideViews(activity);
        if (pages[position] == null) {
            pages[position] = View.inflate(activity, WelcomeActivity.getLayoutIds(activity)[position], null);
            if (position == pages.length - 1) {
                WelcomeActivity.bindPageOf(activity, pages[position]);
            }
        }
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
