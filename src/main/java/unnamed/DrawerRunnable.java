/*
 * Posted to open or close the host's drawer view, which must be a SlidingDrawer. Opening clears
 * its collapsed state; otherwise close is called.
 */
package unnamed;

import com.renvozo.boxxcam.widget.SlidingDrawer;

class DrawerRunnable implements Runnable {
  final EffectController host;
  final boolean open;

  DrawerRunnable(EffectController host, boolean open) {
    this.host = host;
    this.open = open;
  }

  @Override
  public void run() {
    if (open) {
      ((SlidingDrawer) host.drawerView).setCollapsed(false);
    } else {
      ((SlidingDrawer) host.drawerView).close();
    }
  }
}
