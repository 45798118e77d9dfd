package unnamed;

/**
 * 列表对话框的选项点击回调
 */
public interface PictureSourceCallback {
    void onSourceSelected(int which);
}
