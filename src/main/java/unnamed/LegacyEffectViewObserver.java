package unnamed;

import android.util.Pair;
import android.view.View;

import java.util.List;

import rx.Subscriber;

/**
 * 把云端特效包的特效项绑定到视图，完成后展开选中项
 */
final class LegacyEffectViewObserver extends Subscriber<Pair<EffectTabView, EffectItem>> {

	final int expanded;
	final List views;
	final View.OnClickListener clickListener;
	final Runnable finishRunnable;
	final EffectCategory category;

	LegacyEffectViewObserver(int expanded, List views, View.OnClickListener clkListener, Runnable runnable, EffectCategory category) {
		this.expanded = expanded;
		this.views = views;
		this.clickListener = clkListener;
		this.finishRunnable = runnable;
		this.category = category;
	}

	@Override
	public void onNext(Pair<EffectTabView, EffectItem> binding) {
		binding.first.bindTemplate(binding.second);
		binding.first.effectId = category.getCategoryId();
		binding.first.recycleOldBitmap = true;
	}

	@Override
	public void onCompleted() {
		if (expanded >= 0) {
			((EffectTabView) views.get(expanded)).setExpanded(
					(clickListener instanceof EffectPanelController) && (expanded != 0));
		}

		if (finishRunnable != null) {
			finishRunnable.run();
		}
	}

	@Override
	public void onError(Throwable e) {
	}
}
