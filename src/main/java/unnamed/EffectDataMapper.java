/*
 * Builds the title, colour and icon for one tab view by reading the category type's three resource
 * arrays at the view's position in the shared list.
 */
package unnamed;

import android.content.res.TypedArray;

import java.util.List;

import rx.functions.Func1;

final class EffectDataMapper implements Func1<EffectTabView, EffectViewData> {

	final List views;
	final EffectCategory category;

	EffectDataMapper(List views, EffectCategory category) {
		this.views = views;
		this.category = category;
	}

	@Override
	public EffectViewData call(EffectTabView view) {
		// The view's position in the list is the index into all three arrays, so each array needs
		// an entry for every bound view.
		final int index = views.indexOf(view);
		String[] titles = EffectTabView.resources
				.getStringArray(EffectTabView.getSelectedIcon(category.type));
		TypedArray colors = EffectTabView.resources
				.obtainTypedArray(EffectTabView.getNormalIcon(category.type));
		TypedArray drawables = EffectTabView.resources
				.obtainTypedArray(EffectTabView.getPressedIcon(category.type));
		EffectViewData data = new EffectViewData(view, titles[index],
				colors.getColor(index, 0), drawables.getDrawable(index));
		// Both TypedArrays are recycled once the colour and the drawable have been read from them.
		colors.recycle();
		drawables.recycle();
		return data;
	}
}
