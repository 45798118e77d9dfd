package unnamed;

/**
 * 绑定前把特效项恢复到未选中的大小（主线程）
 */
final class EffectItemLoader {

	public EffectTabView call(EffectTabView view) {
		view.resetSizes();
		return view;
	}
}
