/*
 * Renders a colour-toned look by giving its fragment shader two image textures from fixed asset
 * paths and a 256x1 lookup texture built from three built-in channel tables. The constructor
 * prepares ROTATION_270 mask coordinates, and onInit fetches the aTextCoord attribute and three
 * mt_mask uniforms, then defers createTextures via runOnDraw. onDrawArraysPre binds units 1-3
 * before each draw. onDestroy deletes the textures and resets the ids to -1 for reloading.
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

public class MeituFilterFenHongJiaRen extends MeituFilter {


    private static final String FenHongJiaRen_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_FenHongJiaRen.mtsl2";

    private int mGLAttribMaskCoordinateHandle;
    private ByteBuffer mGLMaskCoordinatesBuffer;


    private int[] mUniformMaskHandle = new int[3];
    /**
     * -1 means not yet created; createTextures checks each slot separately and onDestroy restores
     * -1.
     */
    private int[] mMaskId = new int[]{-1, -1, -1};
    private Context mContext;

    /**
     * Only the context is stored, since the asset paths are fixed inside createTextures.
     * setRotation makes no GL calls, so it can run from the constructor.
     */
    public MeituFilterFenHongJiaRen(Context context) {
        super(FenHongJiaRen_FRAGSHADER_PATH);
        mContext = context;
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int programHandle) {
        super.onInit(programHandle);
        mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        mUniformMaskHandle[1] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_1");
        mUniformMaskHandle[2] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_2");
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                createTextures();
            }
        });
    }

    /**
     * Slots 0 and 1 are decoded bitmaps that are uploaded and then recycled; slot 2 is generated
     * from the R, G and B tables. Each is built only while its id is still -1, so calling this
     * again after success does nothing.
     */
    final void createTextures() {
        if (mMaskId[0] == -1) {
            Bitmap bitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/sucai1.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            mMaskId[0] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
        if (mMaskId[1] == -1) {

            Bitmap bitmap = BitmapTools.loadBitmapFromAssetsPath(mContext, "style/PSOverlay60.png");

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            mMaskId[1] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
        if (mMaskId[2] == -1) {
            // 256x1 RGBA colour lookup texture built from per-channel curves
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            // 4 bytes (R, G, B, A) per entry times 256 entries = 1024 bytes, laid out in order for
            // a 256-wide, 1-high texture.
            byte[] newByte = new byte[ 4 * 256];
            int[] Rbyte = new int[] { 27, 28, 31, 32, 34, 35, 39, 40, 41, 43, 45, 46, 47, 49, 51, 52, 53, 57, 58, 60, 62, 64, 65, 66, 67, 69, 70, 72, 72, 74, 75, 76, 77, 79, 80, 83, 84, 87, 88, 89, 90, 92, 93, 94, 95, 96, 98, 99, 100, 101, 103, 104, 105, 106, 107, 110, 111, 112, 113, 115, 116, 117, 118, 119, 120, 120, 121, 122, 123, 124, 126, 127, 128, 129, 130, 131, 134, 135, 136, 137, 137, 138, 139, 141, 142, 143, 144, 145, 145, 146, 147, 148, 149, 150, 151, 152, 153, 154, 156, 157, 157, 158, 159, 160, 161, 162, 163, 164, 164, 165, 166, 166, 167, 168, 168, 169, 169, 170, 171, 172, 173, 173, 174, 174, 175, 176, 178, 179, 179, 179, 180, 181, 182, 183, 183, 183, 184, 185, 186, 186, 186, 187, 188, 189, 189, 190, 190, 191, 192, 192, 192, 193, 193, 194, 195, 195, 196, 197, 197, 198, 199, 199, 200, 201, 201, 202, 202, 203, 203, 203, 203, 204, 205, 206, 206, 206, 207, 208, 208, 208, 208, 209, 209, 210, 210, 211, 211, 212, 213, 213, 213, 213, 214, 214, 214, 215, 216, 216, 216, 216, 217, 217, 217, 217, 218, 218, 220, 220, 220, 221, 222, 222, 222, 222, 223, 223, 224, 224, 224, 225, 226, 226, 226, 227, 227, 227, 227, 227, 228, 229, 229, 229, 230, 230, 231, 231, 231, 231, 232, 232, 233, 233, 233, 234, 235, 235, 235, 235, 235, 236, 236, 236, 237, 238, 238, 238 };
            int[] Gbyte = new int[] { 0, 0, 0, 0, 0, 0, 1, 3, 6, 7, 8, 9, 11, 12, 13, 14, 16, 17, 18, 19, 20, 22, 23, 24, 26, 27, 28, 29, 30, 31, 33, 34, 35, 36, 37, 39, 40, 42, 43, 44, 45, 46, 47, 48, 51, 52, 53, 54, 55, 56, 57, 59, 60, 61, 62, 63, 64, 65, 66, 68, 69, 70, 71, 72, 72, 73, 75, 76, 78, 79, 80, 81, 82, 83, 85, 86, 87, 88, 89, 90, 91, 93, 94, 95, 96, 97, 98, 99, 100, 102, 103, 104, 105, 106, 107, 108, 110, 111, 112, 112, 113, 114, 115, 116, 118, 119, 120, 120, 120, 121, 122, 123, 125, 126, 127, 128, 129, 130, 131, 132, 132, 134, 135, 136, 137, 138, 139, 140, 142, 142, 143, 144, 145, 146, 147, 148, 149, 149, 151, 152, 153, 154, 155, 156, 156, 157, 159, 160, 161, 162, 162, 163, 164, 164, 165, 165, 167, 168, 168, 169, 169, 170, 171, 172, 174, 174, 175, 176, 177, 177, 178, 179, 180, 180, 181, 183, 184, 185, 185, 186, 187, 188, 188, 189, 191, 191, 192, 193, 194, 194, 194, 195, 196, 196, 197, 199, 199, 200, 201, 202, 202, 203, 204, 204, 205, 207, 208, 208, 209, 210, 210, 211, 212, 212, 213, 214, 216, 216, 216, 217, 217, 218, 218, 218, 219, 220, 220, 222, 223, 223, 224, 225, 226, 226, 227, 228, 228, 229, 231, 231, 232, 233, 233, 234, 235, 235, 236, 237, 237, 239, 240, 240, 240, 240, 240, 240 };
            int[] Bbyte = new int[] { 25, 26, 27, 29, 30, 31, 32, 33, 34, 36, 37, 38, 40, 41, 42, 44, 45, 46, 47, 48, 50, 51, 52, 53, 54, 55, 57, 58, 59, 61, 62, 63, 65, 66, 67, 68, 69, 70, 72, 72, 73, 74, 75, 76, 77, 79, 80, 81, 82, 83, 84, 85, 87, 88, 89, 90, 91, 92, 93, 94, 96, 97, 98, 99, 100, 101, 102, 103, 104, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 119, 120, 120, 121, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 133, 134, 135, 136, 137, 138, 139, 140, 141, 141, 142, 143, 144, 145, 146, 147, 148, 148, 149, 150, 151, 152, 153, 154, 154, 154, 155, 156, 157, 158, 159, 159, 160, 161, 162, 163, 163, 163, 164, 165, 166, 167, 167, 167, 168, 168, 169, 170, 170, 171, 171, 172, 173, 173, 174, 175, 175, 176, 176, 177, 178, 179, 179, 180, 180, 181, 182, 182, 183, 183, 184, 184, 185, 185, 186, 187, 187, 188, 188, 189, 189, 190, 191, 191, 191, 192, 193, 193, 193, 194, 195, 196, 196, 196, 197, 198, 198, 198, 199, 200, 200, 201, 201, 201, 202, 203, 203, 203, 204, 205, 205, 205, 206, 207, 207, 208, 208, 208, 209, 210, 210, 210, 211, 212, 212, 212, 213, 213, 214, 214, 215, 215, 216, 216, 216, 216, 217, 217, 218, 218, 218, 219, 220, 220, 220, 221, 222, 222, 222, 223, 223, 224, 224, 224, 225, 226, 226, 226 };

            int i = 0;

            // Entry i fills bytes 4i to 4i+3; for example, i = 2 writes offsets 8, 9, 10 and 11 as
            // R, G, B and A. Each table must hold at least 256 values, or reading it at index i
            // throws ArrayIndexOutOfBoundsException.
            while ( i < 256 )
            {
                // Alpha is fixed at 255, so every entry is opaque.
                newByte[i*4 + 3] = (byte)0xFF;
                // Values above 127 become negative Java bytes after the cast, but the low 8 bits
                // are kept, so 200 is still stored as the bit pattern of unsigned 200.
                newByte[i*4 + 0] = (byte)Rbyte[i];
                newByte[i*4 + 1] = (byte)Gbyte[i];
                newByte[i*4 + 2] = (byte)Bbyte[i];
                i++;
            }

            // wrap shares newByte without copying, and its position starts at 0, so the upload
            // reads from the first entry.
            ByteBuffer byteBuffer = ByteBuffer.wrap(newByte);

            // Width 256 and height 1 must agree with the 1024-byte array. Unit 3 was made active
            // above, matching the sampler value 3 used in addMaskToGL.
            mMaskId[2] = OpenGlUtils.loadTexture(byteBuffer , 256, 1, -1);

        }
    }

    private void addMaskToGL() {

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
        // The sampler takes the unit number, so 1 pairs with GL_TEXTURE1; changing a unit here
        // means changing the matching glActiveTexture call too.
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
        // Deleting the textures and then setting all three ids to -1 lets a later init rebuild
        // them, including the generated lookup table.
        GLES20.glDeleteTextures(3, mMaskId, 0);
        mMaskId[0] = -1;
        mMaskId[1] = -1;
        mMaskId[2] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
        addMaskToGL();
        // Rewinds the coordinate buffer, because the pointer call reads from its current position.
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
        float[] mGLCubeBuffer = TextureRotationUtil.getRotation(rotation, flipHorizontal, flipVertical);
        // 32 bytes holds 4 vertices of 2 floats each, as returned by getRotation.
        ByteBuffer buffer = ByteBuffer.allocateDirect(4 * 4 * 2).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(mGLCubeBuffer);
        floatBuffer.flip();
        mGLMaskCoordinatesBuffer = buffer;

    }
}
