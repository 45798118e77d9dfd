/*
 * Scrolls the category bar to its container's width, which reaches the end. It does this only
 * after the container has a width and while no category is selected.
 */
package unnamed;

class ScrollToEndRunnable implements Runnable {
  final EffectController host;

  ScrollToEndRunnable(EffectController host) {
    this.host = host;
  }

  @Override
  public void run() {
    int width = host.categoryContainer.getWidth();
    if (width != 0 && host.selectedCategory == null) {
      host.categoryScroll.smoothScrollTo(width, 0);
    }
  }
}
