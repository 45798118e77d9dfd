/*
 * Applies a shader-based color filter loaded from an asset path and feeds it a second texture: a
 * one-row RGBA lookup image built from a constant color table and sampled as mt_mask_0 on texture
 * unit 1. The constructor fixes that texture's coordinates through setRotation with a 270-degree
 * turn, keeping them in a direct native-order buffer. onInit looks up the shader's aTextCoord
 * attribute and mt_mask_0 uniform and hands texture creation to runOnDraw. Before each draw,
 * onDrawArraysPre rebinds the lookup texture and re-points the attribute at the coordinate buffer.
 * onDestroy deletes the texture and resets its id so createTextures can build it again.
 */
package com.renvozo.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterGeTeFeng extends MeituFilter {

    private static final String GeTeFeng_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_GeTeFeng_Phone.mtsl2";
    /**
     * Stored at construction; the shown methods never read it.
     */
    private Context mContext;

    /**
     * Location of the aTextCoord vertex attribute, which carries the lookup texture's coordinates;
     * filled in onInit.
     */
    private int mGLAttribMaskCoordinateHandle;
    /**
     * Byte view of the direct buffer filled by setRotation; onDrawArraysPre hands it to
     * glVertexAttribPointer.
     */
    private ByteBuffer mGLMaskCoordinatesBuffer;
    /**
     * One-element array holding the mt_mask_0 sampler location.
     */
    private int[] mUniformMaskHandle = new int[1];
    /**
     * GL texture name of the lookup image, with -1 meaning not yet created; kept in an array so it
     * can be passed straight to glDeleteTextures.
     */
    private int[] mMaskId = new int[]{-1};

    public MeituFilterGeTeFeng(Context context){
        super(GeTeFeng_FRAGSHADER_PATH);
        mContext = context;
        // Must stay in the constructor: onDrawArraysPre rewinds mGLMaskCoordinatesBuffer without a
        // null check, so the buffer has to exist before the first draw.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int version) {
        super.onInit(version);

        // Both lookups use getProgram, so they come after super.onInit rather than before it.
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");

        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);

        // Texture creation is passed to runOnDraw instead of being called directly here.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    final void createTextures(){
        // The -1 sentinel makes repeated calls no-ops once the texture exists; onDestroy puts the
        // sentinel back.
        if (mMaskId[0] == -1){
            // Selects unit 1 before the upload, the same unit addMaskToGL binds the texture to.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);

            // 1024 bytes is 256 texels of 4 bytes each (R, G, B, A), matching the 256 by 1 size
            // passed to loadTexture; any texel past colors.length stays all zero.
            byte[] data = new byte[1024];

            // 256-entry RGB lookup table, uploaded as a 256x1 RGBA texture
            final int colors [][] = {
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {12, 39, 0},
                    {14, 39, 0},
                    {16, 39, 0},
                    {20, 39, 0},
                    {22, 39, 0},
                    {25, 39, 0},
                    {30, 42, 0},
                    {32, 45, 0},
                    {33, 48, 0},
                    {36, 50, 0},
                    {38, 50, 0},
                    {38, 53, 1},
                    {38, 53, 1},
                    {44, 53, 1},
                    {44, 54, 3},
                    {49, 58, 5},
                    {50, 59, 5},
                    {52, 60, 6},
                    {52, 62, 7},
                    {57, 63, 9},
                    {57, 64, 9},
                    {58, 64, 10},
                    {61, 68, 10},
                    {62, 70, 12},
                    {65, 71, 12},
                    {66, 71, 13},
                    {66, 71, 16},
                    {69, 74, 16},
                    {72, 74, 17},
                    {73, 74, 18},
                    {74, 78, 20},
                    {76, 80, 21},
                    {77, 81, 22},
                    {83, 84, 24},
                    {84, 85, 25},
                    {84, 85, 25},
                    {85, 86, 25},
                    {87, 88, 28},
                    {88, 89, 29},
                    {90, 90, 29},
                    {92, 93, 31},
                    {94, 95, 31},
                    {96, 96, 33},
                    {97, 97, 34},
                    {98, 99, 36},
                    {99, 100, 36},
                    {99, 100, 39},
                    {100, 102, 41},
                    {102, 103, 43},
                    {103, 104, 43},
                    {104, 107, 44},
                    {106, 109, 46},
                    {108, 110, 46},
                    {110, 111, 47},
                    {112, 112, 47},
                    {113, 115, 51},
                    {114, 116, 52},
                    {115, 117, 52},
                    {118, 120, 54},
                    {120, 121, 55},
                    {120, 122, 57},
                    {121, 123, 60},
                    {123, 124, 60},
                    {124, 125, 61},
                    {125, 127, 64},
                    {125, 132, 65},
                    {127, 132, 68},
                    {129, 133, 69},
                    {129, 134, 70},
                    {129, 136, 71},
                    {133, 137, 73},
                    {134, 138, 75},
                    {135, 141, 76},
                    {135, 145, 76},
                    {137, 145, 78},
                    {138, 145, 79},
                    {139, 145, 80},
                    {142, 148, 83},
                    {142, 149, 83},
                    {142, 151, 84},
                    {143, 151, 84},
                    {144, 152, 89},
                    {145, 154, 90},
                    {146, 158, 91},
                    {147, 158, 91},
                    {148, 160, 94},
                    {150, 161, 95},
                    {150, 161, 96},
                    {151, 163, 97},
                    {151, 163, 100},
                    {153, 167, 101},
                    {155, 169, 102},
                    {155, 169, 103},
                    {156, 169, 104},
                    {157, 169, 104},
                    {158, 169, 107},
                    {158, 171, 109},
                    {159, 171, 110},
                    {160, 173, 110},
                    {160, 174, 112},
                    {161, 174, 114},
                    {161, 176, 115},
                    {162, 179, 116},
                    {162, 181, 117},
                    {163, 181, 119},
                    {165, 181, 119},
                    {167, 181, 119},
                    {168, 183, 121},
                    {168, 184, 126},
                    {169, 185, 127},
                    {170, 185, 127},
                    {170, 186, 128},
                    {170, 188, 130},
                    {171, 189, 130},
                    {172, 189, 131},
                    {172, 190, 132},
                    {173, 191, 134},
                    {174, 192, 134},
                    {174, 192, 134},
                    {175, 193, 135},
                    {175, 194, 137},
                    {178, 194, 137},
                    {178, 195, 137},
                    {179, 197, 140},
                    {179, 197, 141},
                    {179, 197, 142},
                    {180, 197, 143},
                    {180, 199, 145},
                    {180, 201, 145},
                    {182, 202, 145},
                    {182, 202, 146},
                    {182, 202, 146},
                    {183, 203, 147},
                    {184, 203, 148},
                    {184, 204, 148},
                    {184, 204, 152},
                    {184, 205, 154},
                    {185, 206, 155},
                    {185, 206, 155},
                    {187, 206, 155},
                    {187, 207, 155},
                    {188, 207, 156},
                    {190, 207, 157},
                    {190, 208, 158},
                    {190, 208, 159},
                    {190, 210, 159},
                    {191, 211, 160},
                    {191, 211, 160},
                    {192, 211, 160},
                    {192, 212, 163},
                    {193, 212, 163},
                    {193, 212, 163},
                    {193, 214, 163},
                    {193, 215, 167},
                    {195, 215, 168},
                    {195, 215, 168},
                    {196, 215, 168},
                    {196, 215, 169},
                    {197, 215, 170},
                    {197, 215, 170},
                    {197, 215, 171},
                    {197, 218, 173},
                    {198, 218, 173},
                    {198, 218, 173},
                    {199, 218, 173},
                    {199, 218, 174},
                    {199, 219, 175},
                    {200, 220, 175},
                    {200, 220, 177},
                    {200, 220, 178},
                    {203, 220, 178},
                    {203, 221, 178},
                    {203, 221, 180},
                    {203, 221, 180},
                    {204, 222, 180},
                    {205, 222, 180},
                    {205, 222, 180},
                    {205, 222, 182},
                    {205, 223, 182},
                    {206, 223, 183},
                    {206, 223, 183},
                    {207, 223, 183},
                    {207, 224, 185},
                    {207, 224, 185},
                    {207, 224, 185},
                    {207, 224, 185},
                    {207, 226, 185},
                    {208, 226, 185},
                    {208, 227, 185},
                    {208, 227, 185},
                    {210, 227, 185},
                    {210, 227, 185},
                    {211, 228, 185},
                    {211, 228, 185},
                    {211, 228, 185},
                    {211, 228, 185},
                    {211, 228, 185},
                    {211, 228, 185},
                    {211, 228, 185},
                    {211, 229, 185},
                    {211, 229, 185},
                    {211, 229, 185},
                    {211, 229, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
                    {211, 231, 185},
            };

            // Row i fills bytes 4i through 4i+3, so row 0 goes to bytes 0 to 3 and row 1 to bytes
            // 4 to 7. Casting values above 127 to byte wraps them, for example 200 becomes -56,
            // but the stored bit pattern is the same one GL reads back as unsigned 200.
            for (int i = 0; i < colors.length; i++){
                data[i * 4 + 0] = (byte)colors[i][0];
                data[i * 4 + 1] = (byte)colors[i][1];
                data[i * 4 + 2] = (byte)colors[i][2];
                // The byte -1 has every bit set, which is 255 as an unsigned channel, so every
                // texel is fully opaque.
                data[i * 4 + 3] = -1;
            }

            // wrap shares the data array rather than copying it, and leaves the buffer's position
            // at 0 for the upload.
            ByteBuffer imageBuffer = ByteBuffer.wrap(data);
            // Storing the returned name here is what makes later calls skip the upload.
            mMaskId[0] = OpenGlUtils.loadTexture(imageBuffer, 256, 1, -1);
        }
    }

    /**
     * Binds the lookup texture to unit 1 and points the sampler at that unit; the value 1 passed
     * to glUniform1i has to match GL_TEXTURE1 or the shader samples a different texture.
     */
    private void addMaskToGL(){
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        GLES20.glUniform1i(mUniformMaskHandle[0], 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes the single name in mMaskId, then resets it to -1 so the guard in createTextures
        // will allow a fresh upload after the next onInit.
        GLES20.glDeleteTextures(1, mMaskId, 0);
        mMaskId[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // Enabled again on every draw, not only in onInit, so the attribute is on whenever this
        // filter draws, whatever GL work ran in between.
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        // The FloatBuffer written in setRotation keeps its own position, while GL reads this
        // ByteBuffer from its current position, so it is rewound to start at the first coordinate.
        mGLMaskCoordinatesBuffer.position(0);
        // Two floats per vertex, not normalized, with stride 0 meaning the pairs are tightly
        // packed, for example u0, v0, u1, v1.
        GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2, GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
    }



    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    /**
     * Builds the coordinates for the lookup texture only; the flips and rotation are passed
     * through to TextureRotationUtil unchanged.
     */
    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        // The result has to fit the 8-float buffer below, or put throws BufferOverflowException.
        final float[] rotatedTex = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);

        // Initialize the buffers.
        final ByteBuffer bb3 = ByteBuffer.allocateDirect(4 * 8);
        // Native byte order is needed because GL reads the floats as raw memory in the platform's
        // own layout.
        bb3.order(ByteOrder.nativeOrder());
        FloatBuffer mask = bb3.asFloatBuffer();
        mask.put(rotatedTex);
        // flip limits the float view to the values written; the byte buffer kept below is
        // unaffected and is rewound separately before drawing.
        mask.flip();
        mGLMaskCoordinatesBuffer = bb3;
    }
}
