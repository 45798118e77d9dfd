package unnamed;

/**
 * 实时滤镜参数: 暗角的作用区域 (归一化坐标), 美颜等级, 叠加素材的方式与位置
 */
public class FilterParam {
    public float left;
    public float top;
    public float right;
    public float bottom;

    public int beautyLevel;

    public int overlayMode;
    public float overlayOffsetX;
    public float overlayOffsetY;
    public float overlayAlpha;
    public float overlayScale;
}
