package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 内置特效项的名称、颜色和图标，在工作线程里从资源读出，再在主线程绑定到视图
 */
final class EffectViewData {

	final EffectTabView view;
	final String name;
	final int color;
	final Drawable drawable;

	EffectViewData(EffectTabView view, String name, int color, Drawable drawable) {
		this.view = view;
		this.name = name;
		this.color = color;
		this.drawable = drawable;
	}
}
