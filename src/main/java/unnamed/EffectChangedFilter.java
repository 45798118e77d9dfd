package unnamed;

final class EffectChangedFilter {

	final EffectCategory category;

	EffectChangedFilter(EffectCategory category) {
		this.category = category;
	}

	public Boolean call(EffectTabView view) {
		return (view.effectId != category.getCategoryId());
	}

}
