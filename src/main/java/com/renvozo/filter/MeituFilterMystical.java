/*
 * Renders a shader effect that samples three mask textures alongside the input image, using an
 * extra texture-coordinate attribute. The constructor fixes those coordinates at a 270-degree
 * rotation. onInit looks up the attribute and three sampler uniforms, then queues texture creation
 * through runOnDraw. Before each draw the masks are bound to texture units 1 to 3 and the
 * coordinate buffer is attached. onDestroy deletes the textures and resets their ids so a later
 * init loads them again.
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

public class MeituFilterMystical extends MeituFilter {
    private static final String Mystical_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_Mystical.mtsl2";

    private int[] mUniformMaskHandle = new int[3];
    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;
    /**
     * A value of -1 marks a mask that has not been uploaded yet; createTextures only loads slots
     * still at -1.
     */
    private int[] mMaskId = new int[]{-1, -1, -1};
    private int malpha;
    private Context mContext;

    public MeituFilterMystical(Context context) {
        super(Mystical_FRAGSHADER_PATH);
        mContext = context;
        // Calling setRotation here makes sure mGLMaskCoordinatesBuffer exists before
        // onDrawArraysPre reads it.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData2");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData3");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        // Texture loading is queued with runOnDraw rather than done directly inside onInit.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    final void createTextures() {
        if (mMaskId[0] == -1) {
            Bitmap mBitmapMask = FilterJNI.loadCryptImage("assets/style/361", true);
            // Only this mask is null-checked; if decoding fails the slot stays -1, so a later
            // createTextures call tries it again.
            if (mBitmapMask != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                mMaskId[0] = OpenGlUtils.loadTexture(mBitmapMask, -1, false);
                mBitmapMask.recycle();
            }
        }

        if (mMaskId[1] == -1) {
            Bitmap mBitmapMask = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/PSScreen.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            mMaskId[1] = OpenGlUtils.loadTexture(mBitmapMask, -1, false);
            mBitmapMask.recycle();
        }

        if (mMaskId[2] == -1) {
            Bitmap mBitmapMask2 = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/361JB.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            mMaskId[2] = OpenGlUtils.loadTexture(mBitmapMask2, -1, false);
            mBitmapMask2.recycle();
        }
    }

    private void addMaskToGL() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        // The uniform takes the texture unit index, so 1 must match GL_TEXTURE1 above; the same
        // pairing holds for units 2 and 3.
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
        // Resetting to -1 lets createTextures reload every mask after the filter is initialised
        // again.
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
    }


    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        // glVertexAttribPointer reads from the buffer's current position, so the buffer is rewound
        // first.
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }


    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] mGLMaskCoordinates = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold 8 floats of 4 bytes each, which is four vertices of (x, y); this matches
        // the size of 2 used in glVertexAttribPointer. Native byte order is set before the float
        // view is created.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(mGLMaskCoordinates);
        floatBuffer.flip();
        // The ByteBuffer is stored, not the FloatBuffer view. The view shares its storage, so the
        // floats written above are visible, and the byte buffer's own position stays at 0.
        mGLMaskCoordinatesBuffer = byteBuffer;
    }


}
