package unnamed;

/**
 * 一帧预览画面的人脸检测结果, 交给滤镜绘制时使用
 */
public class FaceFrame {
    public int faceCount;
    public float faceX;
    public float faceY;
    public float faceWidth;
    public float faceHeight;
    // 画面方向 (0/90/180/270)
    public int orientation;
    // 前置镜像
    public boolean mirror;
    public int imageWidth;
    public int imageHeight;
}
