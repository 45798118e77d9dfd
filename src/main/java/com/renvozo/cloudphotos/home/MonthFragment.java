package com.renvozo.cloudphotos.home;

import android.os.Bundle;

/**
 * 一个月的照片
 */
public class MonthFragment extends PhotoListFragment {

    public static MonthFragment newInstance(Bundle args) {
        MonthFragment fragment = new MonthFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
