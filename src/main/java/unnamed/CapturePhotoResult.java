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

    /**
     * 设备方向
     */
    public int orientation;

    public float zoom;

    /**
     * 摄像头：0 前置，1 后置
     */
    public int cameraFacing;

    /**
     * 拍摄比例：0 为 4:3，1 为 1:1
     */
    public int proportion;
}
