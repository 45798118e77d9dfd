/*
 * Runs a shader filter whose sampling step is chosen per draw from a level parameter. The
 * constructor fills a native-order buffer with texture coordinates rotated 270 degrees. onInit
 * finds the aTextCoord attribute and the fsize uniform. onDrawArraysPre, which needs those handles
 * from onInit, rewinds the buffer, binds it with two floats per vertex and uploads the step.
 */
package com.renvozo.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.render.FilterParamater;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterGauss9VValue extends MeituFilter {
    private static final String Gauss9V_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_gauss9VValue.mtsl2";
    private int mGLAttribMaskCoordinateHandle;
    /**
     * Holds the 32 bytes written by setRotation, read through a float view but kept as bytes for
     * glVertexAttribPointer.
     */
    private ByteBuffer mGLMaskCoordinatesBuffer;
    private Context mContext;
    private int[] mUniformMaskHandle = new int[1];
    private int[] mMaskId = {-1};
    private int mGLSize;
    private float mfSize;

    public MeituFilterGauss9VValue(Context context) {
        super(Gauss9V_FRAGSHADER_PATH);
        this.mContext = context;
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(),"aTextCoord");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        mfSize = 3;
        mGLSize = GLES20.glGetUniformLocation(getProgram(), "fsize");
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    final void createTextures() {

    }

    private void addMaskToGL() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onDrawArraysPre(FilterParamater _param) {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        mGLMaskCoordinatesBuffer.position(0);

        // With no parameter, level 3 is used; an int_value above 6 is clamped to 6, the last index
        // of pSize.
        int nLevel = 3;
        if (_param != null)
        {
            nLevel = _param.int_value;
            if (nLevel > 6) nLevel = 6;
        }

        float []pSize={1,2,2,3,3,3,3};
        mfSize = pSize[nLevel];

        // The uniform is the table size over 480: level 2 gives pSize[2] = 2, so 2/480 ≈ 0.00417.
        GLES20.glUniform1f(mGLSize, mfSize/480);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0,
                mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // Four vertices of two floats at four bytes each make 32 bytes; native order is needed for
        // GL to read the floats.
        ByteBuffer gLCubeBuffer = ByteBuffer.allocateDirect(4 * 2 * 4).order(ByteOrder.nativeOrder());
        FloatBuffer gLTextureBuffer = gLCubeBuffer.asFloatBuffer();
        gLTextureBuffer.put(rotatedTex);
        // Flipping the float view leaves the byte buffer at position 0, where the vertex pointer
        // starts reading.
        gLTextureBuffer.flip();
        this.mGLMaskCoordinatesBuffer = gLCubeBuffer;
    }
}
