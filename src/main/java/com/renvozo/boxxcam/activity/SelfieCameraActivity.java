/*
 * Selfie camera screen built on `BaseCameraActivity`: it supplies the layout, a preview fragment,
 * orientation 0, and flash and grid support rules. A beauty-level radio group is restored from the
 * `CAMERA_CONFIG` preferences (default 4). Each change stores the level, sets the output mode and
 * refreshes filter parameters. After each saved photo, the chosen level is reported as a click and
 * an analytics event is logged.
 */
package com.renvozo.boxxcam.activity;

import android.os.Bundle;
import android.view.View;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.widget.SelfieLevelRadioGroup;
import com.umeng.analytics.MobclickAgent;

import unnamed.CameraPreviewFragment;
import unnamed.CapturePhotoResult;
import unnamed.ReportUtil;
import unnamed.OnGroupCheckedChangeListener;
import unnamed.PreferenceUtils;

public class SelfieCameraActivity extends BaseCameraActivity implements OnGroupCheckedChangeListener {
    private SelfieLevelRadioGroup levelGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelfieCameraActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelfieCameraActivity");
    }

    @Override
    protected void initViews() {
        // `INVISIBLE` rather than `GONE`, so the hint bar still takes up layout space.
        hintBar.setVisibility(View.INVISIBLE);
        levelGroup = (SelfieLevelRadioGroup) this.findViewById(R.id.view_selfie_level);
        levelGroup.setOnCheckedChangeListener(this);
        int level = PreferenceUtils.getIntWithDefault(
                prefKey("CAMERA_CONFIG"),
                "beauty_level",
                4);
        // Selects the stored level, or 4 when nothing has been saved yet.
        levelGroup.clickChild(level);
    }

    @Override
    protected CameraPreviewFragment createCameraFragment() {
        return new CameraPreviewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selfie_camera;
    }

    @Override
    public void savePhoto(CapturePhotoResult cameraFrame) {
        super.savePhoto(cameraFrame);
        // Reported after the base class saves the photo, using the level checked at that moment.
        reportBeautyLevel(levelGroup.getCheckedIndex());

        ReportUtil.logAnalyticsEventWithParams("selfietakephotoparam",
                buildAnalyticsParams());
    }

    @Override
    public void onCheckedChanged(SelfieLevelRadioGroup viewGroup, int checkedIndex) {
        // Stored so the next `initViews` restores the same level; the output mode and filter are
        // refreshed right away.
        PreferenceUtils.putInt(prefKey("CAMERA_CONFIG"),
                "beauty_level",
                checkedIndex);
        setOutputMode(checkedIndex);
        refreshFilterParams();
    }

    private void reportBeautyLevel(int checkedIndex) {
        // Indexes 0 to 6 each map to their own click id; any other index leaves 0 and nothing is
        // recorded.
        int clickId = 0;
        switch (checkedIndex) {
            case 0:
                clickId = 888020101;
                break;
            case 1:
                clickId = 888020102;
                break;
            case 2:
                clickId = 888020103;
                break;
            case 3:
                clickId = 888020104;
                break;
            case 4:
                clickId = 888020105;
                break;
            case 5:
                clickId = 888020106;
                break;
            case 6:
                clickId = 888020107;
                break;
        }

        if (clickId != 0) {
            ReportUtil.recordClick(clickId);
        }
    }

    @Override
    protected int getOrientation() {
        return 0;
    }

    @Override
    public boolean shouldOpenDrawer() {
        // The drawer opens by default when the preference has never been set.
        return PreferenceUtils.getBoolean(prefKey("CAMERA_CONFIG"),
                "PROPORTION_4_3_EXPAND", true);
    }

    @Override
    protected boolean supportsFlash() {
        // Flash is offered only when the camera facing value is 1.
        return getCameraFacing() == 1;
    }

    @Override
    protected boolean supportsGrid() {
        return false;
    }
}
