/*
 * Shows the list of watermarks from WaterMarkManager and scrolls it so the default mark from
 * WatermarkBar.pickDefaultMark is near the top. Row clicks go to WatermarkItemClickListener. The
 * static getters expose the list, the selected mark and the WatermarkBar to outside code, and the
 * adapter and listener are both given this activity.
 */
package com.renvozo.boxxcam.activity;

import android.view.View;
import android.widget.ListView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.bean.WaterMark;

import java.util.List;

import unnamed.WatermarkAdapter;
import unnamed.WatermarkItemClickListener;
import unnamed.WaterMarkManager;
import unnamed.WatermarkBar;
import unnamed.ScreenUtils;

/**
 * 水印设置
 *
 */
public class SettingsWatermarkActivity extends BaseActivity implements View.OnClickListener {
    private ListView watermarkList;
    private List<WaterMark> waterMarks;
    private WaterMark selectedWaterMark;
    private WatermarkBar waterMarkHelper;

    public static List getWaterMarks(SettingsWatermarkActivity activity) {
        return activity.waterMarks;
    }

    public static WaterMark getSelectedWaterMark(SettingsWatermarkActivity activity) {
        return activity.selectedWaterMark;
    }

    public static WatermarkBar getWaterMarkHelper(SettingsWatermarkActivity activity) {
        return activity.waterMarkHelper;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_settings_watermark);
        watermarkList = (ListView) findViewById(R.id.watermark_list);
        waterMarks = WaterMarkManager.getWaterMarks();
        selectedWaterMark = WatermarkBar.pickDefaultMark(waterMarks);
        waterMarkHelper = new WatermarkBar(this);
        findViewById(R.id.watermark_back).setOnClickListener(this);
        watermarkList.setAdapter(new WatermarkAdapter(this));
        // Falls back to row 0 when no default mark was picked, or when indexOf returns -1 because
        // the mark is not in the list.
        int selectedId = 0;
        if (selectedWaterMark != null) {
            selectedId = waterMarks.indexOf(selectedWaterMark);
        }
        if (selectedId < 0) {
            selectedId = 0;
        }
        // The offset is dpToPx(80) times 1.5, so the chosen row lands about 120dp below the top of
        // the list instead of flush with it.
        watermarkList.setSelectionFromTop(selectedId, (int) (ScreenUtils.dpToPx(80.0f) * 1.5f));
        watermarkList.setOnItemClickListener(new WatermarkItemClickListener(SettingsWatermarkActivity.this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the bitmaps held by the helper. The helper is only assigned in initView, so
        // initView must have run first.
        waterMarkHelper.recycleBitmaps();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.watermark_back:
                onBackPressed();
                break;
        }
    }
}
