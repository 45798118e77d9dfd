package com.renvozo.cloudphotos.base;

import android.support.v4.app.Fragment;

/**
 * CpBaseActivity 切换的页面, 被切走时收到 onHide, 再次显示时收到 onShow
 */
public class BaseFragment extends Fragment {

    public void onHide() {
    }

    public void onShow() {
    }
}
