package com.renvozo.cloudphotos.home.category;

import com.renvozo.cloudphotos.myself.ShowMessageTask;

/**
 * 解析标签下一页照片的返回, 同相册详情
 */
class CategoryDetailLoader extends ShowMessageTask {

    CategoryDetailLoader(CategoryDetailActivity activity, String response) {
        super(activity, response);
    }
}
