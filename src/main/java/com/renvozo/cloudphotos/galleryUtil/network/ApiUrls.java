package com.renvozo.cloudphotos.galleryUtil.network;

/**
 * 云相册的网页和统计地址
 */
public class ApiUrls {
    /** 用户协议 */
    public static final String userProtocolUrl = ServerConfig.API_HOST + "/agreement.html";

    /** 统计上报 */
    public static final String statsUrl = ServerConfig.API_HOST + "/statistics/report.json";
}
