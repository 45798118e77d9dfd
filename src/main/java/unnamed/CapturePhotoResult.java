package unnamed;

import android.graphics.Bitmap;

public class CapturePhotoResult {
    /**
     * 编码质量
     */
    public int quality;
    /**
     * 图片数据
     */
    public byte[] bytes;
    /**
     * 图片缩放比例
     */
    public float scale;
    /**
     * 拍摄方向
     */
    public int rotation;

    public int width;

    public int height;

    public Bitmap bitmap;
}
