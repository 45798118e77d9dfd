package unnamed;

/**
 * 微信分享结果的回调，由WXEntryActivity在收到微信的响应时调用
 */
public interface ResultCallback {

    /**
     * 分享成功
     *
     * @param type 1 网页分享到朋友圈，2 图片分享给好友，3 图片分享到朋友圈
     */
    void onShareSuccess(int type);

    /**
     * 分享取消或失败
     */
    void onShareFailed();
}
