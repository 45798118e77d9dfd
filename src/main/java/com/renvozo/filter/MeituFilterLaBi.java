/*
 * Applies a shader-based filter whose only extra inputs are the output width and height. onInit
 * looks up the locations of the width and height uniforms. On every draw, onDrawArraysPre sets
 * them from mOutputWidth and mOutputHeight before the parent's own pre-draw step runs.
 */
package com.renvozo.filter;

import android.opengl.GLES20;

public class MeituFilterLaBi extends MeituFilter {
    private static final String LaBi_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_LaBi.mtsl2";

    private int mUniformWidthHandle;
    private int mUniformHeightHandle;

    public MeituFilterLaBi() {
        super(LaBi_FRAGSHADER_PATH);
    }

    @Override
    public void onInit(int pointCount) {
        super.onInit(pointCount);
        mUniformWidthHandle = GLES20.glGetUniformLocation(getProgram(), "width");
        mUniformHeightHandle = GLES20.glGetUniformLocation(getProgram(), "height");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        setInteger(mUniformWidthHandle, mOutputWidth);
        setInteger(mUniformHeightHandle, mOutputHeight);
        super.onDrawArraysPre();
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }


}
