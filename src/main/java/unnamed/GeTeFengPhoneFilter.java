/*
 * Gives a shader pass a one-row RGBA lookup texture, 256 texels wide and made from three
 * per-channel tables, plus a buffer of texture coordinates. The constructor picks the shader asset
 * and sets a 270-degree rotation. onInit finds the aTextCoord attribute and the mt_mask_0 sampler,
 * then queues GeTeFengLutTask to run loadLookupTexture. lookupTextureIds holds the texture name
 * shared by the load, bind and destroy steps, with -1 as the empty marker. onDrawArraysPre binds
 * the texture on unit 1 and attaches the coordinates before every draw.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GeTeFengPhoneFilter extends BaseFilter {

    /**
     * Sampler uniform location, set in onInit and used each time the texture is bound.
     */
    private int[] maskLocation  = new int[1];
    /**
     * -1 while no texture exists; loadLookupTexture fills it and onDestroy empties it again.
     */
    private int[] lookupTextureIds = {-1};

    public GeTeFengPhoneFilter(Context context) {
        super("assets/real_filter/shader/Shader_GeTeFeng_Phone.mtsl2");
        mContext = context;

        // Creates textureCoordBuffer before onDrawArraysPre can need it; calling setRotation again
        // swaps in a new buffer.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    private Context mContext;
    private int textureCoordLocation;
    private ByteBuffer textureCoordBuffer;

    @Override
    public void onInit(int paramInt) {
        super.onInit(paramInt);

        textureCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        maskLocation[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        GLES20.glEnableVertexAttribArray(textureCoordLocation);

        // The upload goes through runOnDraw instead of running inline; the empty-slot check keeps
        // extra runs from making more textures.
        runOnDraw(new GeTeFengLutTask(this));
    }

    /**
     * Returns at once if a texture is held; otherwise it packs entry i of each table into texel i
     * and keeps the name that loadTexture returns.
     */
    final void loadLookupTexture() {
        if (lookupTextureIds[0] == -1) {
            // Unit 1 is chosen to match the unit later bound in bindLookupTexture.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            byte[] rgbaBytes = new byte[256 * 4];

            // All three tables must reach index 255, or the loop throws
            // ArrayIndexOutOfBoundsException.
            int[] rArray = {12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 14, 16, 20, 22, 25, 30, 32, 33, 36, 38, 38, 38, 44, 44, 49, 50, 52, 52, 57, 57, 58, 61, 62, 65, 66, 66, 69, 72, 73, 74, 76, 77, 83, 84, 84, 85, 87, 88, 90, 92, 94, 96, 97, 98, 99, 99, 100, 102, 103, 104, 106, 108, 110, 112, 113, 114, 115, 118, 120, 120, 121, 123, 124, 125, 125, 127, 129, 129, 129, 133, 134, 135, 135, 137, 138, 139, 142, 142, 142, 143, 144, 145, 146, 147, 148, 150, 150, 151, 151, 153, 155, 155, 156, 157, 158, 158, 159, 160, 160, 161, 161, 162, 162, 163, 165, 167, 168, 168, 169, 170, 170, 170, 171, 172, 172, 173, 174, 174, 175, 175, 178, 178, 179, 179, 179, 180, 180, 180, 182, 182, 182, 183, 184, 184, 184, 184, 185, 185, 187, 187, 188, 190, 190, 190, 190, 191, 191, 192, 192, 193, 193, 193, 193, 195, 195, 196, 196, 197, 197, 197, 197, 198, 198, 199, 199, 199, 200, 200, 200, 203, 203, 203, 203, 204, 205, 205, 205, 205, 206, 206, 207, 207, 207, 207, 207, 207, 208, 208, 208, 210, 210, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211, 211};
            int[] gArray = {39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 39, 42, 45, 48, 50, 50, 53, 53, 53, 54, 58, 59, 60, 62, 63, 64, 64, 68, 70, 71, 71, 71, 74, 74, 74, 78, 80, 81, 84, 85, 85, 86, 88, 89, 90, 93, 95, 96, 97, 99, 100, 100, 102, 103, 104, 107, 109, 110, 111, 112, 115, 116, 117, 120, 121, 122, 123, 124, 125, 127, 132, 132, 133, 134, 136, 137, 138, 141, 145, 145, 145, 145, 148, 149, 151, 151, 152, 154, 158, 158, 160, 161, 161, 163, 163, 167, 169, 169, 169, 169, 169, 171, 171, 173, 174, 174, 176, 179, 181, 181, 181, 181, 183, 184, 185, 185, 186, 188, 189, 189, 190, 191, 192, 192, 193, 194, 194, 195, 197, 197, 197, 197, 199, 201, 202, 202, 202, 203, 203, 204, 204, 205, 206, 206, 206, 207, 207, 207, 208, 208, 210, 211, 211, 211, 212, 212, 212, 214, 215, 215, 215, 215, 215, 215, 215, 215, 218, 218, 218, 218, 218, 219, 220, 220, 220, 220, 221, 221, 221, 222, 222, 222, 222, 223, 223, 223, 223, 224, 224, 224, 224, 226, 226, 227, 227, 227, 227, 228, 228, 228, 228, 228, 228, 228, 229, 229, 229, 229, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231};
            int[] bArray = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 3, 5, 5, 6, 7, 9, 9, 10, 10, 12, 12, 13, 16, 16, 17, 18, 20, 21, 22, 24, 25, 25, 25, 28, 29, 29, 31, 31, 33, 34, 36, 36, 39, 41, 43, 43, 44, 46, 46, 47, 47, 51, 52, 52, 54, 55, 57, 60, 60, 61, 64, 65, 68, 69, 70, 71, 73, 75, 76, 76, 78, 79, 80, 83, 83, 84, 84, 89, 90, 91, 91, 94, 95, 96, 97, 100, 101, 102, 103, 104, 104, 107, 109, 110, 110, 112, 114, 115, 116, 117, 119, 119, 119, 121, 126, 127, 127, 128, 130, 130, 131, 132, 134, 134, 134, 135, 137, 137, 137, 140, 141, 142, 143, 145, 145, 145, 146, 146, 147, 148, 148, 152, 154, 155, 155, 155, 155, 156, 157, 158, 159, 159, 160, 160, 160, 163, 163, 163, 163, 167, 168, 168, 168, 169, 170, 170, 171, 173, 173, 173, 173, 174, 175, 175, 177, 178, 178, 178, 180, 180, 180, 180, 180, 182, 182, 183, 183, 183, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185, 185};
            // Bytes 4i to 4i+3 take red, green, blue and an alpha of 255; for i = 10 that is bytes
            // 40 to 43. Casting to byte keeps the low eight bits, so values over 127 go negative
            // in Java but keep their unsigned bit pattern.
            for (int i = 0; i < 256; i++) {
                rgbaBytes[i * 4 + 3] = (byte) 255;
                rgbaBytes[i * 4 + 0] = (byte) rArray[i];
                rgbaBytes[i * 4 + 1] = (byte) gArray[i];
                rgbaBytes[i * 4 + 2] = (byte) bArray[i];
            }

            ByteBuffer buffer = ByteBuffer.wrap(rgbaBytes);
            // A 256 by 1 image at four bytes per texel uses all 1024 bytes of the array.
            lookupTextureIds[0] = OpenGlUtils.loadTexture(buffer, 256, 1, -1);
        }
    }

    /**
     * Puts the texture on unit 1 and gives the sampler the unit number 1 rather than the texture
     * name.
     */
    private void bindLookupTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureIds[0]);
        GLES20.glUniform1i(maskLocation[0], 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the texture and marks the slot empty, so a later load makes a new one.
        GLES20.glDeleteTextures(1, lookupTextureIds, 0);
        lookupTextureIds[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        bindLookupTexture();
        // Position is reset because GL reads the attribute data from the buffer's current
        // position.
        textureCoordBuffer.position(0);
        // Two floats per vertex, tightly packed, so the eight floats cover four vertices.
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    /**
     * The replacement buffer is used from the next onDrawArraysPre onward.
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        // Room for exactly eight floats; a longer array from getTextureCoords makes put throw
        // BufferOverflowException. Native byte order matches how GL reads the floats.
        ByteBuffer bb = ByteBuffer.allocateDirect(4 * 8);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();

        fb.put(rotatedTex);
        // Flipping the float view leaves bb at position 0, and bb is what is kept.
        fb.flip();

        textureCoordBuffer = bb;
    }
}
