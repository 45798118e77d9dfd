package unnamed;

class ResetAnimatingFlagRunnable implements Runnable {
  final EffectController host;

  ResetAnimatingFlagRunnable(EffectController host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.animating = false;
  }
}
