/*
 * Receives the mapped tab data on the main thread and writes it into each tab. When the stream
 * completes, it puts the tab at the expanded index into its tall state and then runs the finish
 * callback.
 */
package unnamed;

import android.view.View;

import java.util.List;

import rx.Subscriber;

final class EffectViewObserver extends Subscriber {

	final int expanded;
	final List views;
	final View.OnClickListener clickListener;
	final Runnable finishRunnable;
	final EffectCategory category;

	EffectViewObserver(int expanded, List views, View.OnClickListener clkListener, Runnable runnable, EffectCategory category) {
		this.expanded = expanded;
		this.views = views;
		this.clickListener = clkListener;
		this.finishRunnable = runnable;
		this.category = category;
	}

	// Applying effects to viewed EffectLyt
	@Override
	public void onNext(Object result) {
		applyItem((EffectViewData) result);
	}

	@Override
	public void onCompleted() {
		// A negative index means no tab is expanded. The overlays are shown only for a non-zero
		// index with an EffectPanelController as click listener.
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

	public void applyItem(EffectViewData data) {
		data.view.setContent(data.name, data.color, data.drawable);
		// Recording the category id lets EffectChangedFilter skip this tab on the next load of the
		// same category.
		data.view.effectId = category.getCategoryId();
		data.view.recycleOldBitmap = false;
	}
}
