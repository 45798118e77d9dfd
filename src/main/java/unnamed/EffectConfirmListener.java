package unnamed;

import android.view.View;

class EffectConfirmListener implements DialogActionListener {
  final EffectController host;
  final Effect2 effect;

  EffectConfirmListener(EffectController host, Effect2 effect) {
    this.host = host;
    this.effect = effect;
  }

  @Override
  public void onConfirm(View view) {
    host.updateEffect(effect);
  }

  @Override
  public void onCancel(View view) {
    host.updateEffect(effect);
  }
}
