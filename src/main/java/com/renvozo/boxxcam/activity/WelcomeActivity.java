/*
 * Shows a four-page welcome guide in a ViewPager, with one indicator icon per page and an enter
 * button on the last page. Separate listener and adapter classes get at this activity's private
 * views and resource id arrays only through the static accessors. The current page is saved on
 * rotation and restored into the indicators. A static flag records whether an instance exists
 * between onCreate and onDestroy.
 */
package com.renvozo.boxxcam.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.boxxcam.R;
import com.umeng.analytics.MobclickAgent;

import unnamed.WelcomeEnterClickListener;
import unnamed.WelcomePageChangeListener;
import unnamed.WelcomePagerAdapter;
import unnamed.WelcomeScrollListener;

public class WelcomeActivity extends BaseActivity {

    private ViewPager gallery;
    private View view;
    private View view2;
    /**
     * Each of the three resource id arrays has one entry per guide page, indexed by page position,
     * matching the four indicator slots.
     */
    private int[] selectedIconIds = new int[] {
            2130837973,
            2130837974,
            2130837975,
            2130837976
    };
    private int[] normalIconIds = new int[] {
            2130837977,
            2130837978,
            2130837979,
            2130837980
    };
    private int[] layoutIds = new int[] {
            2130968656,
            2130968657,
            2130968658,
            2130968659
    };

    /**
     * Only the last slot is filled in initView; the other entries stay null here.
     */
    private View[] guideViews = new View[4];
    private ImageView[] indicatorIcons = new ImageView[layoutIds.length];
    /**
     * -1 means no saved state; onCreate replaces it with the page stored under "POS".
     */
    private int savedPosition = -1;
    private static String appId = "YOUR_APP_ID";

    /**
     * Static, so it is shared by all instances: set in onCreate, cleared in onDestroy and read
     * through isActive.
     */
    private static boolean access = false;

    /**
     * Static bridges like this let the external listener classes rebind the enter views and read
     * the private arrays and views.
     */
    public static void bindPageOf(WelcomeActivity activity, View page) {
        activity.bindPage(page);
    }

    public static int[] getSelectedIconIds(WelcomeActivity activity) {
        return activity.selectedIconIds;
    }

    public static View[] getGuideViews(WelcomeActivity activity) {
        return activity.guideViews;
    }

    public static int[] getLayoutIds(WelcomeActivity activity) {
        return activity.layoutIds;
    }

    public static View getEnterView(WelcomeActivity activity) {
        return activity.view;
    }

    public static View getEnterAnimView(WelcomeActivity activity) {
        return activity.view2;
    }

    public static ViewPager getGallery(WelcomeActivity activity) {
        return activity.gallery;
    }

    public static int[] getNormalIconIds(WelcomeActivity activity) {
        return activity.normalIconIds;
    }

    public static ImageView[] getIndicatorIcons(WelcomeActivity activity) {
        return activity.indicatorIcons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("POS");
        }
        super.onCreate(savedInstanceState);
        access = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WelcomeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WelcomeActivity");
    }

    @Override
    protected void initView() {
        setContentView(2130968613);
        indicatorIcons[0] = ((ImageView) findViewById(R.id.indicator0));
        indicatorIcons[1] = ((ImageView) findViewById(R.id.indicator1));
        indicatorIcons[2] = ((ImageView) findViewById(R.id.indicator2));
        indicatorIcons[3] = ((ImageView) findViewById(R.id.indicator3));
        gallery = (ViewPager) findViewById(R.id.guide_gallery);

        // The last guide page is inflated eagerly so its enter views exist and are wired before
        // the adapter is attached.
        guideViews[normalIconIds.length - 1] = View.inflate(this, layoutIds[normalIconIds.length - 1], null);
        bindPage(guideViews[normalIconIds.length - 1]);

        // Page 0 keeps the layout's default indicator look, so a restored position of 0 needs no
        // change. For example, with savedPosition 2, indicator 0 is reset to the other drawable
        // and indicator 2 gets the highlighted one.
        if (savedPosition > 0) {
            indicatorIcons[0].setBackgroundResource(2130837971);
            indicatorIcons[savedPosition].setBackgroundResource(2130837972);
        }

        gallery.setAdapter(new WelcomePagerAdapter(this));
        gallery.setPageTransformer(false, new WelcomeScrollListener(this));
        gallery.setOnPageChangeListener(new WelcomePageChangeListener(this));

    }

    /**
     * Keeps the enter view and its companion animated view from the given page; only the first
     * view gets the click listener.
     */
    private void bindPage(View page) {
        view = page.findViewById(R.id.enter);
        view2 = page.findViewById(R.id.enter2);

        view.setOnClickListener(new WelcomeEnterClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener on view2's animator and then its animation, so no callback reaches
        // this destroyed activity.
        access = false;
        // 去掉动画监听器
        view2.animate().setListener(null);
        // 取消动画
        view2.clearAnimation();
    }

    /**
     * The body is empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    public static boolean isActive() {
        return access;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The page stored here is read back in onCreate when the activity is recreated.
        outState.putInt("POS", gallery.getCurrentItem());
    }
}
