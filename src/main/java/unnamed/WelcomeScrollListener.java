package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvozo.boxxcam.activity.WelcomeActivity;

/**
 * 滑向最后一页时“进入”按钮随之淡入
 */
public class WelcomeScrollListener implements ViewPager.PageTransformer {
    final WelcomeActivity activity;

    public WelcomeScrollListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        View[] pages = WelcomeActivity.getGuideViews(activity);
        if (page == pages[pages.length - 1]) {
            WelcomeActivity.getEnterView(activity).setAlpha(Math.max(0f, 1f - Math.abs(position)));
        }
    }
}
