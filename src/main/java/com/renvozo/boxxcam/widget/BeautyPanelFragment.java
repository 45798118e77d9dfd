package com.renvozo.boxxcam.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.boxxcam.event.EventCenter;

/**
 * The beauty panel over the capture bar; a tap on it closes it ("BEAUTY_PANEL_VISIABLE", false).
 */
public class BeautyPanelFragment extends Fragment {
    public static final String TAG = "BeautyPanelFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout panel = new FrameLayout(inflater.getContext());
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCenter.getInstance().post("FUNCTION_IN_MAIN_ACTIVITY", "BEAUTY_PANEL_VISIABLE", false);
            }
        });
        return panel;
    }

    public boolean isShowing() {
        return isAdded() && !isHidden();
    }
}
