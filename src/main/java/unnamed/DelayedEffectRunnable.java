/*
 * Stores the arguments of a smoothScrollToItem call, so the call can be posted and run later with
 * the same position, end callback, animate flag and three int values.
 */
package unnamed;

class DelayedEffectRunnable implements Runnable {
  final EffectController host;
  final int position;
  final boolean animate;
  final Runnable onEnd;
  final int x, y, z;

  DelayedEffectRunnable(
      EffectController host,
      int position,
      Runnable onEnd,
      boolean animate, int x, int y, int z) {
    this.host = host;
    this.position = position;
    this.onEnd = onEnd;
    this.animate = animate;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public void run() {
    host.smoothScrollToItem(position, onEnd, animate, x, y, z);
  }
}
