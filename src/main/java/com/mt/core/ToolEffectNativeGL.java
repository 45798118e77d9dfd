/*
 * Applies a native GL effect to the working image and keeps rendered results in a disk cache. init
 * must run first: it creates the cache folder, sets the alpha to 1 and builds the NativeEffectGL
 * object that procImage resets, configures and draws with. With clearBg set, procImage loads an
 * earlier result when one exists for the same sample size, alpha and effect id, and otherwise
 * draws and saves one. ok rebuilds the GL object and redraws without the cache before ToolBase
 * commits, and clear drops the cache and recycles the GL object.
 */
package com.mt.core;

import com.mt.mtxx.image.JNI;

import java.io.File;

import unnamed.EffectConfig;

public class ToolEffectNativeGL extends ToolBase {
    private ImageDiskCache     m_imageDiskCache = null;
    EffectConfig               m_effectParam    = null;
    NativeEffectGL             m_nativeEffectGL = null;
    int                        m_nEffectIndex;
    float                      m_fEffectAlpha;

    @Override
    public void init(JNI jni) {
        super.init(jni);

        m_imageDiskCache = new ImageDiskCache();
        m_imageDiskCache.createCacheFolder("ToolEffect");

        m_fEffectAlpha = 1;

        m_effectParam = null;

        m_nativeEffectGL = NativeEffectGL.createEffectGL();
    }

    public void procImage(EffectConfig param, boolean clearBg) {

        // The tool stays unprocessed only when an effect is present and clearBg is set; every
        // other call marks it processed.
        if (param.getEffectInfo() != null && clearBg) {
            m_isProcessed = false;
        } else {
            m_isProcessed = true;
        }

        m_effectParam = param;

        m_nativeEffectGL.reset();

        m_nativeEffectGL.setParams(m_effectParam, m_fEffectAlpha);

        if (clearBg) {

            // rendered results are cached on disk per effect and alpha
            String strImgPath = m_imageDiskCache.m_strSavePath + "/effect" + m_effectParam.getSampleSize() + "_"
                    + m_fEffectAlpha;

            // Example: sample size 2, alpha 0.5 and effect id 7 give <savePath>/effect2_0.5_7;
            // with no effect info the id suffix is left off.
            if (m_effectParam.getEffectInfo() != null)
                strImgPath += "_" + m_effectParam.getEffectInfo().getId();

            File file = new File(strImgPath);

            // On a cache miss the effect is drawn and the result is saved with the same mode
            // argument used when loading. On a hit the image is loaded instead of drawn.
            if (!file.exists()) {

                m_nativeEffectGL.drawEffect(param.getSampleSize(), clearBg);
                m_jni.saveImageDataToDisk(strImgPath, 2);
            } else {
                m_jni.loadImageDataFromDisk(strImgPath, 2);
            }
        } else {
            m_nativeEffectGL.drawEffect(param.getSampleSize(), clearBg);
        }
    }

    public void setRenderType(int nRenderType) {
        m_nativeEffectGL.setRenderType(nRenderType);
    }

    /**
     * The new alpha takes effect at the next procImage, which passes it to setParams and uses it
     * in the cache key.
     */
    public void setEffectAlpha(float fScale) {
        m_fEffectAlpha = fScale;
    }

    @Override
    public void ok() {

        // procImage must have run before ok, since the stored param is dereferenced. Redrawing
        // with clearBg false bypasses the disk cache.
        if (m_nativeEffectGL != null) {
            m_nativeEffectGL.recycle();
            m_nativeEffectGL = NativeEffectGL.createEffectGL();
        }

        procImage(m_effectParam, false);
        super.ok();
    }

    @Override
    public void clear() {
        if (m_imageDiskCache != null) {
            m_imageDiskCache.clear();
            m_imageDiskCache = null;
        }

        m_effectParam = null;

        // init must have run before clear, because m_nativeEffectGL is recycled here
        // unconditionally.
        m_nativeEffectGL.recycle();
        super.clear();
    }

}
