package com.renvozo.ad.model;

import com.renvozo.ad.utils.UnProguard;

/**
 * 一条广告：广告配置JSON中的一项，由Gson解析
 */
public class AdModel implements UnProguard {
    public int id;
    public String title;
    /** 广告图片地址 */
    public String image;
    /** 点击后打开的链接（网页、wnxj://、market://） */
    public String linkurl;
    /** 推广应用的包名，已安装时直接打开该应用 */
    public String packageName;
}
