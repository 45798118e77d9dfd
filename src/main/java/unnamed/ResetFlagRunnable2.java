package unnamed;

class ResetFlagRunnable2 implements Runnable {
  final EffectController host;

  ResetFlagRunnable2(EffectController host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.animating = false;
  }
}
