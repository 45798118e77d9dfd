/*
 * Passes only tab views whose effectId differs from the category id, so views already bound to
 * that category are skipped.
 */
package unnamed;

import rx.functions.Func1;

final class EffectChangedFilter implements Func1<EffectTabView, Boolean> {

	final EffectCategory category;

	EffectChangedFilter(EffectCategory category) {
		this.category = category;
	}

	@Override
	public Boolean call(EffectTabView view) {
		return (view.effectId != category.getCategoryId());
	}

}
