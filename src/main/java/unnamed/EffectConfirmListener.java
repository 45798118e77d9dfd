package unnamed;

import android.view.View;

/**
 * Dialog listener in which confirm and cancel both call the host's onDownloadFailed for the stored
 * effect, so either button ends the same way.
 */
class EffectConfirmListener implements DialogActionListener {
  final EffectController host;
  final EffectCategory effect;

  EffectConfirmListener(EffectController host, EffectCategory effect) {
    this.host = host;
    this.effect = effect;
  }

  @Override
  public void onConfirm(View view) {
    host.onDownloadFailed(effect);
  }

  @Override
  public void onCancel(View view) {
    host.onDownloadFailed(effect);
  }
}
