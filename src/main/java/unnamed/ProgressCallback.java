package unnamed;

/**
 * 渲染器处理进度的回调
 */
public interface ProgressCallback {

    void onProgress(float progress);
}
