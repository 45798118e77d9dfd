package com.renvozo.boxxcam.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvozo.boxxcam.effect.datasource.EffectDataSource;

import java.util.ArrayList;
import java.util.List;

import unnamed.EffectGroup;
import unnamed.EffectItem;

/**
 * The filter panel over the capture bar: lists the effects found on this device.
 */
public class FilterPanelFragment extends Fragment {
    public static final String TAG = "FilterPanelFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        for (EffectGroup group : EffectDataSource.getGroups()) {
            for (EffectItem item : group.getItems()) {
                names.add(item.getName());
            }
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return list;
    }

    public boolean isShowing() {
        return isAdded() && !isHidden();
    }
}
