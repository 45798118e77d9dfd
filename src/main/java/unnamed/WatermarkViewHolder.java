/*
 * Row holder for the watermark settings list: the icon and label views and the WaterMark the row
 * shows, which WatermarkItemClickListener reads back when the row is tapped.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.boxxcam.activity.SettingsWatermarkActivity;
import com.renvozo.boxxcam.bean.WaterMark;

public class WatermarkViewHolder {
	ImageView icon;
	TextView label;
	WaterMark watermark;
	final SettingsWatermarkActivity activity;

	WatermarkViewHolder(SettingsWatermarkActivity activity) {
		this.activity = activity;
	}
}
