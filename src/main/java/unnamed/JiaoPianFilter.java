/*
 * Runs a shader pass that samples a 256x1 RGBA lookup texture built from three inline per-channel
 * tables, and sets an alpha uniform to 0.8. The constructor stores texture coordinates for a
 * 270-degree rotation. onInit looks up the shader handles and queues a JiaoPianLoadTask so that
 * loadTextures builds the lookup texture through runOnDraw. Before each draw, onDrawArraysPre
 * enables the coordinate attribute, binds the lookup texture to unit 1 and points the attribute at
 * the stored coordinates. The id slot doubles as a load flag: -1 means not created, and onDestroy
 * deletes the texture and resets the slot to -1.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class JiaoPianFilter extends BaseFilter {
    private Context context;

    // Handle
    private int textCoordLocation;
    /**
     * Single-element array holding the location of the sampler uniform mt_tempData1; bindTextures
     * points it at texture unit 1.
     */
    private int[] tempDataLocation = new int[1];
    private int alphaLocation;

    /**
     * Id of the lookup texture; -1 means it was never created or was deleted in onDestroy, and
     * loadTextures only builds it while the slot holds -1.
     */
    private int[] textureIds = new int[]{ -1 };
    /**
     * Direct buffer of eight floats (four x,y texture-coordinate pairs), filled by setRotation and
     * read by glVertexAttribPointer on every draw.
     */
    private ByteBuffer vertexBuffer;

    public JiaoPianFilter(Context context) {
        super("assets/real_filter/shader/Shader_JiaoPian.mtsl2");
        this.context = context;
        // Runs in the constructor, before any draw, so vertexBuffer is already set when
        // onDrawArraysPre reads it.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int viewWidth) {
        super.onInit(viewWidth);
        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        tempDataLocation[0] = GLES20.glGetUniformLocation(getProgram(), "mt_tempData1");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        // 必须启用
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        // The texture is not created here; the task is handed to runOnDraw and calls loadTextures
        // when it runs.
        runOnDraw(new JiaoPianLoadTask(this));
    }

    /**
     * Builds the lookup texture once; later calls do nothing while textureIds[0] holds a real id,
     * and a call after onDestroy builds it again.
     */
    void loadTextures() {
        if (textureIds[0] == -1) {
            // Selects unit 1 before the upload, so the binding made while the texture is created
            // lands on the unit that bindTextures uses.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);

            // 256x1 RGBA lookup table built from per-channel curves
            byte[] buffer = new byte[1024];
            int[] b1 = new int[]{ 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 20, 20, 20, 20, 22, 22, 22, 23, 23, 24, 24, 24, 24, 24, 25, 25, 26, 26, 27, 28, 28, 29, 30, 30, 31, 33, 33, 34, 35, 36, 36, 36, 37, 38, 39, 40, 40, 41, 42, 43, 44, 45, 47, 48, 49, 49, 50, 51, 52, 53, 54, 55, 56, 58, 59, 60, 62, 63, 64, 65, 66, 67, 68, 69, 70, 72, 73, 74, 75, 77, 78, 78, 81, 82, 83, 85, 86, 87, 89, 90, 91, 92, 93, 95, 96, 97, 99, 100, 102, 103, 104, 106, 107, 108, 109, 112, 113, 115, 116, 117, 119, 119, 121, 122, 124, 125, 127, 128, 130, 131, 132, 133, 135, 136, 138, 139, 141, 142, 144, 145, 147, 147, 149, 150, 152, 153, 155, 156, 158, 158, 159, 160, 162, 163, 165, 166, 168, 169, 170, 171, 172, 174, 175, 177, 178, 180, 181, 182, 184, 185, 186, 186, 187, 189, 190, 192, 193, 194, 196, 196, 197, 199, 200, 201, 203, 203, 204, 206, 207, 207, 208, 210, 211, 212, 213, 214, 216, 216, 217, 218, 219, 220, 221, 222, 223, 224, 225, 226, 227, 228, 228, 229, 230, 231, 232, 233, 233, 234, 235, 236, 236, 237, 237, 238, 239, 240, 240, 241, 242, 243, 243, 244, 244, 244, 245, 246, 246, 246, 247, 247, 248, 248, 249, 249, 250, 250, 250, 251, 251, 252, 252, 252, 253, 253, 253, 253, 254, 254, 254, 254, 254, 254, 254, 254, 254, 255 };
            int[] b2 = new int[]{ 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 39, 39, 39, 39, 40, 40, 40, 40, 40, 41, 41, 41, 42, 42, 43, 43, 44, 44, 45, 45, 45, 46, 47, 47, 48, 49, 49, 50, 51, 52, 52, 53, 53, 55, 56, 57, 57, 58, 59, 59, 60, 61, 62, 63, 64, 65, 65, 66, 67, 68, 69, 70, 71, 73, 73, 74, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 90, 91, 92, 93, 94, 95, 97, 98, 98, 100, 101, 102, 104, 104, 106, 108, 109, 111, 112, 113, 114, 115, 117, 118, 119, 120, 122, 123, 124, 125, 126, 128, 129, 131, 131, 133, 134, 136, 137, 138, 139, 141, 142, 143, 144, 146, 147, 149, 150, 151, 152, 154, 155, 156, 157, 159, 159, 160, 161, 163, 164, 166, 167, 168, 169, 171, 172, 173, 174, 175, 177, 178, 179, 180, 182, 183, 185, 186, 186, 188, 189, 190, 191, 191, 193, 194, 196, 197, 197, 199, 200, 201, 203, 204, 204, 206, 207, 208, 209, 209, 210, 211, 213, 214, 214, 215, 216, 218, 219, 220, 221, 222, 222, 222, 224, 225, 226, 227, 227, 228, 229, 230, 231, 232, 232, 233, 234, 234, 235, 236, 237, 237, 238, 239, 239, 240, 241, 241, 242, 243, 244, 244, 244, 245, 245, 245, 246, 246, 247, 248, 248, 249, 249, 249, 249, 250, 250, 250, 251, 251, 252, 252, 252, 253, 253, 253, 253, 254, 254, 254, 254, 254, 254, 254, 254, 254, 255 };
            int[] b3 = new int[]{ 51, 51, 51, 51, 51, 51, 51, 51, 51, 51, 52, 52, 52, 52, 52, 52, 52, 53, 53, 54, 54, 54, 55, 55, 56, 56, 56, 56, 57, 58, 58, 59, 60, 60, 60, 61, 61, 61, 62, 62, 62, 63, 64, 65, 66, 66, 66, 67, 68, 69, 69, 70, 71, 72, 73, 73, 74, 75, 76, 77, 77, 78, 79, 80, 81, 82, 83, 83, 84, 85, 87, 88, 88, 89, 90, 91, 92, 93, 94, 94, 95, 96, 98, 98, 99, 101, 101, 102, 104, 104, 105, 107, 108, 109, 110, 111, 112, 113, 115, 115, 116, 118, 119, 120, 121, 123, 123, 125, 126, 126, 128, 129, 130, 131, 133, 134, 135, 136, 137, 138, 140, 141, 142, 143, 144, 145, 147, 148, 149, 151, 153, 153, 155, 156, 157, 158, 159, 160, 162, 163, 164, 165, 167, 167, 169, 170, 171, 172, 173, 175, 175, 177, 178, 179, 180, 181, 182, 183, 186, 187, 188, 189, 190, 191, 192, 193, 194, 195, 197, 198, 198, 200, 201, 201, 203, 204, 204, 206, 208, 209, 209, 211, 212, 213, 213, 214, 216, 216, 217, 218, 219, 220, 220, 222, 223, 223, 224, 226, 227, 228, 228, 229, 230, 231, 232, 232, 233, 234, 235, 235, 235, 236, 237, 238, 238, 239, 239, 240, 242, 243, 243, 244, 244, 244, 245, 246, 246, 247, 247, 247, 248, 248, 249, 249, 250, 250, 250, 250, 250, 251, 251, 251, 252, 252, 252, 252, 253, 253, 253, 253, 253, 253, 253, 253, 253, 255 };

            // Packs entry i into bytes i*4 to i*4+3 as b1, b2, b3 and a fixed 255 in the fourth
            // byte; for i = 10 that is bytes 40 to 43, and 256 entries of 4 bytes fill the
            // 1024-byte array exactly. Casting a value above 127 to byte gives a negative Java
            // byte with the same bit pattern, so GL still reads 0 to 255.
            for (int i = 0; i < 256; i++) {
                buffer[i * 4 + 3] = (byte) 255;
                buffer[i * 4 + 0] = (byte) b1[i];
                buffer[i * 4 + 1] = (byte) b2[i];
                buffer[i * 4 + 2] = (byte) b3[i];
            }
            // wrap starts at position 0 over the whole array, so the upload reads from the first
            // texel.
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            textureIds[0] = OpenGlUtils.loadTexture(byteBuffer, 256, 1, -1);
        }
    }

    private void bindTextures() {
        // The alpha uniform is sent on every draw as the constant 0.8.
        GLES20.glUniform1f(alphaLocation, 0.8f);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // The sampler value 1 must match GL_TEXTURE1 above; if one changes without the other, the
        // shader samples whatever is bound on the other unit.
        GLES20.glUniform1i(tempDataLocation[0], 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, textureIds, 0);
        // Resetting to -1 lets a later loadTextures call create the texture again instead of
        // keeping a deleted name.
        textureIds[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // 必须启用
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        bindTextures();
        // Rewinds the byte buffer so GL reads the coordinates from the first float.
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
        // 32 bytes hold eight 4-byte floats; a direct buffer in native byte order lets GL read the
        // floats straight from memory. If getTextureCoords returned more than eight values, put
        // would throw BufferOverflowException.
        ByteBuffer bb = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer temp = bb.asFloatBuffer();
        temp.put(buffer);
        // Flipping the float view leaves bb's own position alone; the stored byte buffer is
        // rewound in onDrawArraysPre instead.
        temp.flip();
        vertexBuffer = bb;
    }
}
