/*
 * Draws a dark-corner effect by giving a fragment shader, whose path is passed to the parent
 * filter, three mask textures and a second texture-coordinate stream. The constructor stores the
 * mask path and builds coordinates rotated 270 degrees. onInit looks up the shader handles and
 * hands createTextures to runOnDraw. Before each draw, onDrawArraysPre binds the masks to units 1
 * to 3 and points the coordinate attribute at the buffer. onDestroy deletes the textures and
 * resets their ids so a later createTextures loads them again.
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

public class MeituFilterDackcorner extends MeituFilter {

    /*
     * MUST BE aTextCoord
     */
    private int mGLAttribMaskCoordinateHandle;
    /**
     * Holds 8 native-order floats: an x,y texture coordinate for each of 4 vertices. It is read
     * with stride 0.
     */
    private ByteBuffer mGLMaskCoordinatesBuffer;
    private final static String Dackcorner_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_Dackcorner.mtsl2";
    private Context mContext;
    private String mMapImagePath = null;
    private int mGLalpha;
    private float mfalpha;

    private int[]  mUniformMaskHandle = new int[3];
    /**
     * A value of -1 marks a slot that has not been loaded. createTextures fills only those slots,
     * so calling it again keeps textures that are already loaded.
     */
    private int[] mMaskId = new int[] {-1,-1,-1};

    public MeituFilterDackcorner(Context context,String mapImagePath) {
        super(Dackcorner_FRAGSHADER_PATH);
        mContext = context;
        mMapImagePath = mapImagePath;
        // Builds the coordinate buffer here because onDrawArraysPre reads it on every draw and
        // would throw on null.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int additionalID) {
        super.onInit(additionalID);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(),"aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData2");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData3");
        mGLalpha = GLES20.glGetUniformLocation(getProgram(),"alpha");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                createTextures();
            }

        });
    }

    /**
     * Mask 0 comes from the crypt loader and is skipped if that returns null, which leaves its id
     * at -1. Masks 1 and 2 are read from fixed asset paths. Each bitmap is recycled once
     * loadTexture returns.
     */
    final void createTextures() {
        if(mMaskId[0] == -1) {
            Bitmap bitmap = FilterJNI.loadCryptImage(mMapImagePath, true);
            if (bitmap != null) {
                GLES20.glActiveTexture (GLES20.GL_TEXTURE1);
                mMaskId[0] = OpenGlUtils.loadTexture(bitmap, -1, false);
                bitmap.recycle();
            }
        }

        if(mMaskId[1] == -1) {
            Bitmap bitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/PSMultiple.png");
            GLES20.glActiveTexture (GLES20.GL_TEXTURE2);
            mMaskId[1] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
        if(mMaskId[2] == -1) {
            Bitmap bitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/BeautyDarkCorner.png");
            GLES20.glActiveTexture (GLES20.GL_TEXTURE3);
            mMaskId[2] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
    }

    /**
     * The sampler values 1, 2 and 3 must match the units GL_TEXTURE1 to GL_TEXTURE3 that each mask
     * is bound to. Otherwise the shader samples the wrong texture.
     */
    private void addMaskToGL() {
        // Alpha is set back to 1.0 on every draw, so the effect is always drawn at full strength.
        mfalpha =1.0f;
        GLES20.glUniform1f(mGLalpha, mfalpha);
        GLES20.glActiveTexture (GLES20.GL_TEXTURE1);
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

        // Resetting the ids to -1 lets createTextures load all three masks again after a re-init.
        GLES20.glDeleteTextures(3, mMaskId, 0);
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();

        // Rewinds to the first byte so GL reads the coordinates from the start.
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
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes is 8 floats of 4 bytes each. Native byte order is needed because GL reads the
        // raw bytes directly.
        ByteBuffer gLCubeBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer gLTextureBuffer = gLCubeBuffer.asFloatBuffer();
        gLTextureBuffer.put(rotatedTex);
        gLTextureBuffer.flip();
        mGLMaskCoordinatesBuffer = gLCubeBuffer;
    }
}
