package unnamed;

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
            LocalizedText<Integer, Integer> lt = owner.sizeCache.get(owner.selectedMark.getLocalBigPath());
            if (lt != null) owner.listener.onWatermarkSelected(owner.getSelectedBitmap(), lt.left,
                    lt.right);
            else {
                owner.listener.onWatermarkSelected(owner.getSelectedBitmap(), -1, -1);
            }
        }
        PreferenceUtils.putString2("WATERMARK_TABLE", "WATERMARK_ID", owner.selectedMark.getId() + "###"
                + owner.selectedMark.isLocal());
    }
}
