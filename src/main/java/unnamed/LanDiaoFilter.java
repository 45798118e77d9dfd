/*
 * Runs a shader pass that samples a 256x1 RGBA lookup texture built from three inline per-channel
 * tables, and sets an alpha uniform to 0.7. The constructor stores texture coordinates for a
 * 270-degree rotation. onInit fetches the attribute, the mt_mask_0 sampler and the alpha location,
 * then queues a LanDiaoLoadTask so that loadTextures builds the table through runOnDraw. Before
 * each draw, onDrawArraysPre enables the coordinate attribute, binds the table to unit 1 and
 * points the attribute at the stored coordinates. The id slot uses -1 for not created, and
 * onDestroy deletes the texture and returns the slot to -1.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class LanDiaoFilter extends BaseFilter {
    private Context context;

    // Handle
    private int textCoordLocation;
    /**
     * Single-element array holding the location of the sampler uniform mt_mask_0; bindTextures
     * sets it to texture unit 1.
     */
    private int[] maskLocation = new int[1];
    private int alphaLocation;

    /**
     * Lookup texture id; -1 means not created or already deleted, and only then does loadTextures
     * build it.
     */
    private int[] textureIds = new int[]{ -1 };
    /**
     * Eight floats (four x,y pairs) written by setRotation and handed to glVertexAttribPointer on
     * each draw.
     */
    private ByteBuffer vertexBuffer;

    public LanDiaoFilter(Context context) {
        super("assets/real_filter/shader/Shader_LanDiao.mtsl2");
        this.context = context;
        // Called from the constructor, so vertexBuffer exists before the first draw reads it.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int viewWidth) {
        super.onInit(viewWidth);
        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        maskLocation[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        // 必须启用
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        // The table is not uploaded here; the queued task calls loadTextures when runOnDraw runs
        // it.
        runOnDraw(new LanDiaoLoadTask(this));
    }

    /**
     * Builds the table once; while textureIds[0] holds an id the method does nothing, and after
     * onDestroy it builds a fresh one.
     */
    void loadTextures() {
        if (textureIds[0] == -1) {
            // Makes unit 1 active first, so the binding made while the texture is created matches
            // the unit bindTextures uses.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);

            // 256x1 RGBA lookup table built from per-channel curves
            byte[] buffer = new byte[1024];
            int[] b1 = new int[]{ 0, 1, 2, 5, 7, 9, 11, 14, 15, 18, 20, 22, 24, 26, 28, 32, 32, 38, 38, 40, 43, 44, 47, 48, 51, 53, 55, 56, 58, 60, 62, 66, 63, 68, 66, 68, 70, 72, 73, 75, 77, 78, 80, 82, 83, 84, 87, 91, 90, 95, 93, 94, 96, 98, 99, 100, 102, 103, 105, 106, 108, 109, 111, 115, 114, 119, 116, 118, 119, 120, 121, 123, 125, 126, 127, 128, 129, 131, 132, 137, 135, 140, 138, 139, 140, 141, 142, 143, 145, 146, 147, 148, 149, 150, 152, 155, 154, 159, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167, 168, 172, 170, 174, 172, 173, 174, 175, 176, 177, 178, 179, 179, 180, 181, 182, 183, 186, 184, 189, 186, 187, 187, 189, 189, 191, 191, 192, 193, 193, 193, 194, 196, 199, 197, 201, 199, 199, 200, 201, 201, 202, 203, 203, 204, 205, 205, 206, 207, 209, 209, 211, 209, 210, 210, 211, 212, 213, 213, 214, 214, 215, 216, 217, 217, 219, 218, 221, 220, 220, 220, 221, 221, 222, 223, 223, 224, 224, 225, 225, 226, 227, 226, 229, 228, 228, 228, 229, 230, 231, 231, 231, 232, 232, 233, 233, 234, 234, 235, 236, 235, 236, 237, 237, 237, 238, 238, 239, 239, 240, 240, 240, 241, 241, 242, 243, 242, 243, 244, 244, 244, 245, 245, 245, 245, 246, 247, 247, 247, 248, 248, 249, 249, 250, 250, 250, 250, 251, 251, 251, 252, 252, 252, 253, 254, 255 };
            int[] b2 = new int[]{ 0, 1, 2, 5, 6, 7, 10, 11, 13, 15, 17, 19, 21, 22, 25, 27, 27, 32, 32, 35, 36, 37, 40, 41, 43, 45, 46, 48, 49, 51, 53, 56, 54, 58, 57, 58, 60, 62, 63, 64, 66, 68, 70, 71, 72, 74, 75, 79, 78, 83, 81, 82, 84, 85, 86, 88, 89, 90, 93, 94, 95, 96, 98, 102, 100, 105, 103, 104, 105, 107, 108, 109, 110, 111, 113, 114, 115, 116, 119, 122, 120, 125, 123, 124, 125, 126, 127, 129, 130, 131, 132, 133, 134, 135, 137, 140, 138, 144, 140, 142, 143, 144, 146, 147, 148, 149, 150, 150, 151, 152, 154, 157, 155, 160, 157, 159, 160, 161, 162, 163, 164, 165, 166, 167, 167, 168, 169, 173, 171, 175, 173, 174, 174, 175, 176, 177, 178, 179, 180, 180, 182, 182, 183, 187, 185, 189, 186, 187, 188, 188, 189, 190, 191, 192, 193, 194, 195, 195, 196, 198, 197, 200, 199, 200, 201, 202, 202, 202, 203, 204, 205, 206, 206, 207, 208, 210, 209, 212, 210, 211, 212, 212, 213, 214, 214, 215, 216, 216, 217, 218, 218, 221, 219, 222, 221, 222, 222, 223, 223, 224, 225, 225, 225, 226, 227, 228, 229, 230, 229, 231, 231, 231, 232, 232, 233, 233, 234, 235, 235, 235, 236, 237, 238, 239, 238, 239, 240, 240, 240, 241, 241, 242, 243, 243, 243, 244, 245, 245, 246, 246, 247, 248, 248, 248, 248, 249, 250, 250, 250, 251, 252, 252, 252, 253, 254, 255 };
            int[] b3 = new int[]{ 0, 1, 3, 5, 6, 8, 11, 13, 15, 16, 18, 20, 22, 24, 25, 29, 29, 35, 35, 36, 38, 39, 43, 44, 45, 47, 49, 52, 53, 54, 56, 60, 57, 62, 61, 63, 64, 65, 67, 69, 71, 73, 74, 75, 77, 78, 81, 84, 83, 88, 87, 88, 89, 91, 92, 94, 96, 97, 99, 100, 102, 102, 105, 109, 107, 112, 110, 111, 113, 114, 116, 117, 118, 119, 120, 122, 123, 124, 127, 130, 128, 134, 131, 132, 134, 135, 136, 137, 139, 140, 141, 142, 143, 144, 146, 150, 147, 153, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 164, 167, 165, 170, 167, 168, 169, 170, 171, 172, 173, 174, 175, 176, 177, 178, 180, 182, 181, 185, 183, 184, 185, 186, 187, 188, 189, 189, 190, 191, 192, 193, 194, 196, 195, 198, 197, 198, 199, 200, 200, 201, 202, 203, 203, 204, 205, 205, 207, 208, 208, 210, 209, 209, 210, 211, 212, 213, 213, 214, 215, 215, 216, 217, 218, 219, 218, 221, 220, 220, 221, 222, 222, 223, 223, 224, 225, 226, 226, 226, 227, 228, 228, 230, 229, 230, 231, 231, 231, 232, 232, 233, 233, 234, 234, 235, 236, 236, 236, 237, 237, 238, 238, 238, 239, 240, 240, 240, 241, 241, 241, 242, 242, 243, 243, 243, 244, 244, 245, 245, 246, 246, 246, 247, 247, 247, 247, 248, 248, 249, 249, 250, 250, 250, 251, 251, 251, 251, 252, 252, 252, 253, 253, 253, 254, 254 };

            // Entry i fills bytes i*4 to i*4+3 with b1, b2, b3 and a constant 255; entry 255 ends
            // at byte 1023, the last byte of the 1024-byte array. Values over 127 become negative
            // Java bytes with unchanged bits, so GL reads them as 0 to 255.
            for (int i = 0; i < 256; i++) {
                buffer[i * 4 + 3] = (byte) 255;
                buffer[i * 4 + 0] = (byte) b1[i];
                buffer[i * 4 + 1] = (byte) b2[i];
                buffer[i * 4 + 2] = (byte) b3[i];
            }
            // The wrapped buffer starts at position 0, so the upload begins with the first texel.
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            textureIds[0] = OpenGlUtils.loadTexture(byteBuffer, 256, 1, -1);
        }
    }

    private void bindTextures() {
        // The alpha uniform is sent on every draw as the constant 0.7.
        GLES20.glUniform1f(alphaLocation, 0.7f);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // The value 1 ties the sampler to GL_TEXTURE1 above; both must change together.
        GLES20.glUniform1i(maskLocation[0], 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, textureIds, 0);
        // Back to -1 so a later loadTextures call recreates the table instead of keeping a deleted
        // name.
        textureIds[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // 必须启用
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        bindTextures();
        // Rewinds to the first float before GL reads the coordinates.
        vertexBuffer.position(0);
        // Two floats per vertex, and stride 0 means the pairs are tightly packed.
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void setRotation(
            final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] buffer = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        // 32 bytes fit exactly eight floats; the direct buffer in native byte order is what GL
        // reads. Any extra values from getTextureCoords would make put throw
        // BufferOverflowException.
        ByteBuffer bb = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer temp = bb.asFloatBuffer();
        temp.put(buffer);
        // This flip affects only the float view; the stored byte buffer is rewound in
        // onDrawArraysPre.
        temp.flip();
        vertexBuffer = bb;
    }
}
