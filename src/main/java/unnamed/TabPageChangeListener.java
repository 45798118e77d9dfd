/*
 * Forwards ViewPager page events to the listener that SlidingTabLayout.getPageChangeListener
 * returns for the tab layout. On selection it also scrolls the tab strip so the selected tab stays
 * clear of both screen edges. The last scroll state decides when that auto-scroll runs.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import com.renvozo.boxxcam.utils.SlidingTabLayout;

public class TabPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final SlidingTabLayout tabLayout;
  /**
   * Holds the last value from onPageScrollStateChanged; ViewPager uses 0 for idle, 1 for dragging
   * and 2 for settling.
   */
  private int scrollState;

  private TabPageChangeListener(SlidingTabLayout tabLayout)
  {
    this.tabLayout = tabLayout;
  }

  /**
   * The marker argument is ignored; this constructor only delegates to the private one.
   */
  public TabPageChangeListener(SlidingTabLayout tabLayout, TabSyntheticMarker marker)
  {
    this(tabLayout);
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {
    if (SlidingTabLayout.getPageChangeListener(this.tabLayout) != null)
      SlidingTabLayout.getPageChangeListener(this.tabLayout).onPageScrolled(i, v, i1);
  }

  @Override
  public void onPageScrollStateChanged(int i)
  {
    this.scrollState = i;
    if (SlidingTabLayout.getPageChangeListener(this.tabLayout) != null)
      SlidingTabLayout.getPageChangeListener(this.tabLayout).onPageScrollStateChanged(i);
  }

  @Override
  public void onPageSelected(int position) {
    // Auto-scroll is skipped while the user drags. Example: spacing 10, icon 90 and start 20 give
    // width 100; at position 5 with scrollX 0, left is 520, right is 750 and offset is 120, so on
    // a 720-pixel screen the strip scrolls 30 pixels right.
    if ((this.scrollState == 0) || (this.scrollState == 2))
    {
      int ndpadding = this.tabLayout.getResources().getDimensionPixelSize(R.dimen.effect_icon_space);
      int startpadding = this.tabLayout.getResources().getDimensionPixelSize(R.dimen.effect_category_icon_space);
      int width = ndpadding + this.tabLayout.getResources().getDimensionPixelSize(R.dimen.effect_icon_width);
      int leftChild = startpadding + width * position - this.tabLayout.getScrollX();
      int rightChild = leftChild + width + (int)(width * 1.3F);
      int offset = (int)(width * 1.2F);

      if (rightChild > ScreenUtils.getScreenWidth())
        this.tabLayout.smoothScrollBy(rightChild - ScreenUtils.getScreenWidth(), 0);
      else if (leftChild < offset) {
        this.tabLayout.smoothScrollBy(-(offset - leftChild), 0);
      }
    }

    if (SlidingTabLayout.getPageChangeListener(this.tabLayout) != null)
      SlidingTabLayout.getPageChangeListener(this.tabLayout).onPageSelected(position);
  }
}
