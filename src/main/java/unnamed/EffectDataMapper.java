package unnamed;

import android.content.res.TypedArray;

import java.util.List;

final class EffectDataMapper implements Func<EffectTabView, EffectViewData> {

	final List views;
	final Effect2 category;

	EffectDataMapper(List views, Effect2 category) {
		this.views = views;
		this.category = category;
	}

	@Override
	public EffectViewData apply(EffectTabView view) {
		final int index = views.indexOf(view);
		String[] titles = EffectTabView.resources
				.getStringArray(EffectTabView.getSelectedIcon(category.type));
		TypedArray colors = EffectTabView.resources
				.obtainTypedArray(EffectTabView.getNormalIcon(category.type));
		TypedArray drawables = EffectTabView.resources
				.obtainTypedArray(EffectTabView.getPressedIcon(category.type));
		EffectViewData data = new EffectViewData(view, titles[index],
				colors.getColor(index, 0), drawables.getDrawable(index));
		colors.recycle();
		drawables.recycle();
		return data;
	}
}
