package com.renvozo.cloudphotos.galleryUtil.statistic;

import com.renvozo.library.util.Debug.Debug;

import unnamed.aft;
import unnamed.cqv;

final class StatisticsResponseHandler extends aft {
    @Override
    public void onFailure(int statusCode, cqv[] headers, String responseString, Throwable throwable) {
        Debug.debug("stat onfailure " + responseString);
    }

    @Override
    public void onSuccess(int statusCode, cqv[] headers, String responseString) {
        // 统计上报不需要处理返回包
    }
}
