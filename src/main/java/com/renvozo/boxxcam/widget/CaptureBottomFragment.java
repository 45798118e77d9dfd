package com.renvozo.boxxcam.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvozo.boxxcam.event.EventCenter;
import com.renvozo.boxxcam.widget.view.CameraButton;

/**
 * The capture bar below the preview: beauty panel, shutter (tap: photo, hold: video), filter panel.
 */
public class CaptureBottomFragment extends Fragment {
    public static final String TAG = "CaptureBottomFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);

        ImageView beauty = new ImageView(inflater.getContext());
        beauty.setImageResource(android.R.drawable.ic_menu_edit);
        beauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "BEAUTY_PANEL_VISIABLE", true);
            }
        });
        bar.addView(beauty, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        CameraButton shutter = new CameraButton(inflater.getContext());
        shutter.setCameraActionListener(new CameraButton.CameraActionListener() {
            @Override
            public void onShortPress() {
                EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_CAPTURE_FRAME");
            }

            @Override
            public void onRecordStart() {
                EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_START_RECORDING");
            }

            @Override
            public void onRecordEnd(boolean pause) {
                EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "METHODNAME_STOP_RECORDING");
            }
        });
        bar.addView(shutter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        ImageView filter = new ImageView(inflater.getContext());
        filter.setImageResource(android.R.drawable.ic_menu_gallery);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "FILTER_PANEL_VISIABLE", true);
            }
        });
        bar.addView(filter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }
}
