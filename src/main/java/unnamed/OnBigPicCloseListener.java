package unnamed;

/**
 * 大图页面关闭回调
 */
public interface OnBigPicCloseListener {
    void onClose();
}
