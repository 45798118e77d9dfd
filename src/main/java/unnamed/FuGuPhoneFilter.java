/*
 * Supplies a shader pass with a 256x1 RGBA lookup texture, built from three 256-entry tables, and
 * with fixed texture coordinates. The constructor names the shader asset and builds the coordinate
 * buffer for a 270-degree rotation. onInit looks up the aTextCoord attribute and the mt_mask_0
 * sampler, then queues FuGuLutTask, which calls loadLookupTexture. The texture name in
 * lookupTextureIds is shared by loading, binding and deletion, with -1 meaning not yet built.
 * Before each draw, onDrawArraysPre binds that texture on unit 1 and points the attribute at the
 * coordinate buffer.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FuGuPhoneFilter extends BaseFilter {

    /**
     * Location of the mt_mask_0 sampler uniform, filled in onInit and read by bindLookupTexture.
     */
    private int[] maskLocation  = new int[1];
    /**
     * Single-slot texture name; -1 means no texture is held, and onDestroy puts it back to -1 so a
     * later load builds it again.
     */
    private int[] lookupTextureIds = {-1};

    public FuGuPhoneFilter(Context context) {
        super("assets/real_filter/shader/Shader_FuGu_Phone.mtsl2");
        mContext = context;

        // Building the coordinate buffer here makes it non-null before any draw; each later
        // setRotation call replaces it.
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

        // Texture creation is wrapped in a task and passed to runOnDraw rather than done inline;
        // the -1 check in loadLookupTexture stops a repeated run from creating a second texture.
        runOnDraw(new FuGuLutTask(this));
    }

    /**
     * Does nothing while a texture is held; otherwise index i of the three tables becomes texel i
     * of a 256-wide, 1-high image, and the returned texture name is stored.
     */
    final void loadLookupTexture() {
        if (lookupTextureIds[0] == -1) {
            // Selects unit 1, the same unit bindLookupTexture binds to and points the sampler at.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            byte[] rgbaBytes = new byte[256 * 4];

            // Each table needs at least 256 entries, or the loop below throws
            // ArrayIndexOutOfBoundsException.
            int[] rArray = {0, 1, 1, 2, 4, 4, 5, 6, 6, 7, 9, 9, 10, 11, 12, 12, 13, 15, 15, 15, 16, 17, 19, 19, 20, 21, 22, 23, 23, 25, 26, 27, 28, 29, 29, 31, 32, 33, 34, 36, 37, 38, 38, 39, 40, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 53, 54, 55, 56, 57, 59, 60, 61, 62, 63, 64, 66, 67, 68, 69, 72, 73, 74, 75, 76, 77, 78, 79, 81, 82, 83, 85, 86, 87, 89, 90, 91, 93, 94, 96, 97, 98, 99, 102, 103, 104, 105, 107, 108, 109, 110, 112, 113, 114, 116, 117, 119, 121, 122, 123, 125, 126, 127, 129, 130, 133, 134, 135, 137, 138, 139, 140, 141, 143, 144, 146, 147, 149, 150, 151, 153, 154, 156, 157, 158, 160, 161, 163, 164, 165, 167, 168, 169, 170, 171, 171, 173, 174, 175, 177, 178, 179, 180, 181, 182, 183, 185, 186, 187, 188, 188, 190, 191, 192, 193, 194, 195, 196, 197, 198, 199, 199, 201, 201, 202, 202, 203, 204, 205, 206, 207, 207, 208, 209, 210, 210, 212, 213, 213, 214, 214, 215, 216, 217, 217, 218, 219, 220, 221, 221, 222, 223, 223, 224, 224, 225, 226, 227, 227, 227, 228, 229, 230, 230, 230, 231, 232, 232, 232, 232, 233, 233, 234, 234, 234, 235, 236, 236, 237, 237, 237, 238, 238, 239, 240, 240, 240, 240, 241, 241, 242, 242, 243, 243, 243, 243, 244, 244, 245, 245, 246, 246, 246, 246, 247, 247};
            int[] gArray = {17, 18, 19, 20, 20, 20, 20, 22, 23, 24, 25, 25, 26, 27, 28, 29, 31, 32, 32, 33, 34, 35, 37, 37, 38, 38, 39, 40, 42, 43, 43, 44, 44, 45, 47, 48, 49, 49, 49, 53, 54, 54, 55, 56, 58, 58, 59, 60, 61, 63, 64, 65, 65, 66, 66, 69, 70, 71, 72, 72, 73, 76, 77, 77, 78, 80, 80, 82, 83, 83, 85, 86, 87, 87, 89, 91, 92, 93, 94, 96, 96, 97, 99, 100, 100, 102, 103, 103, 105, 106, 107, 110, 111, 111, 111, 113, 114, 117, 117, 118, 118, 120, 121, 123, 123, 126, 127, 127, 128, 129, 130, 132, 133, 134, 134, 135, 136, 138, 139, 140, 141, 141, 143, 144, 146, 146, 147, 149, 149, 150, 151, 151, 152, 153, 154, 154, 156, 157, 157, 159, 160, 161, 161, 162, 163, 164, 165, 165, 166, 166, 168, 168, 169, 170, 170, 171, 171, 173, 174, 174, 175, 176, 176, 177, 178, 178, 179, 180, 180, 180, 181, 182, 182, 183, 185, 185, 185, 185, 186, 187, 188, 188, 189, 189, 190, 191, 191, 191, 192, 193, 193, 194, 194, 194, 195, 196, 197, 197, 197, 197, 197, 198, 199, 200, 200, 201, 201, 202, 202, 203, 203, 203, 203, 204, 204, 204, 205, 206, 206, 206, 206, 207, 207, 208, 208, 208, 208, 208, 208, 209, 210, 210, 210, 211, 211, 212, 212, 213, 213, 213, 214, 214, 214, 214, 214, 214, 214, 215, 215, 216, 216, 216, 216, 216, 217, 217};
            int[] bArray = {66, 66, 68, 68, 71, 71, 72, 72, 74, 74, 75, 75, 77, 77, 79, 79, 79, 79, 81, 81, 83, 83, 84, 84, 84, 85, 85, 88, 88, 88, 88, 90, 90, 92, 92, 94, 94, 94, 94, 96, 96, 98, 98, 98, 98, 100, 100, 100, 102, 102, 102, 102, 104, 104, 104, 104, 106, 106, 108, 108, 109, 109, 110, 110, 111, 111, 113, 113, 114, 114, 114, 115, 115, 116, 116, 117, 117, 118, 118, 119, 119, 121, 121, 121, 121, 123, 123, 123, 123, 125, 125, 126, 126, 126, 127, 127, 127, 127, 128, 128, 130, 130, 130, 130, 132, 132, 132, 132, 133, 133, 135, 135, 136, 136, 136, 136, 136, 136, 136, 137, 137, 138, 138, 139, 139, 140, 140, 140, 140, 142, 142, 142, 142, 143, 143, 145, 145, 145, 145, 146, 146, 146, 147, 147, 147, 147, 147, 147, 148, 148, 149, 149, 150, 150, 151, 151, 151, 151, 151, 151, 152, 152, 153, 153, 153, 154, 154, 154, 154, 155, 155, 155, 155, 156, 156, 156, 156, 157, 157, 157, 157, 159, 159, 159, 159, 159, 159, 159, 160, 160, 160, 160, 161, 161, 161, 161, 161, 161, 163, 163, 163, 163, 163, 163, 164, 164, 164, 164, 164, 164, 164, 166, 166, 166, 166, 166, 166, 166, 166, 167, 167, 167, 167, 168, 168, 168, 168, 168, 168, 168, 168, 169, 169, 169, 169, 169, 170, 170, 170, 170, 170, 170, 170, 170, 172, 172, 172, 172, 172, 172, 172, 172, 173, 173, 173, 173};

            // Texel i fills bytes 4i to 4i+3 in R, G, B, A order, with alpha fixed at 255; for i =
            // 2 that is bytes 8 to 11. The (byte) casts keep the low eight bits, so 255 is stored
            // as -1 in Java but as 0xFF in memory.
            for (int i = 0; i < 256; i++) {
                rgbaBytes[i * 4 + 3] = (byte) 255;
                rgbaBytes[i * 4 + 0] = (byte) rArray[i];
                rgbaBytes[i * 4 + 1] = (byte) gArray[i];
                rgbaBytes[i * 4 + 2] = (byte) bArray[i];
            }

            ByteBuffer buffer = ByteBuffer.wrap(rgbaBytes);
            // Width 256 and height 1 match the 1024-byte array at four bytes per texel.
            lookupTextureIds[0] = OpenGlUtils.loadTexture(buffer, 256, 1, -1);
        }
    }

    /**
     * Binds the texture on unit 1 and sets the sampler to the unit index 1, not to the texture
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
        // Deletes the one texture name and resets the slot, so the next loadLookupTexture builds a
        // fresh texture.
        GLES20.glDeleteTextures(1, lookupTextureIds, 0);
        lookupTextureIds[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        bindLookupTexture();
        // Rewound to 0 because glVertexAttribPointer reads from the buffer's current position.
        textureCoordBuffer.position(0);
        // Two floats per vertex with stride 0, so the eight packed floats give four vertices.
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    /**
     * The new buffer takes effect on the next draw, when onDrawArraysPre passes it to GL.
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold eight floats; if getTextureCoords returned more, put would throw
        // BufferOverflowException. Native order lets GL read the floats as they were written.
        ByteBuffer bb = ByteBuffer.allocateDirect(4 * 8);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();

        fb.put(rotatedTex);
        // flip moves only the float view; bb keeps position 0 and is the buffer that is stored.
        fb.flip();

        textureCoordBuffer = bb;
    }
}
