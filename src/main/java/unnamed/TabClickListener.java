/*
 * Switches a sliding tab layout's view pager to the page of whichever tab view was clicked.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.utils.SlidingTabLayout;

public class TabClickListener
  implements View.OnClickListener
{
  final SlidingTabLayout tabLayout;

  private TabClickListener(SlidingTabLayout tabLayout)
  {
    this.tabLayout = tabLayout;
  }

  public TabClickListener(SlidingTabLayout tabLayout, TabSyntheticMarker marker)
  {
    this(tabLayout);
  }

  @Override
  public void onClick(View v) {
    // Matches the clicked view by identity against each child of the inner tab strip, and the
    // child's index becomes the page index; a view that is not a direct child changes nothing.
    for (int i = 0; i < SlidingTabLayout.getInnerLayout(this.tabLayout).getChildCount(); i++)
      if (v == SlidingTabLayout.getInnerLayout(this.tabLayout).getChildAt(i)) {
        // Passing false jumps straight to the page without a smooth scroll.
        SlidingTabLayout.getViewPager(this.tabLayout).setCurrentItem(i, false);
        break;
      }
  }
}
