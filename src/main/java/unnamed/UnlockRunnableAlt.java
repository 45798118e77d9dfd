/*
 * Posted to release the host's click lock. It clears clickLocked, logging only in debug builds,
 * and touches no views or drawer state.
 */
package unnamed;

class UnlockRunnableAlt implements Runnable {
  final EffectController host;

  UnlockRunnableAlt(EffectController host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (EffectController.DEBUG) {
      Logger.debug("EffectController:click2", "点击解锁");
    }
    host.clickLocked = false;
  }
}
