/*
 * Extends the path-based filter with one extra lookup texture read from a data file or an asset
 * and decoded by MtDataTool. The constructor prepares the mask coordinate buffer. onInit looks up
 * handles and queues texture creation with runOnDraw. onDrawArraysPre binds the texture to unit 1
 * and feeds the coordinates before each draw. onDestroy deletes the texture and resets its id, so
 * a later init creates it again.
 */
package com.renvozo.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterABC extends MeituFilter {

    /*
     * MUST BE aTextCoord
     */
    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;
    private final static String ABC_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_ZiRan.mtsl2";
    private Context mContext;
    private String mABCMTDataPath = null;
    private boolean mIsAsset = false;

    private int[]  mUniformMaskHandle = new int[1];
    /**
     * -1 marks "no texture yet"; it is kept as an array so it can be passed straight to
     * glDeleteTextures.
     */
    private int[] mMaskId = new int[] {-1};

    public MeituFilterABC(Context context, String abcMTDataPath, boolean isAsset) {
        super(ABC_FRAGSHADER_PATH);
        mContext = context;
        mABCMTDataPath = abcMTDataPath;
        mIsAsset = isAsset;
        // Sets up the mask coordinate buffer before any draw, rotated 270 degrees with no flips.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int additionalID) {
        super.onInit(additionalID);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(),"aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        // Texture creation is queued with runOnDraw instead of being done here, so the upload
        // happens on the draw path.
        runOnDraw(new Runnable() {

            @Override
            public void run() {
                createTextures();
            }

        });
    }

    final void createTextures() {
        InputStream ins = null;
        try {
            // If the file or asset cannot be opened, the exception is printed and ins stays null.
            if(!mIsAsset) {
                ins = new FileInputStream(mABCMTDataPath);
            } else {
                try {
                    ins = mContext.getAssets().open(mABCMTDataPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Runs only when no texture exists yet. The decoded bytes are uploaded as a 256 by 1
        // texture on unit 1.
        if(mMaskId[0] == -1) {
            GLES20.glActiveTexture (GLES20.GL_TEXTURE1);
            ByteBuffer aroundBuffer = ByteBuffer.wrap(MtDataTool.decodeMTDataFromFile(ins));
            mMaskId[0] = OpenGlUtils.loadTexture(aroundBuffer, 256, 1, -1);
        }
    }

    private void addMaskToGL() {

        // Binds the mask to unit 1 and points the sampler uniform at unit 1, keeping unit 0 for
        // the input texture.
        GLES20.glActiveTexture (GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Resetting the id to -1 after deletion lets createTextures upload the texture again after
        // a later init.
        GLES20.glDeleteTextures(1, mMaskId, 0);
        mMaskId[0] = -1;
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

    public void setRotation(final Rotation rotation,
                            final boolean flipHorizontal, final boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes holds 8 floats, that is 4 vertices of 2 coordinates each. Native byte order is
        // used because GL reads the buffer directly.
        ByteBuffer gLCubeBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer gLTextureBuffer = gLCubeBuffer.asFloatBuffer();
        gLTextureBuffer.put(rotatedTex);
        // flip sets the limit to the 8 floats written; onDrawArraysPre rewinds the position to 0
        // before each draw.
        gLTextureBuffer.flip();
        mGLMaskCoordinatesBuffer = gLCubeBuffer;
    }
}
