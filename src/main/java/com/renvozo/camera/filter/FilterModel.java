package com.renvozo.camera.filter;

import com.renvozo.camera.model.CameraModel;

import java.util.ArrayList;

import unnamed.EffectItem;
import unnamed.FilterEntry;

/**
 * The camera model of a preview drawn through filters: the filter it starts with and the live filter options.
 */
public class FilterModel extends CameraModel {
    public int mDefaultFilterId = 0;
    public boolean isBaAlong = false;
    public boolean isRealBeauty = false;
    public boolean isDarkCorner = false;
    public ArrayList<FilterEntry> mDarkCornerParam;
    public EffectItem mOnlineEffectParam;
}
