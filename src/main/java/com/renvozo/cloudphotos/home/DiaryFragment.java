package com.renvozo.cloudphotos.home;

/**
 * 首页的日记页: 按天排列的照片, 多选后可删除、下载
 */
public class DiaryFragment extends PhotoListFragment {
}
