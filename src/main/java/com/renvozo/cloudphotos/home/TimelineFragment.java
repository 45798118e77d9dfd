package com.renvozo.cloudphotos.home;

/**
 * 首页的时间轴页
 */
public class TimelineFragment extends PhotoListFragment {
}
