/*
 * Adds five image textures from assets to a shader-based filter, along with a second
 * texture-coordinate attribute. onInit looks up the attribute and five sampler handles and queues
 * texture creation through runOnDraw. Each draw rebinds the textures to units 1 to 5 with matching
 * sampler values and points the attribute at the buffer built by setRotation. onDestroy deletes
 * all five and sets their ids back to -1, so createTextures loads them again after the next init.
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

public class MeituFilterYouGe extends MeituFilter {
    private static final String YouGe_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_YouGe.mtsl2";
    private Context mContext;

    /**
     * One id per unit: index k sits on unit k+1, and -1 marks a texture not yet loaded.
     */
    private int[] mMaskId = { -1, -1, -1, -1, -1 };
    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;
    private int[] mUniformMaskHandle = new int[5];

    public MeituFilterYouGe(Context context) {
        super(YouGe_FRAGSHADER_PATH);
        mContext = context;
        // Builds the coordinate buffer at once, so onDrawArraysPre has data even if setRotation is
        // never called again.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int param) {
        super.onInit(param);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");

        // Index k of this array pairs with mMaskId[k] and with texture unit k+1 in addMaskToGL.
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData2");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData3");
        mUniformMaskHandle[3] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData4");
        mUniformMaskHandle[4] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData5");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);

        // Deferred through runOnDraw, so no texture exists until that queued task runs.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    final void createTextures() {
        // Only missing ids are loaded, so a repeated call leaves existing textures alone.
        if (mMaskId[0] == -1) {
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/hefeng1.png");
            // Selecting the unit first makes any binding done during upload land on that unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            mMaskId[0] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            // The pixels are uploaded by now, so the bitmap is freed straight away.
            maskBitmap.recycle();
        }

        if (mMaskId[1] == -1) {
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/hefeng2.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            mMaskId[1] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }
        if (mMaskId[2] == -1) {
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/sucai4.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            mMaskId[2] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }
        if (mMaskId[3] == -1) {
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/hefeng3.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            mMaskId[3] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }
        if (mMaskId[4] == -1) {
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/sucai5.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            mMaskId[4] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }
    }

    private void addMaskToGL() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[1]);
        GLES20.glUniform1i(mUniformMaskHandle[1], 2);
        
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[2]);
        GLES20.glUniform1i(mUniformMaskHandle[2], 3);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[3]);
        GLES20.glUniform1i(mUniformMaskHandle[3], 4);
        
        // The fifth unit pairs with sampler value 5; the unit and the value must change together.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[4]);
        GLES20.glUniform1i(mUniformMaskHandle[4], 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The count of 5 matches the array length, so every id goes to GL in one call.
        GLES20.glDeleteTextures(5, mMaskId, 0);
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
        mMaskId[3] = -1;
        mMaskId[4] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        // Rewinds so GL reads the eight floats from the first one on every frame.
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold four vertices of two floats each, in native order so GL can read them as
        // they are.
        ByteBuffer gLTextureBuffer = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = gLTextureBuffer.asFloatBuffer();
        floatBuffer.put(rotatedTex);
        floatBuffer.flip();
        mGLMaskCoordinatesBuffer = gLTextureBuffer;
    }
}
