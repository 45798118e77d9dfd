/*
 * Reads properties of a native part through the inherited nativeInstance handle and turns raw
 * results into Java types: integer codes become enum constants through each enum's valueOf(int),
 * and a float array becomes a RectF. getMakeupInfoWaterMark combines three separate native reads
 * into one WaterMarkDescriptor. setHairMidPoints is the only call that sends data to the native
 * side.
 */
package com.renvozo.mtlab.arkernelinterface.core.PartControl;

import android.graphics.RectF;

import com.renvozo.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;

public class ARKernelStaticPartControlInterfaceJNI extends ARKernelPartControlInterfaceJNI
{
    public enum MTWaterMarkLocation{
        WaterMark_ERROR(-1),     // 异常
        WaterMark_NORMAL ( 0),
        WaterMark_ALIGN_LEFT_TOP ( 1), // 左上角
        WaterMark_ALIGN_RIGHT_TOP (2), // 右上角
        WaterMark_ALIGN_LEFT_BOTTOM (3), // 左下角
        WaterMark_ALIGN_RIGHT_BOTTOM (4), // 右下角
        WaterMark_ALIGN_MIDDLE_TOP (5), // 中上
        WaterMark_ALIGN_MIDDLE_BOTTOM (6), // 中下
        WaterMark_OVERSPREAD (7);     // 铺满

        private final int m_type;

        private MTWaterMarkLocation(int type){
            m_type = type;
        }

        /**
         * Overloads the built-in valueOf(String) with a linear search by code; any unlisted code,
         * e.g. 9, yields WaterMark_ERROR rather than null or an exception.
         */
        public static MTWaterMarkLocation valueOf(int value){
            for (MTWaterMarkLocation i : values()) {
                if (i.value() == value) return i;
            }
            return WaterMark_ERROR;
        }

        public int value(){return m_type;}
    }

    public enum EyeShadowType{
        EyeShadowNone(0),
        EyeShadowFirst(1),
        EyeShadowSecond(2),
        EyeShadowSequins(3),
        EyeShadowThird(4),
        EyeShadowFourth(5);

        private final int m_type;

        private EyeShadowType(int type){
            m_type = type;
        }

        /**
         * Unknown codes fall back to EyeShadowNone, so an unrecognised code cannot be told apart
         * from an explicit 0.
         */
        public static EyeShadowType valueOf(int value){
            for (EyeShadowType i : values()) {
                if (i.value() == value) return i;
            }
            return EyeShadowNone;
        }

        public int value(){return m_type;}
    }

    public enum MUTypeEnum {
        MU_UNDEFINED (-1),
        MU_COMMON (0),
        MU_MOUTH (1),
        MU_EYEBROW (2),
        MU_EYE (3),
        MU_CHEEK (4),
        MU_ACCESSORIES (5),
        MU_HAIR (6),
        MU_NOSE (7),
        MU_OTHER (8),
        MU_LIFT (9),
        MU_LOGO_PREVIEW (10),
        MU_LOGO_PREVIEW_MASK (11),
        MU_LOGO_ML (12);

        private final int m_mutype;

        private MUTypeEnum(int mutype){
            m_mutype = mutype;
        }

        public static MUTypeEnum valueOf(int value){
            for (MUTypeEnum i : values()) {
                if (i.value() == value) return i;
            }
            // Unlisted codes, such as 13, map to MU_UNDEFINED, the same constant used for -1.
            return MU_UNDEFINED;
        }

        public int value(){return m_mutype;};
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing part object; its public
     * fields are filled directly by getMakeupInfoWaterMark.
     */
    public class WaterMarkDescriptor{
        public RectF rect;
        public String filePath;
        public MTWaterMarkLocation location;
    }

    private native int nativeGetMUType(long instance);
    private native boolean nativeGetIsGlobalFilter(long instance);
    private native int nativeGetOperation(long instance);
    private native float[] nativeGetRectangle(long instance);
    private native String nativeGetPath(long instance);
    private native float[] nativeGetHairMidPoints(long instance);
    private native boolean nativeSetHairMidPoints(long instance, float[] midPoints);
    private native int nativeGetEyeShadowType(long instance);

    public int getOperation() {
        return nativeGetOperation(nativeInstance);
    }

    // native returns {x, y, width, height}
    public RectF getRectangle() {
        // The native array must hold at least four floats, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        float[] rectArr = nativeGetRectangle(nativeInstance);
        // Width and height are added to the origin to get right and bottom: {10, 20, 30, 40} gives
        // left 10, top 20, right 40, bottom 60.
        RectF rectangle = new RectF(rectArr[0], rectArr[1], rectArr[0]+rectArr[2], rectArr[1]+rectArr[3]);
        return rectangle;
    }

    public float[] getHairMidPoints() { return nativeGetHairMidPoints(nativeInstance); }

    /**
     * Returns whatever boolean the native side reports for the update.
     */
    public boolean setHairMidPoints(float[] hairMidPoints) { return nativeSetHairMidPoints(nativeInstance, hairMidPoints); }

    public String getPath() { return nativeGetPath(nativeInstance); }

    public WaterMarkDescriptor getMakeupInfoWaterMark() {
        WaterMarkDescriptor result = new WaterMarkDescriptor();
        result.rect = getRectangle();
        result.filePath = getPath();
        // The operation code is read as a watermark location; an operation outside -1..7 becomes
        // WaterMark_ERROR.
        result.location = MTWaterMarkLocation.valueOf(getOperation());
        return result;
    }

    public MUTypeEnum getMUType() {
        return MUTypeEnum.valueOf(nativeGetMUType(nativeInstance));
    }

    public boolean getIsGlobalFilter() { return nativeGetIsGlobalFilter(nativeInstance); }

    public EyeShadowType getEyeShadowType() {
        return EyeShadowType.valueOf(nativeGetEyeShadowType(nativeInstance));
    }

    public ARKernelStaticPartControlInterfaceJNI(long instance) {
        super(instance);
    }
}
