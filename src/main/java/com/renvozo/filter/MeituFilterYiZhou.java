/*
 * Adds four textures to a filter that brings its own vertex and fragment shaders: three image
 * masks loaded from assets and one 256x1 lookup texture built in code from three integer tables.
 * onInit looks up the shader handles and queues a runOnDraw task that sets the texel-size uniforms
 * from the output size and creates any missing textures. Each draw rebinds the four textures to
 * units 1 to 4, giving each sampler uniform its own unit, and points the extra coordinate
 * attribute at the buffer filled by setRotation. onDestroy deletes all four and sets their ids
 * back to -1, so the next init rebuilds them.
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

public class MeituFilterYiZhou extends MeituFilter {
    private static final String YiZhou_VERTEXSHADER_PATH = "assets/real_filter/shader/Shader_YiZhou_Vertex.mtsl2";
    private static final String YiZhou_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_YiZhou.mtsl2";
    private Context mContext;

    /**
     * Ids for units 1 to 4 in order; index 3 is the generated lookup texture and the others come
     * from image assets. -1 marks an id that still has to be created.
     */
    private int[] mMaskId = { -1, -1, -1, -1 };
    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;
    private int[] mUniformMaskHandle = new int[4];
    /**
     * Handles for the one-texel step along each axis, written in the runOnDraw task rather than
     * when they are looked up.
     */
    protected int mUniformWidthOffectHandle;
    protected int mUniformHeightOffectHandle;
    public MeituFilterYiZhou(Context context) {
        // If a name looked up in onInit is missing from these shaders, the lookup returns -1, and
        // GL then ignores uniform writes to that location.
        super(YiZhou_VERTEXSHADER_PATH, YiZhou_FRAGSHADER_PATH);
        mContext = context;
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int param) {
        super.onInit(param);
        // Looked up after super.onInit because the handles belong to the program that getProgram()
        // returns at that point.
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");

        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData2");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData3");
        mUniformMaskHandle[3] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData4");
        mUniformWidthOffectHandle = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        mUniformHeightOffectHandle = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // mOutputWidth is read when the queued task runs, not when onInit runs. A width of
                // 720 gives 1/720 ≈ 0.001389. The division is done in double, so a zero size gives
                // Infinity, not an exception.
                setFloat(mUniformWidthOffectHandle, (float)(1.0/mOutputWidth));
                setFloat(mUniformHeightOffectHandle, (float)(1.0/mOutputHeight));
                createTextures();
            }
        });
    }

    /**
     * Each block runs only while its id is still -1. Calling this again once the textures exist
     * does nothing, and calling it after onDestroy rebuilds all four.
     */
    final void createTextures() {
        if (mMaskId[0] == -1) {
            // The unit is selected before upload, so any binding done during loadTexture lands on
            // unit 1 and not on another unit.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/sucai29.jpg");
            mMaskId[0] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            // Released once its pixels are uploaded, because the bitmap is not used again.
            maskBitmap.recycle();
        }

        if (mMaskId[1] == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/sucai28.jpg");
            mMaskId[1] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }
        if (mMaskId[2] == -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            Bitmap maskBitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/PSOverlay60.png");
            mMaskId[2] = OpenGlUtils.loadTexture(maskBitmap, -1, false);
            maskBitmap.recycle();
        }
        if (mMaskId[3] == -1) {
            // Unlike the image masks, this texture is built from the tables below, and only
            // indices 0 to 255 of each table are read.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);

            // 256x1 RGBA lookup texture built from one curve per channel
            final int []data1 = {
                    0,0,0,0,
                    0,0,0,0,
                    0,0,0,0,0,
                    2,3,4,5,
                    6,7,8,10,
                    11,13,14,15,
                    16,17,18,19,
                    21,22,23,24,
                    25,27,28,29,
                    30,31,32,33,
                    34,35,37,38,
                    41,42,43,44,
                    45,46,47,48,
                    49,50,50,51,
                    52,53,54,55,
                    58,60,62,63,
                    64,65,66,67,
                    68,69,70,71,
                    73,74,76,77,
                    78,79,80,81,
                    82,84,85,87,
                    88,89,90,91,
                    94,95,96,97,
                    98,99,101,102,
                    103,104,105,106,
                    108,109,111,113,
                    114,115,117,118,
                    119,120,121,122,
                    123,124,125,126,
                    128,130,131,132,
                    133,134,135,138,
                    139,140,141,142,
                    145,147,148,149,
                    150,150,152,153,
                    154,155,156,157,
                    158,160,161,163,
                    165,166,167,168,
                    169,170,171,172,
                    173,174,175,176,
                    177,178,180,182,
                    183,184,185,185,
                    186,187,188,190,
                    191,192,193,194,
                    195,197,199,200,
                    201,201,202,203,
                    204,205,206,207,
                    208,209,210,211,
                    212,212,214,214,
                    215,217,218,219,
                    220,220,221,222,
                    223,224,225,226,
                    226,226,227,228,
                    230,230,231,232,
                    233,234,234,235,
                    236,237,237,237,
                    239,240,241,241,
                    243,244,245,245,
                    246,248,249,249,
                    250,250,251,251,
                    252,253,254,254,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255
                    };
            // Supplies the second byte (green) of each lookup pixel; entry i goes to pixel i.
            final int []data2 = {
                    0,0,0,0,
                    0,0,0,0,
                    0,0,0,0,0,
                    2,3,5,6,
                    8,9,10,12,
                    14,15,16,17,
                    18,19,21,22,
                    24,25,26,27,
                    28,30,31,32,
                    33,34,35,37,
                    38,39,40,41,
                    45,46,47,48,
                    49,50,51,52,
                    53,54,55,56,
                    57,58,59,61,
                    64,66,67,68,
                    69,70,71,72,
                    73,74,75,76,
                    78,79,81,82,
                    84,85,86,87,
                    88,90,91,92,
                    93,94,95,96,
                    99,100,101,102,
                    103,104,107,108,
                    109,110,111,112,
                    114,115,117,118,
                    119,120,122,123,
                    124,125,126,127,
                    128,130,131,132,
                    134,136,137,138,
                    139,140,141,143,
                    144,145,146,147,
                    149,151,152,154,
                    155,155,157,158,
                    159,159,160,161,
                    162,164,165,167,
                    168,169,170,171,
                    172,173,174,176,
                    177,178,179,180,
                    181,182,184,186,
                    187,188,189,189,
                    190,191,192,193,
                    194,195,196,197,
                    199,201,202,203,
                    204,204,205,206,
                    207,208,209,210,
                    211,212,213,214,
                    215,215,217,217,
                    218,219,220,222,
                    223,223,224,225,
                    226,227,228,229,
                    229,229,229,230,
                    232,232,233,234,
                    235,236,236,237,
                    238,239,239,239,
                    240,241,242,242,
                    244,245,246,246,
                    247,249,250,250,
                    251,251,252,252,
                    253,254,255,255,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255
                    };
            // Supplies the third byte (blue) of each lookup pixel; entry i goes to pixel i.
            final int []data3 = {
                    0,0,0,0,
                    0,0,2,4,
                    5,7,8,9,
                    11,13,15,17,
                    19,20,21,22,
                    24,25,26,27,
                    28,29,30,33,
                    34,36,37,38,
                    39,40,42,43,
                    44,45,46,47,
                    48,49,50,52,
                    53,56,57,58,
                    59,60,61,62,
                    63,64,65,66,
                    67,69,70,71,
                    72,75,77,78,
                    79,80,81,82,
                    83,85,86,87,
                    88,90,91,93,
                    94,95,96,97,
                    98,99,101,102,
                    103,104,105,106,
                    107,110,111,112,
                    113,114,115,118,
                    119,120,121,122,
                    123,125,126,127,
                    128,129,130,132,
                    133,134,135,136,
                    137,138,139,140,
                    141,143,145,147,
                    148,149,150,151,
                    153,154,155,156,
                    157,159,161,162,
                    163,164,164,166,
                    167,168,169,170,
                    171,172,174,175,
                    177,179,180,180,
                    181,182,183,184,
                    185,186,187,188,
                    189,190,191,193,
                    195,196,197,198,
                    198,199,200,201,
                    202,203,204,205,
                    206,207,210,211,
                    212,213,213,214,
                    214,215,216,217,
                    218,219,220,221,
                    222,223,223,225,
                    225,226,227,228,
                    229,230,230,231,
                    232,233,234,235,
                    236,236,236,237,
                    238,241,241,242,
                    242,243,244,244,
                    245,246,247,247,
                    247,248,249,250,
                    250,251,252,253,
                    253,254,255,255,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255,255,
                    255,255,255,255
                    };
            // 256 pixels × 1 row × 4 bytes (RGBA) = 1024 bytes, stored one pixel after another.
            byte [] pixels = new byte[256 * 1 * 4];
            for (int i = 0; i < 256 ; ++i) {
                // Pixel i takes bytes 4i to 4i+3, so for i = 10 that is bytes 40 to 43. The byte
                // cast keeps the low eight bits: 200 becomes -56 in Java but reaches GL unchanged
                // as 200.
                pixels[i * 4 + 0] = (byte) data1[i];
                pixels[i * 4 + 1] = (byte) data2[i];
                pixels[i * 4 + 2] = (byte) data3[i];
                // Alpha is fully opaque for every entry.
                pixels[i * 4 + 3] = (byte) 0xFF;
            }
            // wrap shares the array without copying it. The buffer's position is 0, so loadTexture
            // reads from the first pixel.
            ByteBuffer pixelBuffer = ByteBuffer.wrap(pixels);
            // Width 256 and height 1 must match the 1024 bytes filled above.
            mMaskId[3] = OpenGlUtils.loadTexture(pixelBuffer, 256, 1, -1);
        }
    }

    /**
     * Units and sampler values pair up in order, 1 to 4. Changing a unit here without changing the
     * matching glUniform1i value makes the shader sample the wrong texture.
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
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The first argument sets how many ids from the array are freed, so all four go in one
        // call.
        GLES20.glDeleteTextures(4, mMaskId, 0);
        // Set back to -1 so createTextures builds every texture again after the next onInit.
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
        mMaskId[3] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // The attribute is enabled again on every frame as well as in onInit, so it stays on even
        // if something disabled it between draws.
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        // Rewinds the byte buffer so GL reads the eight coordinate floats from the start on every
        // frame.
        mGLMaskCoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }

    @Override
    public boolean isInitialized() {
        // Only delegates; it adds no check on the mask textures.
        return super.isInitialized();
    }

    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        // Gets the coordinates for the requested rotation and flips. The constructor asks for 270
        // degrees with no flips.
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes = four vertices × two floats × four bytes, in native order so GL can read them
        // directly.
        ByteBuffer gLTextureBuffer = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = gLTextureBuffer.asFloatBuffer();
        floatBuffer.put(rotatedTex);
        // flip changes only the float view. The byte buffer that GL reads keeps position 0, and
        // onDrawArraysPre rewinds it again anyway.
        floatBuffer.flip();
        // The new buffer takes effect on the next draw, when onDrawArraysPre passes it to
        // glVertexAttribPointer.
        mGLMaskCoordinatesBuffer = gLTextureBuffer;
    }
}
