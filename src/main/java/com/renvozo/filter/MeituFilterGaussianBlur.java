/*
 * Sets up a blur filter from a vertex and a fragment shader. onInit looks up two texel-offset
 * uniforms, and each draw sets them to fixed values before the superclass draw step runs.
 */
package com.renvozo.filter;

import android.opengl.GLES20;

public class MeituFilterGaussianBlur extends MeituFilter {

    private static final String GAUSSIAN_FRAGMENT_PATH = "assets/real_filter/shader/Shader_GaussianBlur_Fragment.mtsl2";
    private static final String GAUSSIAN_VERTEX_PATH = "assets/real_filter/shader/Shader_GaussianBlur_Vertex.mtsl2";
    private int mUniformWidthOffsetHandle, mUniformHeightOffsetHandle;

    public MeituFilterGaussianBlur() {
        super(GAUSSIAN_VERTEX_PATH,GAUSSIAN_FRAGMENT_PATH);
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        mUniformWidthOffsetHandle = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        mUniformHeightOffsetHandle = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDrawArraysPre() {
        // The offsets equal 1/180 and 1/240 and are fixed, not derived from the texture size; they
        // are set before super.onDrawArraysPre so that the draw uses them.
        setFloat(mUniformWidthOffsetHandle, 0.00555555555f);
        setFloat(mUniformHeightOffsetHandle, 0.004166667f);
        super.onDrawArraysPre();
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }
}
