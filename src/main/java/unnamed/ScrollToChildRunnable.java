/*
 * Runs a deferred click: takes the item container's child at index and passes it, the value and
 * the end callback to the host's onItemClicked.
 */
package unnamed;

class ScrollToChildRunnable implements Runnable {
  final EffectController host;
  final int index;
  final int value;
  final Runnable onEnd;

  ScrollToChildRunnable(EffectController host, int index, int value, Runnable onEnd) {
    this.host = host;
    this.index = index;
    this.value = value;
    this.onEnd = onEnd;
  }

  @Override
  public void run() {
    host.onItemClicked(host.itemContainer.getChildAt(index), value, onEnd);
  }
}
