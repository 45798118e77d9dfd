/*
 * Handles a tap on a watermark button: the button's tag becomes the bar's selection, the row
 * scrolls to it, any listener receives the full bitmap with its cached size, and the choice is
 * saved in the id###isLocal format.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.renvozo.boxxcam.bean.WaterMark;

class WatermarkClickListener implements View.OnClickListener {
    final WatermarkBar owner;

    WatermarkClickListener(WatermarkBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectedMark = (WaterMark) v.getTag();
        owner.scrollToSelected();
        if (owner.listener != null) {
            // The size is -1, -1 when sizeCache holds nothing for the mark, as for downloaded
            // marks.
            Pair<Integer, Integer> lt = owner.sizeCache.get(owner.selectedMark.getLocalBigPath());
            if (lt != null) owner.listener.onWatermarkSelected(owner.getSelectedBitmap(), lt.first,
                    lt.second);
            else {
                owner.listener.onWatermarkSelected(owner.getSelectedBitmap(), -1, -1);
            }
        }
        PreferenceUtils.putString("WATERMARK_TABLE", "WATERMARK_ID", owner.selectedMark.getId() + "###"
                + owner.selectedMark.isLocal());
    }
}
