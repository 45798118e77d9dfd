package unnamed;

final class EffectChangedFilter implements Func<EffectTabView, Boolean> {

	final Effect2 category;

	EffectChangedFilter(Effect2 category) {
		this.category = category;
	}

	@Override
	public Boolean apply(EffectTabView view) {
		return (view.effectId != category.getId());
	}

}
