package com.renvozo.boxxcam.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppConfig;
import android.support.v4.view.PagerAdapter;
import unnamed.TabClickListener;
import unnamed.TabPageChangeListener;
import unnamed.TabViewProvider;

/**
 * To be used with ViewPager to provide a tab strip component.
 * <p>
 * To use the component, simply add it to your view hierarchy and set its inner layout. Then in your
 * {@link android.app.Activity} or {@link android.support.v4.app.Fragment} call
 * {@link #setViewPager(android.support.v4.view.ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final boolean DEBUG = AppConfig.debug;

    private final int tabOffset;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private LinearLayout innerLayout;
    private TabViewProvider customTabView;

    // Accessors used by the page change and tab click listeners.
    public static ViewPager.OnPageChangeListener getPageChangeListener(SlidingTabLayout layout) {
        return layout.onPageChangeListener;
    }

    public static LinearLayout getInnerLayout(SlidingTabLayout layout) {
        return layout.innerLayout;
    }

    public static ViewPager getViewPager(SlidingTabLayout layout) {
        return layout.viewPager;
    }

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Tab scroll inset of 24 dp in pixels, e.g. 48 px at density 2.0. A scrolled-to tab sits
        // this far in from the left edge.
        tabOffset = (int) (24 * getResources().getDisplayMetrics().density);
    }


    /**
     * Set the custom {@link ViewPager.OnPageChangeListener} which can be used to listen on ViewPager page changes.
     *
     * @param listener listener to set
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setCustomTabView(TabViewProvider provider) {
        this.customTabView = provider;
    }

    public void setInnerLayout(LinearLayout layout) {
        innerLayout = layout;
    }

    /**
     * Set the {@link ViewPager} to use with this layout.
     *
     * @param pager the ViewPager to use
     */
    public void setViewPager(ViewPager pager) {
        // setInnerLayout must be called first. Old tabs are cleared so repeated calls do not stack
        // duplicate tabs, and a null pager leaves the strip empty.
        innerLayout.removeAllViews();

        viewPager = pager;
        if (pager != null) {
            // This replaces any listener already set on the pager. Page changes are then routed
            // through this layout.
            pager.setOnPageChangeListener(new TabPageChangeListener(this, null));
            populateTabs();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setCustomTabView(TabViewProvider)} or it returns no view.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // If we're running on Honeycomb or newer, then we can used the Theme's
            // selectableItemBackground to ensure that the View has a pressed state
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            textView.setBackgroundResource(outValue.resourceId);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
            textView.setAllCaps(true);
        }

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    /**
     * Adds one tab per adapter page, in adapter order, so child i of the inner layout is page i.
     * scrollToTab relies on that mapping. The pager must already have an adapter.
     */
    private void populateTabs() {
        final PagerAdapter adapter = viewPager.getAdapter();
        // One click listener instance is shared by every tab.
        final TabClickListener tabClickListener = new TabClickListener(this, null);

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;

            if (customTabView != null) {
                // If there is a custom tab view, try and get a View from the delegate
                tabView = customTabView.getTabView(i);
            }

            if (tabView == null) {
                // If we didn't get a custom tab view, create a default one
                TextView defaultTabView = createDefaultTabView(getContext());
                defaultTabView.setText(adapter.getPageTitle(i));
                tabView = defaultTabView;
            }

            // Set the listener.
            tabView.setOnClickListener(tabClickListener);

            innerLayout.addView(tabView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager != null) {
            // Brings the pager's current tab into view once this layout is attached.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int position, int positionOffset) {
        final int tabStripChildCount = innerLayout.getChildCount();
        // Positions with no matching child are ignored, e.g. before tabs are populated.
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }

        View selectedChild = innerLayout.getChildAt(position);
        if (selectedChild != null) {
            // Tab left 300 px, offset 0, tabOffset 48 gives a target of 252.
            int targetScrollX = selectedChild.getLeft() + positionOffset - tabOffset;
            scrollTo(targetScrollX, 0);
        }
    }
}
