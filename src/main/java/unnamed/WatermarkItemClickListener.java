/*
 * Handles a tap in the watermark list by reading the row's WatermarkViewHolder from the view tag,
 * saving its watermark through WatermarkBar and closing the screen with onBackPressed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.renvozo.boxxcam.activity.SettingsWatermarkActivity;

public class WatermarkItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsWatermarkActivity activity;

	public WatermarkItemClickListener(SettingsWatermarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = view.getTag();
		// Rows without that holder in their tag are ignored and the screen stays open; instanceof
		// already rejects null.
		if ((obj == null) || (!(obj instanceof WatermarkViewHolder))) {
			return;
		}
		WatermarkBar.saveSelection(((WatermarkViewHolder) obj).watermark);

		this.activity.onBackPressed();
	}
}
