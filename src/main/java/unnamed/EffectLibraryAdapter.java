/*
 * List adapter for the effect library, backed by the activity's effect package list. The count and
 * items are read again from EffectLibraryActivity.getEffectPackages on every call, so they reflect
 * the list's current contents. getView inflates a row only when no recycled view is offered. It
 * caches the row's views in an EffectItemViewHolder stored as the view tag, then binds the banner
 * image, corner badge, localized title and subtitle, and the new tag.
 */
package unnamed;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.EffectLibraryActivity;

public class EffectLibraryAdapter extends BaseAdapter {
	final EffectLibraryActivity activity;

	private EffectLibraryAdapter(EffectLibraryActivity activity) {
		this.activity = activity;
	}

	public EffectLibraryAdapter(EffectLibraryActivity activity, BackClickListener none) {
		this(activity);
	}

	@Override
	public int getCount() {
		return EffectLibraryActivity.getEffectPackages(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return EffectLibraryActivity.getEffectPackages(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EffectItemViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_effect_list, null);
			viewHolder = new EffectItemViewHolder();
			viewHolder.container = convertView.findViewById(R.id.effect_item_container);
			// The row keeps a 1242:662 width-to-height ratio: a 1080 px screen gives 1080*662/1242
			// = 575.66, truncated to 575.
			viewHolder.container.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth() * 662f / 1242f);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.effect_badge_image);
			viewHolder.badge = (ImageView) convertView.findViewById(R.id.effect_corner_mark);
			viewHolder.title = (TextView) convertView.findViewById(R.id.effect_title_text);
			viewHolder.subtitle = (TextView) convertView.findViewById(R.id.effect_subtitle_text);
			viewHolder.newTag = convertView.findViewById(R.id.effect_new_tag_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EffectItemViewHolder) convertView.getTag();
		}
		EffectPackage effectPackage = (EffectPackage) getItem(position);

		//图片
		viewHolder.thumbnail.setTag(effectPackage.bannerImage);
		// The image source is set as the view's tag just before this call, which receives only the
		// view.
		BitmapPool.getInstance().displayImage(viewHolder.thumbnail);

		//右上角的“见下载图标和动态下载图标”
		EffectLibraryActivity.applyBadge(viewHolder, effectPackage);

		//文字
		Pair<String, String> localizedText = EffectCloudManager.getLocalized(effectPackage.localizedTexts);
		// The pair's first value is the title and its second value is the subtitle.
		viewHolder.title.setText((CharSequence) localizedText.first);
		viewHolder.subtitle.setText((CharSequence) localizedText.second);

		//new
		viewHolder.newTag.setVisibility(effectPackage.isNew() ? View.VISIBLE : View.GONE);
		return convertView;
	}

}
