package com.renvozo.boxxcam.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvozo.boxxcam.event.CameraEventListener;
import com.renvozo.boxxcam.event.EventCenter;
import com.renvozo.boxxcam.event.parser.EventArgsParser;

/**
 * The bar above the preview: a "more" button that expands a panel, and a mark when an update is out
 * ("FUNCTION_IN_TOP_FRAGMENT", "METHODNAME_NEED_UPDATE").
 */
public class CaptureTopFragment extends Fragment implements CameraEventListener {
    public static final String TAG = "CaptureTopFragment";

    private View panel;
    private View updateMark;
    private boolean needUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventCenter.getInstance().register("FUNCTION_IN_TOP_FRAGMENT", this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bar = new FrameLayout(inflater.getContext());
        ImageView more = new ImageView(inflater.getContext());
        more.setImageResource(android.R.drawable.ic_menu_more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panel.setVisibility(isExpanded() ? View.GONE : View.VISIBLE);
            }
        });
        bar.addView(more, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        updateMark = new View(inflater.getContext());
        updateMark.setBackgroundColor(Color.RED);
        bar.addView(updateMark, new FrameLayout.LayoutParams(12, 12, Gravity.END | Gravity.TOP));
        root.addView(bar);
        panel = new FrameLayout(inflater.getContext());
        panel.setVisibility(View.GONE);
        root.addView(panel);
        updateMark.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
    }

    public boolean isExpanded() {
        return panel != null && panel.getVisibility() == View.VISIBLE;
    }

    public void collapse() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
    }

    @Override
    public Object onEvent(Object[] objects) {
        if ("METHODNAME_NEED_UPDATE".equals(EventArgsParser.getMethodName(objects))) {
            needUpdate = (boolean) objects[1];
            if (updateMark != null) {
                updateMark.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
            }
        }
        return null;
    }
}
