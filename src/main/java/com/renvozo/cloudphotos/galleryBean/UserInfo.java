package com.renvozo.cloudphotos.galleryBean;

/**
 * 用户信息接口返回的容量信息
 */
public class UserInfo {
    private Storage storage;

    public Storage getStorage() {
        return storage;
    }
}
