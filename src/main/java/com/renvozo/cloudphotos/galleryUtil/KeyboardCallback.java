package com.renvozo.cloudphotos.galleryUtil;

/**
 * 输入框键盘的显示和隐藏
 */
public interface KeyboardCallback {

    void showKeyboard();

    void hideKeyboard();

    /** 相册创建成功后收起键盘 */
    default void onAlbumCreated() {
        hideKeyboard();
    }
}
