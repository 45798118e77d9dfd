package com.renvozo.ad.model;

import com.renvozo.ad.utils.UnProguard;

/**
 * 广告网页右侧的推荐页
 */
public class AdRecommend implements UnProguard {
    public String url;
    public String title;

    public AdModel toAdModel() {
        AdModel model = new AdModel();
        model.linkurl = url;
        model.title = title;
        return model;
    }
}
