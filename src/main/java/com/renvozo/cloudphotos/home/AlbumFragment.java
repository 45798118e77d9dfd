package com.renvozo.cloudphotos.home;

/**
 * 首页按相册排列的页
 */
public class AlbumFragment extends PhotoListFragment {
}
