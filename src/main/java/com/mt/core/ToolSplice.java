/*
 * Builds a collage from several image paths by passing per-image source and destination
 * rectangles, with the output size, to one native splice call. Rectangles are flat float arrays
 * with four values per image. Each layout table gives every image's cell as fractions from 0 to 1
 * for one SPLICE_TYPE. When isDst is set, procImage keeps copies of the rectangles and size. ok
 * commits and then re-runs face detection.
 */
package com.mt.core;

import com.renvozo.library.util.Debug.Debug;
import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MTOperate;

public class ToolSplice extends ToolBase {

    public enum SPLICE_TYPE {
        SPLICE_TYPE_1x1, SPLICE_TYPE_1x2, SPLICE_TYPE_2x1, SPLICE_TYPE_2x2, SPLICE_TYPE_3x3, SPLICE_TYPE_4x1
    }

    /**
     * Each group of four is a start and end on one axis, then a start and end on the other.
     * Example: the 2x1 table gives image one 0–0.5 then 0–1, and image two 0.5–1 then 0–1.
     */
    private float[]  SPLICE_TABLE_1x1 = { 0, 1, 0, 1 };
    private float[]  SPLICE_TABLE_1x2 = { 0, 1, 0, 0.5f, 0, 1, 0.5f, 1 };
    private float[]  SPLICE_TABLE_2x1 = { 0, 0.5f, 0, 1, 0.5f, 1, 0, 1 };
    private float[]  SPLICE_TABLE_2x2 = { 0, 0.5f, 0, 0.5f, 0.5f, 1, 0, 0.5f, 0, 0.5f, 0.5f, 1, 0.5f, 1, 0.5f, 1 };
    private float[]  SPLICE_TABLE_3x3 = { 0, 1.f / 3, 0, 1.f / 3, 1.f / 3, 2.f / 3, 0, 1.f / 3, 2.f / 3, 1, 0,
            1.f / 3, 0, 1.f / 3, 1.f / 3, 2.f / 3, 1.f / 3, 2.f / 3, 1.f / 3, 2.f / 3, 2.f / 3, 1, 1.f / 3, 2.f / 3, 0,
            1.f / 3, 2.f / 3, 1, 1.f / 3, 2.f / 3, 2.f / 3, 1, 2.f / 3, 1, 2.f / 3, 1, };
    private float[]  SPLICE_TABLE_4x1   = { 0, 1, 0, 0.25f, 0, 1, 0.25f, 0.5f, 0, 1, 0.5f, 0.75f, 0, 1, 0.75f, 1 };

    private float[]  m_fSrcRectValues   = null;

    private float[]  m_fDstRectValues   = null;

    private String[] m_strPaths         = null;

    private int      m_width            = 0;

    private int      m_height           = 0;

    public ToolSplice() {
    }

    @Override
    public void init(JNI jni) {
        super.init(jni);

        m_fSrcRectValues = null;
        m_fDstRectValues = null;
        m_strPaths = null;
        m_width = 0;
        m_height = 0;

    }

    public void setFullRect(float[] dstRect) {
        // length >> 2 is the number of complete groups of four. Each group is set to the whole
        // range 0–1 on both axes, and any trailing values are left as they were.
        for (int i = 0; i < (dstRect.length >> 2); i++) {
            dstRect[4 * i + 0] = 0;
            dstRect[4 * i + 1] = 1;
            dstRect[4 * i + 2] = 0;
            dstRect[4 * i + 3] = 1;
        }
    }

    public float[] setSpliceType(SPLICE_TYPE type) {
        float[] pFloat = null;
        // The shared table array itself is returned, not a copy, so writing into the result
        // changes the layout for later calls.
        switch (type) {
            case SPLICE_TYPE_1x1:
                pFloat = SPLICE_TABLE_1x1;
                break;
            case SPLICE_TYPE_1x2:
                pFloat = SPLICE_TABLE_1x2;
                break;
            case SPLICE_TYPE_2x1:
                pFloat = SPLICE_TABLE_2x1;
                break;
            case SPLICE_TYPE_2x2:
                pFloat = SPLICE_TABLE_2x2;
                break;
            case SPLICE_TYPE_3x3:
                pFloat = SPLICE_TABLE_3x3;
                break;
            case SPLICE_TYPE_4x1:
                pFloat = SPLICE_TABLE_4x1;
                break;
        }
        return pFloat;
    }

    public void procImage(final String[] strPaths, float[] srcRect, float[] dstRect, int width, int height,
            boolean isDst) {
        if (isDst) {
            // Copies keep the stored rectangles independent of later changes to the caller's
            // arrays. The destination copy is sized from srcRect, so both arrays are expected to
            // have the same length.
            m_fSrcRectValues = new float[srcRect.length];
            for (int i = 0; i < srcRect.length; i++) {
                m_fSrcRectValues[i] = srcRect[i];
            }

            m_fDstRectValues = new float[srcRect.length];
            for (int i = 0; i < dstRect.length; i++) {
                m_fDstRectValues[i] = dstRect[i];
            }



            m_width = width;
            m_height = height;
        }
        Debug.debug("dbg", "tool proce");
        // A missing native implementation is caught and logged here rather than thrown to the
        // caller.
        try {
            m_jni.ToolSpliceWidthPath(strPaths, srcRect, dstRect, width, height, isDst);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            m_isProcessed = false;
        }

        m_isProcessed = true;

    }

    @Override
    public void ok() {
        super.ok();
        // Face detection runs after ToolBase has committed the collage.
        MTOperate.getCosmesisControl().detectFace();

    }

}
