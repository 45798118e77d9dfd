package unnamed;

import android.util.Pair;

import java.util.List;

import rx.functions.Func1;

/**
 * 云端特效包：取出视图对应的特效项
 */
final class EffectViewBinder implements Func1<EffectTabView, Pair<EffectTabView, EffectItem>> {

	final List views;
	final EffectCategory category;

	EffectViewBinder(List views, EffectCategory category) {
		this.views = views;
		this.category = category;
	}

	@Override
	public Pair<EffectTabView, EffectItem> call(EffectTabView view) {
		int index = views.indexOf(view);
		return new Pair<>(view, category.effectPackage.getItems().get(index));
	}
}
