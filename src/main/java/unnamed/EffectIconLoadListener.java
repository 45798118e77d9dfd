package unnamed;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * 特效图标下载完成后显示图标和名称
 */
class EffectIconLoadListener implements ImageLoader.ImageListener {

	final EffectTabView owner;

	EffectIconLoadListener(EffectTabView owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response != null && response.getBitmap() != null) {
			owner.titleView.setVisibility(View.VISIBLE);
			owner.iconView.setVisibility(View.VISIBLE);
			owner.iconView.setImageBitmap(response.getBitmap());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
