package com.renvozo.cloudphotos.home;

/**
 * 首页的地点页
 */
public class LocationFragment extends PhotoListFragment {
}
