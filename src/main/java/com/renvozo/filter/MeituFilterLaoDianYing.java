/*
 * Applies a shader-based filter that samples one mask image and receives fresh random values on
 * every draw. The constructor marks the mask slot empty and builds a 270-degree coordinate buffer.
 * onInit looks up the attribute and uniform locations and defers texture loading to runOnDraw.
 * onDrawArraysPre binds the mask on unit 1, sets the random uniforms and points aTextCoord at the
 * buffer; onDestroy deletes the texture.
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
import java.util.Random;

public class MeituFilterLaoDianYing extends MeituFilter {
    private static final String LaoDianYing_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_LaoDianYing.mtsl2";
    private int mGLAttribMaskCoordinateHandle;
    private int[] mUniformMaskHandle = new int[1];
    /**
     * GL texture name of the mask; -1 means it is not loaded yet or was deleted by onDestroy.
     */
    private int[] mMaskId = new int[1];

    private Context mContext;

    /**
     * Eight-float direct buffer (four vertices, two coordinates each) feeding the aTextCoord
     * attribute.
     */
    private ByteBuffer mGLMaskCoordinatesBuffer;

    private int mUniformFrameCountHandle;
    private int mUniformRandomValueMinHandle;
    private int mUniformRandomValueMaxHandle;

    public MeituFilterLaoDianYing(Context context) {
        super(LaoDianYing_FRAGSHADER_PATH);
        mMaskId[0] = -1;

        mContext = context;
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int pointCount) {
        super.onInit(pointCount);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        mUniformFrameCountHandle = GLES20.glGetUniformLocation(getProgram(), "nFrameCount");
        mUniformRandomValueMinHandle = GLES20.glGetUniformLocation(getProgram(), "RandomValueMin");
        mUniformRandomValueMaxHandle = GLES20.glGetUniformLocation(getProgram(), "RandomValueMax");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);


        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }


    final void createTextures() {
        // Only an empty slot is filled, so repeated runs keep the existing texture; GL_TEXTURE1
        // matches the unit that addMaskToGL binds.
        if (mMaskId[0] == -1) {
            Bitmap mask = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/LaoDianYing.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            mMaskId[0] = (OpenGlUtils.loadTexture(mask, -1, false));
            mask.recycle();
        }
    }

    /**
     * Binds the mask to unit 1. Because it runs from onDrawArraysPre, it also draws new random
     * uniform values for every frame.
     */
    private void addMaskToGL() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);

        // Java's % keeps the sign of nextInt(), so the result lies in -9..9, and every negative
        // value takes the width branch below.
        int nFrameCount = new Random().nextInt() % 10;
        // % 256 gives -255..255, so the value lies roughly between -1.0 and 1.0. Example:
        // nextInt() = -1234 gives -1234 % 10 = -4 and -1234 % 256 = -210, so RandomValueMin is
        // about -0.8235; with mOutputWidth 720, randomValueMax is about -0.8221.
        float RandomValueMin = (float) (new Random().nextInt() % 256 / 255.0);
        float randomValueMax = 0;
        // The max is the min plus one pixel step along the width or the height; a zero size
        // divides as a double and yields Infinity rather than throwing.
        if (nFrameCount < 5) {
            randomValueMax = (float) (RandomValueMin + 1.0 / mOutputWidth);
        } else {
            randomValueMax = (float) (RandomValueMin + 1.0 / mOutputHeight);
        }

        setInteger(mUniformFrameCountHandle, nFrameCount);
        setFloat(mUniformRandomValueMinHandle, RandomValueMin);
        setFloat(mUniformRandomValueMaxHandle, randomValueMax);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the mask and resets the sentinel, so createTextures reloads it after another
        // init.
        GLES20.glDeleteTextures(1, mMaskId, 0);
        mMaskId[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();

        // Rewound because glVertexAttribPointer reads from the buffer's current position.
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }


    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);

        // 4 * 8 bytes holds eight floats; GL client arrays need direct storage in native byte
        // order.
        ByteBuffer bb = ByteBuffer.allocateDirect(4 * 8);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(rotatedTex);
        fb.flip();
        mGLMaskCoordinatesBuffer = bb;
    }

}
