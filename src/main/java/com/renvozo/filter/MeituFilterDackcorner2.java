/*
 * Draws through the shared filter pipeline with a fixed shader that samples three extra textures
 * and reads an alpha uniform. The constructor stores the three image paths and the alpha, then
 * builds the extra texture-coordinate buffer rotated by 270 degrees. onInit looks up the shader
 * handles and queues createTextures with runOnDraw. onDrawArraysPre then binds the textures and
 * coordinates before each draw. The mMaskId array is shared state: -1 marks a slot as not loaded,
 * and onDestroy resets all three slots to that value.
 */
package com.renvozo.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtimefilter.util.BitmapTools;
import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterDackcorner2 extends MeituFilter {


    private static final String Dackcorner_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_DackcornerAlpha.mtsl2";

    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;

    private String mMapImagePath = null;
    private String mMapImagePath1 = null;
    private String mMapImagePath2 = null;



    /**
     * Uniform locations for the three sampler uniforms mt_tempData1, mt_tempData2 and
     * mt_tempData3, in the same order as mMaskId.
     */
    private int[] mUniformMaskHandle = new int[3];
    /**
     * A value of -1 means the slot has no texture yet, so createTextures will load it.
     */
    private int[] mMaskId = new int[]{-1, -1, -1};
    private Context mContext;

    private int mGLalpha;
    private float mfalpha;

    public MeituFilterDackcorner2(Context context, String MapImagePath1,String MapImagePath2, String MapImagePath3,float alpha) {
        super(Dackcorner_FRAGSHADER_PATH);
        mContext = context;
        mMapImagePath = MapImagePath1;
        mMapImagePath1 = MapImagePath2;
        mMapImagePath2 = MapImagePath3;
        mfalpha = alpha;
        // Calling this in the constructor means the coordinate buffer exists before the first
        // onDrawArraysPre.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int programHandle) {
        super.onInit(programHandle);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData2");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData3");

        mGLalpha = GLES20.glGetUniformLocation(getProgram(), "alpha");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        // Texture loading is deferred through runOnDraw instead of running directly inside onInit.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }



    /**
     * Loads only the slots that are still -1, so repeated calls do not create duplicate textures.
     * If the first image loads as null, slot 0 stays at -1.
     */
    final void createTextures() {
        if (mMaskId[0] == -1) {
            Bitmap bitmap = FilterJNI.loadCryptImage(mMapImagePath, true);
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                mMaskId[0] = OpenGlUtils.loadTexture(bitmap, -1, false);
                bitmap.recycle();
            }
        }
        if (mMaskId[1] == -1) {

            Bitmap bitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, mMapImagePath1);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            mMaskId[1] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
        if (mMaskId[2] == -1) {

            Bitmap bitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, mMapImagePath2);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            mMaskId[2] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
    }



    /**
     * Each sampler uniform receives a texture unit index (1, 2 or 3), not a texture id. That index
     * must match the unit activated just before the bind.
     */
    private void addMaskToGL() {

        GLES20.glUniform1f(mGLalpha, mfalpha);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[1]);
        GLES20.glUniform1i(mUniformMaskHandle[1], 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[2]);
        GLES20.glUniform1i(mUniformMaskHandle[2], 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(3, mMaskId, 0);
        // Resetting the slots to -1 lets createTextures load them again if the filter is
        // reinitialised.
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        // glVertexAttribPointer reads from the buffer's current position, so the position is
        // rewound to the start first.
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0,
                                     mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void setRotation(final Rotation rotation,
                            final boolean flipHorizontal, final boolean flipVertical) {
        float[] mGLCubeBuffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // The buffer is 32 bytes: 4 vertices × 2 floats × 4 bytes. Native byte order is used so GL
        // reads the floats correctly.
        ByteBuffer buffer = ByteBuffer.allocateDirect(4 * 4 * 2).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(mGLCubeBuffer);
        floatBuffer.flip();
        // The ByteBuffer is stored rather than the FloatBuffer view. Flipping the view does not
        // move the ByteBuffer's position, which stays at 0.
        mGLMaskCoordinatesBuffer = buffer;

    }
}
