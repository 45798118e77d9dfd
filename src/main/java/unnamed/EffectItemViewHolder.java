/*
 * Caches the views of one effect list row, so a recycled row can be rebound without repeating the
 * findViewById lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class EffectItemViewHolder {
	View container;

	/**
	 * 背景图
	 */
	ImageView thumbnail;

	/**
	 * 右上角的图标，下载的，加载过程中的动态图
	 */
	public ImageView badge;

	/**
	 * 主标题
	 */
	TextView title;

	/**
	 * 副标题
	 */
	TextView subtitle;

	/**
	 * new标记
	 */
	View newTag;

	EffectItemViewHolder() {
	}
}
