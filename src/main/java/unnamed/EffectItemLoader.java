package unnamed;

import rx.functions.Func1;

/**
 * 绑定前把特效项恢复到未选中的大小（主线程）
 */
final class EffectItemLoader implements Func1<EffectTabView, EffectTabView> {

	@Override
	public EffectTabView call(EffectTabView view) {
		view.resetSizes();
		return view;
	}
}
