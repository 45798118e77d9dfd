/*
 * Implements a GL filter that runs a fragment shader loaded from an assets path, with three extra
 * mask images sampled alongside the base image. The constructor builds a direct buffer of mask
 * texture coordinates. onInit looks up the shader's mask attribute and samplers, then queues
 * creation of the asset textures through runOnDraw. Before each draw, onDrawArraysPre binds the
 * masks to units 1 to 3 and points the coordinate attribute at the buffer. onDestroy deletes the
 * textures and resets their ids, so a later init loads them again.
 */
package com.renvozo.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtimefilter.util.BitmapTools;
import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterYunDuan extends MeituFilter{
    /**
     * YunDuan filter shader file path
     * */
    private static final String YunDuan_FRAGSHADER_PATH =
            "assets/real_filter/shader/Shader_YunDuan.mtsl2";

    /**
     * Mask uniform sampler2D handler
     * */
    private int[] mUniformMaskHandle = new int[3];

    /**
     * Mask coordinate attribute handler
     * */
    private int mGLAttribMaskCoordinateHandle;

    /**
     * Mask texture id
     * */
    private int[] mMaskId = {-1, -1, -1};

    /**
     * Mask coordinate buffer
     * */
    private ByteBuffer mGLMaskCoordinatesBuffer;

    /**
     * Context used to load the mask assets
     */
    private Context mContext;

    /**
     * Constructor
     *
     * param context
     */
    public MeituFilterYunDuan(Context context) {
        super(YunDuan_FRAGSHADER_PATH);
        mContext = context;
        // Runs in the constructor so that mGLMaskCoordinatesBuffer is set before onDrawArraysPre
        // reads it; the mask coordinates start rotated 270 degrees with no flips.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    /**
     * Provide a interface to init something before render
     *
     * param programId
     */
    @Override
    public void onInit(int programId) {
        super.onInit(programId);
        // These handles depend on the linked program, so they are looked up only after
        // super.onInit has run.
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(),
                "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(),
                "mt_mask_0");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(),
                "mt_mask_1");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(),
                "mt_mask_2");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        // Texture creation is handed to runOnDraw instead of being done here; the -1 checks inside
        // createTextures turn a repeated run into a no-op.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    /**
     * 初始化材质
     * */
    final void createTextures() {
        // Each mask is loaded only while its slot is still -1, so a second call after a successful
        // load reuses the existing texture. The unit made active before each upload is the same
        // unit addMaskToGL later binds that mask to.
        if (mMaskId[0] == -1) {
            Bitmap tempBitmap;
            tempBitmap = BitmapTools
                        .loadBitmapFromAssetsPath(
                                mContext,
                                "style/sucai3"
                                        + ".jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            mMaskId[0] = OpenGlUtils.loadTexture(tempBitmap, -1, false);
            // The bitmap is recycled as soon as loadTexture returns, so it must not be used after
            // this line.
            tempBitmap.recycle();
        }
        if (mMaskId[1] == -1) {
            Bitmap tempBitmap;
            tempBitmap = BitmapTools
                    .loadBitmapFromAssetsPath(
                            mContext,
                            "style/chengguang"
                                    + ".png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            mMaskId[1] = OpenGlUtils.loadTexture(tempBitmap, -1, false);
            tempBitmap.recycle();
        }
        if (mMaskId[2] == -1) {
            Bitmap tempBitmap;
            tempBitmap = BitmapTools
                    .loadBitmapFromAssetsPath(
                            mContext,
                            "style/overlayMap"
                                    + ".png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            mMaskId[2] = OpenGlUtils.loadTexture(tempBitmap, -1, false);
            tempBitmap.recycle();
        }
    }

    /**
     * 将滤镜材质加入GL程序中
     * */
    private void addMaskToGL(){
        // Binding mask filter texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // The value given to glUniform1i is the texture unit index, not the texture id: mask 0
        // samples unit 1, mask 1 unit 2 and mask 2 unit 3. Changing a unit means changing both the
        // glActiveTexture call and this value.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);
        // Binding mask texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[1]);
        GLES20.glUniform1i(mUniformMaskHandle[1], 2);
        // Binding mask texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[2]);
        GLES20.glUniform1i(mUniformMaskHandle[2], 3);
    }

    /**
     * Should be invoked only in gl thread. This method should be invoked when
     * render view need to be destroy or switch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Deletes all three names in mMaskId, starting at offset 0; resetting them to -1 lets
        // createTextures load them again on the next init.
        GLES20.glDeleteTextures(3, mMaskId, 0);
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
    }

    /**
     * Provide a interface to update data before onDraw.
     */
    @Override
    protected void onDrawArraysPre() {
        // The attribute is enabled again before every draw, not only once in onInit.
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        ((Buffer) mGLMaskCoordinatesBuffer).position(0);
        // The buffer is rewound first so GL reads from the first float. A size of 2 with stride 0
        // means the coordinates are tightly packed x,y pairs.
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2,
                GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }

    /**
     * Filter initialized.
     * @return
     */
    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    /**
     * Set texture coordinate.
     */
    public void setRotation(final Rotation rotation,
                            final boolean flipHorizontal,
                            final boolean flipVertical) {
        // The 32 bytes allocated below hold 8 floats, four corners of two components each, which
        // matches the 2-component layout that onDrawArraysPre declares.
        float[] buffer = TextureRotationUtil.getRotation(rotation, flipHorizontal,
                flipVertical);
        // glVertexAttribPointer reads from a direct buffer in native byte order.
        ByteBuffer byteBuffer = ByteBuffer
                .allocateDirect(32)
                .order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(buffer);
        ((Buffer) floatBuffer).flip();
        // Replacing the field is all that is needed, because onDrawArraysPre reads it on each
        // draw.
        mGLMaskCoordinatesBuffer = byteBuffer;
    }
}
