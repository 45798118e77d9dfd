/*
 * Applies a shader-based image filter that samples five mask images alongside its input. The
 * constructor stores the Context, marks every mask slot empty with -1, and builds a default
 * mask-coordinate buffer at 270 degrees. onInit looks up the shader's attribute and sampler
 * locations and hands mask loading to runOnDraw. Before each draw, onDrawArraysPre binds the masks
 * to texture units 1 to 5 and points the aTextCoord attribute at the coordinate buffer. onDestroy
 * deletes the textures and empties the slots, so a later init loads them again.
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

public class MeituFilterKuAi extends MeituFilter {
    private static final String KuAi_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_KuAi.mtsl2";
    private int mGLAttribMaskCoordinateHandle;
    /**
     * Sampler uniform locations for mt_mask_0 to mt_mask_4; index i pairs with mMaskId[i] and with
     * texture unit i + 1.
     */
    private int[] mUniformMaskHandle = new int[5];
    /**
     * GL texture names of the five masks; -1 means not loaded, which createTextures checks and
     * onDestroy restores.
     */
    private int[] mMaskId = new int[5];

    private Context mContext;

    /**
     * Direct, native-order buffer of eight floats (four vertices with two coordinates each) read
     * by the aTextCoord attribute; each setRotation call replaces it whole.
     */
    private ByteBuffer mGLMaskCoordinatesBuffer;

    public MeituFilterKuAi(Context context) {
        super(KuAi_FRAGSHADER_PATH);
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
        mMaskId[3] = -1;
        mMaskId[4] = -1;

        mContext = context;
        // Sets a default orientation, so onDrawArraysPre has a buffer even if setRotation is never
        // called from outside.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int pointCount) {
        super.onInit(pointCount);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_1");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_2");
        mUniformMaskHandle[3] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_3");
        mUniformMaskHandle[4] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_4");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);


        // Mask upload is wrapped in a Runnable passed to runOnDraw instead of being done here, so
        // it happens when that queued work runs.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    /**
     * Loads each slot still at -1 from its asset and uploads it as a texture, so running it again
     * only fills empty slots. The unit made active before each upload matches the unit that
     * addMaskToGL later binds that mask to.
     */
    final void createTextures() {
        if (mMaskId[0] == -1) {
            Bitmap mask = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/kujiu1.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            mMaskId[0] = (OpenGlUtils.loadTexture(mask, -1, false));
            // The bitmap is not used after loadTexture returns, so its pixel memory is released at
            // once.
            mask.recycle();
        }
        if (mMaskId[1] == -1) {
            Bitmap mask = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/kujiu2.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            mMaskId[1] = (OpenGlUtils.loadTexture(mask, -1, false));
            mask.recycle();
        }
        if (mMaskId[2] == -1) {
            Bitmap mask = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/kujiu3.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            mMaskId[2] = (OpenGlUtils.loadTexture(mask, -1, false));
            mask.recycle();
        }
        if (mMaskId[3] == -1) {
            Bitmap mask = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/kujiu4.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            mMaskId[3] = (OpenGlUtils.loadTexture(mask, -1, false));
            mask.recycle();
        }
        if (mMaskId[4] == -1) {
            Bitmap mask = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/kujiu5.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            mMaskId[4] = (OpenGlUtils.loadTexture(mask, -1, false));
            mask.recycle();
        }
    }

    /**
     * Binds mask i to texture unit i + 1 and sets sampler uniform i to that unit number; for
     * example, mMaskId[2] goes to GL_TEXTURE3 and mt_mask_2 gets 3. Unit 0 is not touched here.
     */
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


        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[4]);
        GLES20.glUniform1i(mUniformMaskHandle[4], 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes all five names in one call; resetting them to -1 afterwards lets createTextures
        // reload the masks if the filter is initialised again.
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

        // Rewound before each draw because glVertexAttribPointer reads from the buffer's current
        // position.
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }


    /**
     * Builds a fresh coordinate buffer from the rotated and optionally flipped texture coordinates
     * that TextureRotationUtil returns.
     */
    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        
        // 4 * 8 is 32 bytes, room for eight 4-byte floats; GL client arrays need a direct buffer
        // in native byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(4 * 8);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(rotatedTex);
        // Only the FloatBuffer view is flipped; the stored ByteBuffer keeps position 0 and is
        // rewound again in onDrawArraysPre.
        fb.flip();
        mGLMaskCoordinatesBuffer = bb;
    }

}
