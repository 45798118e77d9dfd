package unnamed;

import android.graphics.Bitmap;

/**
 * 渲染器截取预览画面完成的回调
 */
public interface PreviewSaveCallback {

    void onPreviewSaved(Bitmap bitmap, long totalTime);
}
