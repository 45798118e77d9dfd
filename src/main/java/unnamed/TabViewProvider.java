/*
 * Supplies the view to show for a tab at a given integer position.
 */
package unnamed;

import android.view.View;

public abstract interface TabViewProvider
{
  public abstract View getTabView(int paramInt);
}
