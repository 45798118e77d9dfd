/*
 * Draws a shader filter that samples a second image, the mask, beside the input, with its own
 * texture coordinates and an integer map type. The constructor stores the settings and builds the
 * mask coordinates. onInit looks up the shader handles and queues the mask upload with runOnDraw.
 * Before each draw, onDrawArraysPre binds the mask on texture unit 1 and sets the uniforms and the
 * coordinate attribute. onDestroy deletes the texture and resets its id, so a later createTextures
 * uploads it again.
 */
package com.renvozo.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterMapy extends MeituFilter
{
    private static final String Mapy_FRAGSHADER_Path = "assets/real_filter/shader/Shader_Mapy.mtsl2";

    /**
     * Sent unchanged to the shader's "maptype" integer uniform in addMaskToGL.
     */
    public static final int MAP_TYPE_4x4 = 1;
    public static final int MAP_TYPE_8x8 = 2;

    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;
    private int[] mUniformMaskHandle = new int[1];
    /**
     * -1 marks that no mask texture exists, and createTextures checks for it.
     */
    private int[] mMaskId = { -1 };
    private int mUniformMapTypeHandle;
    private int mMapyType = MAP_TYPE_4x4;
    private String mMapImagePath = null;
    private Context mContext;

    public MeituFilterMapy(Context context, int mapyType, String mapImage)
    {
        super(Mapy_FRAGSHADER_Path);
        mContext = context;
        mMapyType = mapyType;
        mMapImagePath = mapImage;
        // Mask coordinates start rotated 270 degrees, with no flips.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int programID)
    {
        super.onInit(programID);

        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        mUniformMapTypeHandle = GLES20.glGetUniformLocation(getProgram(), "maptype");

        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);

        runOnDraw(new Runnable() {
            public void run()
            {
                createTextures();
            }
        });
    }

    final void createTextures()
    {
        Bitmap bitmap;

        // Loads only when no texture exists; if the loader returns null, the id stays -1.
        if (mMaskId[0] == -1)
        {
            bitmap = FilterJNI.loadCryptImage(mMapImagePath, true);

            if (null != bitmap) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                mMaskId[0] = OpenGlUtils.loadTexture(bitmap, -1, false);
                bitmap.recycle();
            }
        }
    }

    private void addMaskToGL()
    {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        // The value 1 matches the GL_TEXTURE1 unit bound just above.
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);
        GLES20.glUniform1i(mUniformMapTypeHandle, mMapyType);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        GLES20.glDeleteTextures(1, mMaskId, 0);
        // Resetting to -1 lets createTextures load the mask again after a destroy.
        mMaskId[0] = -1;
    }

    @Override
    protected void onDrawArraysPre()
    {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        // glVertexAttribPointer reads from the buffer's current position, so it is rewound to the
        // first coordinate.
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2,
                GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }

    public boolean isInitialized()
    {
        return super.isInitialized();
    }

    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical)
    {
        float[] mask = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold 8 floats, four vertices of two coordinates each, matching the size 2 used
        // in glVertexAttribPointer; a longer rotation array would overflow the buffer.
        ByteBuffer buff = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer fBuff = buff.asFloatBuffer();
        fBuff.put(mask);
        fBuff.flip();
        mGLMaskCoordinatesBuffer = buff;
    }
}
