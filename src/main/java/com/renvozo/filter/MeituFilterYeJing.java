/*
 * Adds two image textures from assets to a shader-based filter, plus a second texture-coordinate
 * attribute. The constructor fills the coordinate buffer, and onInit looks up the shader handles
 * and queues texture creation through runOnDraw. Each draw rebinds both textures to units 1 and 2
 * and points the attribute at the buffer. onDestroy deletes the textures and sets their ids back
 * to -1, the marker createTextures uses to know what still needs loading.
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

public class MeituFilterYeJing extends MeituFilter {
    private static final String YeJing_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_YeJing.mtsl2";
    private Context mContext;

    /**
     * Texture ids for the two masks; -1 means not yet created.
     */
    private int[] mMaskId = { -1, -1 };
    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;
    private int[] mUniformMaskHandle = new int[2];

    public MeituFilterYeJing(Context context) {
        super(YeJing_FRAGSHADER_PATH);
        mContext = context;
        // Fills mGLMaskCoordinatesBuffer up front, so onDrawArraysPre has data even if setRotation
        // is never called again.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int param) {
        super.onInit(param);
        // The handles are read from getProgram() only after the superclass init has run, because
        // the attribute and uniforms belong to that program.
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");

        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_1");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);

        // Texture creation is queued with runOnDraw, not run here, so no mask exists until that
        // queued task runs.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    final void createTextures() {
        if (mMaskId[0] == -1) {
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/YeJing.jpg");
            // The unit is selected before upload, so any binding done inside loadTexture lands on
            // unit 1.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            mMaskId[0] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }

        if (mMaskId[1] == -1) {
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/PSScreen.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            mMaskId[1] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }
    }

    private void addMaskToGL() {

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        // The sampler value must equal the unit chosen just above (1 here, 2 below), or the shader
        // reads the wrong texture.
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[1]);
        GLES20.glUniform1i(mUniformMaskHandle[1], 2);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(2, mMaskId, 0);
        // Resetting to -1 lets createTextures load both masks again after a later onInit.
        mMaskId[0] = -1;
        mMaskId[1] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0,
                mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold four vertices of two floats each, and native order lets GL read them
        // directly.
        ByteBuffer gLTextureBuffer = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = gLTextureBuffer.asFloatBuffer();
        floatBuffer.put(rotatedTex);
        floatBuffer.flip();
        mGLMaskCoordinatesBuffer = gLTextureBuffer;
    }
}
