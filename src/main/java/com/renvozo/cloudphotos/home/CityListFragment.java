package com.renvozo.cloudphotos.home;

import android.os.Bundle;

import com.renvozo.cloudphotos.bean.DayPhotoItem;

import java.util.List;

/**
 * 一个城市的照片; 记下在这里删掉了几张, 返回时告诉地点页
 */
public class CityListFragment extends PhotoListFragment {
    private int deletedCount;

    public static CityListFragment newInstance(Bundle args) {
        CityListFragment fragment = new CityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getCityId() {
        return getArguments() == null ? null : getArguments().getString("cityID");
    }

    public int getDeletedCount() {
        return deletedCount;
    }

    @Override
    int removePhotos(List<DayPhotoItem> deleted) {
        int removed = super.removePhotos(deleted);
        deletedCount += removed;
        return removed;
    }
}
