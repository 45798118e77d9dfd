/*
 * Feeds an adapter view with watermark choices taken from the activity's watermark list, plus an
 * extra first row meaning no watermark, so row n shows watermark n-1. getView binds each row
 * through a WatermarkViewHolder kept in the view's tag. It shows a label on row 0 and an icon
 * elsewhere, and highlights the row that matches the activity's selected watermark.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.boxxcam.activity.SettingsWatermarkActivity;
import com.renvozo.boxxcam.bean.WaterMark;

public class WatermarkAdapter extends BaseAdapter {
	final SettingsWatermarkActivity activity;

	public WatermarkAdapter(SettingsWatermarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, hiding even the first row; e.g. three watermarks give four
		// rows.
		return SettingsWatermarkActivity.getWaterMarks(this.activity) == null ? 0
				: SettingsWatermarkActivity.getWaterMarks(this.activity).size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 has no item; e.g. row 2 returns the watermark at index 1.
		if ((position == 0) || (SettingsWatermarkActivity.getWaterMarks(this.activity) == null)) {
			return null;
		}
		return SettingsWatermarkActivity.getWaterMarks(this.activity).get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		if (position == 0) {
			return 0L;
		}
		// Row 0 gets id 0, other rows get -1 when there is no list, and otherwise each gets the
		// watermark's own id.
		return SettingsWatermarkActivity.getWaterMarks(this.activity) == null ? -1L
				: ((WaterMark) SettingsWatermarkActivity.getWaterMarks(this.activity).get(position - 1))
						.getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row inflates the layout and builds its holder; recycled rows reuse the holder
		// in their tag.
		if (convertView == null) {
			convertView = View
					.inflate(this.activity, R.layout.item_watermark, null);
			WatermarkViewHolder viewHolder = new WatermarkViewHolder(
					this.activity);
			viewHolder.icon = ((ImageView) convertView
					.findViewById(R.id.iv_watermark));
			viewHolder.label = ((TextView) convertView
					.findViewById(R.id.tv_watermark));
			convertView.setTag(viewHolder);
		}
		WatermarkViewHolder viewHolder = (WatermarkViewHolder) convertView
				.getTag();
		if (position == 0) {
			viewHolder.watermark = null;
		} else {
			viewHolder.watermark = ((WaterMark) getItem(position));
		}
		if (position == 0) {
			viewHolder.label.setVisibility(View.VISIBLE);
			viewHolder.icon.setVisibility(View.INVISIBLE);
			viewHolder.watermark = null;
		} else {
			viewHolder.label.setVisibility(View.INVISIBLE);
			viewHolder.icon.setVisibility(View.VISIBLE);
		}
		// Resets the background on every bind so a recycled row does not keep an earlier
		// highlight.
		convertView.setBackgroundResource(2130838225);
		if ((SettingsWatermarkActivity.getSelectedWaterMark(this.activity) == null) && (position == 0)) {
			convertView.setBackgroundColor(this.activity.getResources()
					.getColor(2131296399));
		}
		// This is a reference comparison, and because row 0 holds a null watermark, a null
		// selection also highlights row 0 here.
		if (SettingsWatermarkActivity.getSelectedWaterMark(this.activity) == viewHolder.watermark) {
			convertView.setBackgroundColor(this.activity.getResources()
					.getColor(2131296399));
		}
		WatermarkViewHolder value = (WatermarkViewHolder) convertView.getTag();
		// The helper is asked for a bitmap even on row 0, with a null watermark, though the icon
		// is hidden there.
		value.icon.setImageBitmap(SettingsWatermarkActivity.getWaterMarkHelper(this.activity).getBitmap(
				value.watermark));
		return convertView;
	}
}
