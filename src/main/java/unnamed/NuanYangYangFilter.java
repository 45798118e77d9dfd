/*
 * Draws through the Shader_NuanYangYang_Phone.mtsl2 shader program together with a 256x1 RGBA
 * lookup texture, sampled as mt_mask_0 from texture unit 1. The constructor stores texture
 * coordinates for a 270-degree rotation in a direct buffer. onInit resolves the aTextCoord
 * attribute and the mask uniform, then queues a NuanYangYangMaskLoader with runOnDraw, whose run
 * method calls loadMaskTexture to pack the three channel tables and upload them. Each draw goes
 * through onDrawArraysPre, which binds the mask to unit 1 and feeds the coordinates to aTextCoord.
 * onDestroy frees the texture and puts back the -1 sentinel that lets loading run again.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class NuanYangYangFilter extends BaseFilter {
    /**
     * Holds the mt_mask_0 uniform location from onInit; bindMaskTexture sets it to unit 1.
     */
    private int[] maskLocation = new int[1];
    /**
     * Holds the mask texture name; -1 marks "not uploaded" for loadMaskTexture, and onDestroy
     * writes -1 back.
     */
    private int[] textureId = new int[] {-1};
    /**
     * Direct coordinate buffer replaced by each setRotation call and passed to
     * glVertexAttribPointer before each draw.
     */
    private ByteBuffer vertexBuffer;

    private int textCoordLocation;
    private Context context;

    public NuanYangYangFilter(Context context) {
        // the shader name
        super("assets/real_filter/shader/Shader_NuanYangYang_Phone.mtsl2");
        this.context = context;
        // Building the coordinates in the constructor keeps vertexBuffer from being null when
        // onDrawArraysPre first runs.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int program) {
        super.onInit(program);
        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        // get the mask texture location
        maskLocation[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        // The attribute is enabled here at init time and again in onDrawArraysPre for every draw.
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        // Queues the mask upload through runOnDraw instead of performing it inside onInit.
        runOnDraw(new NuanYangYangMaskLoader(this));
    }

    final void loadMaskTexture() {
        // Only uploads while the name is -1, so repeated calls reuse the existing texture until
        // onDestroy clears it.
        if (textureId[0] == -1) {
            // Activates unit 1, the unit bindMaskTexture binds the mask to and tells the shader to
            // sample.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            // 256 entries times four bytes (R, G, B, A) for a single-row texture 256 wide.
            byte[] data = new byte[256 * 4];

            int[] r = new int[] { 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 19, 21, 24, 28, 32, 36, 37, 39, 40, 42, 47, 50, 51, 52,
                    54, 55, 58, 59, 62, 64, 65, 66, 69, 70, 72, 74, 75, 75, 77, 80, 82, 84, 84, 85, 86, 89, 90, 92, 93,
                    93, 94, 96, 98, 100, 102, 102, 103, 104, 105, 106, 109, 110, 112, 112, 113, 114, 115, 115, 116, 118,
                    120, 121, 121, 122, 123, 125, 127, 128, 129, 130, 130, 131, 132, 133, 133, 134, 135, 136, 137, 138,
                    139, 141, 142, 143, 144, 145, 146, 146, 148, 148, 148, 149, 150, 150, 151, 152, 152, 153, 154, 156,
                    157, 158, 158, 158, 159, 160, 161, 162, 163, 163, 163, 164, 165, 165, 166, 167, 167, 168, 168, 170,
                    171, 172, 173, 173, 173, 173, 174, 175, 176, 176, 177, 177, 177, 177, 178, 180, 180, 181, 182, 182,
                    182, 182, 183, 184, 185, 185, 185, 186, 186, 186, 187, 188, 189, 189, 190, 190, 190, 190, 191, 193,
                    193, 193, 194, 194, 194, 194, 194, 194, 195, 196, 198, 198, 199, 199, 199, 200, 201, 201, 201, 201,
                    201, 201, 202, 202, 203, 204, 204, 204, 204, 204, 205, 206, 206, 207, 208, 208, 208, 208, 208, 208,
                    208, 210, 212, 212, 212, 212, 212, 213, 213, 213, 214, 214, 214, 214, 214, 216, 216, 216, 217, 217,
                    217, 217, 217, 218, 218, 219, 220, 220, 220, 220, 220, 222, 222, 222, 222, 222, 222, 222, 222, 222,
                    223, 225, 225, 226, 226, 226 };
            int[] g = new int[] { 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 19, 22, 28, 29, 30, 33,
                    37, 38, 40, 42, 43, 47, 47, 50, 52, 54, 56, 56, 59, 60, 64, 65, 67, 68, 70, 71, 72, 74, 75, 76, 78,
                    82, 83, 84, 85, 86, 88, 89, 90, 91, 94, 94, 96, 97, 98, 101, 102, 102, 103, 104, 106, 108, 108, 109,
                    110, 112, 113, 115, 116, 118, 118, 119, 120, 121, 123, 124, 125, 125, 127, 129, 130, 130, 131, 132,
                    132, 134, 135, 136, 137, 138, 139, 141, 141, 141, 142, 144, 145, 146, 147, 148, 148, 150, 150, 151,
                    151, 152, 154, 156, 157, 158, 158, 159, 160, 160, 161, 162, 163, 163, 164, 165, 165, 166, 166, 167,
                    168, 170, 171, 172, 173, 173, 173, 174, 175, 176, 176, 177, 177, 178, 178, 179, 180, 181, 182, 182,
                    184, 184, 185, 185, 185, 185, 186, 188, 188, 188, 189, 190, 190, 191, 193, 193, 193, 193, 194, 194,
                    194, 196, 198, 198, 198, 198, 199, 200, 201, 202, 202, 202, 202, 203, 204, 204, 205, 205, 205, 205,
                    206, 207, 208, 208, 208, 208, 209, 210, 212, 212, 212, 213, 213, 214, 214, 215, 215, 216, 216, 217,
                    217, 217, 218, 219, 220, 221, 221, 221, 222, 222, 222, 222, 223, 223, 225, 225, 225, 226, 226, 227,
                    228, 228, 229, 229, 229, 229, 230, 231, 231, 231, 231, 231, 232, 233, 234, 234, 234, 235, 236, 236,
                    236, 236, 236, 236 };
            int[] b = new int[] { 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 38, 40, 40, 42, 43, 47, 47, 47, 48,
                    50, 51, 53, 53, 54, 55, 56, 56, 56, 59, 60, 61, 62, 62, 64, 65, 66, 68, 68, 69, 70, 70, 71, 73, 73,
                    74, 75, 75, 76, 76, 77, 78, 80, 82, 82, 83, 84, 85, 85, 86, 86, 87, 88, 89, 90, 90, 91, 92, 93, 93,
                    94, 94, 96, 97, 98, 99, 100, 100, 100, 101, 102, 102, 103, 103, 104, 106, 107, 107, 108, 108, 109,
                    110, 112, 112, 113, 113, 114, 114, 115, 116, 117, 118, 118, 119, 120, 121, 121, 121, 122, 122, 123,
                    124, 125, 125, 127, 128, 129, 129, 129, 130, 130, 131, 132, 132, 133, 134, 134, 135, 135, 135, 136,
                    137, 138, 139, 139, 139, 141, 141, 142, 142, 143, 144, 145, 146, 147, 148, 148, 148, 149, 149, 149,
                    150, 150, 150, 151, 152, 153, 154, 156, 156, 157, 158, 158, 158, 158, 158, 159, 160, 161, 162, 163,
                    163, 163, 164, 164, 165, 165, 166, 167, 167, 168, 168, 170, 170, 171, 172, 172, 173, 174, 174, 174,
                    175, 176, 176, 176, 177, 177, 177, 178, 179, 180, 181, 182, 182, 182, 182, 183, 184, 185, 185, 185,
                    186, 187, 188, 188, 188, 189, 189, 190, 191, 192, 192, 193, 193, 193, 194, 194, 194, 194, 195, 196,
                    196, 196, 198, 199, 201, 201, 201, 201, 202, 202, 202, 203, 204, 204, 204, 204, 205, 206, 207, 207,
                    208 };
            // Entry i lands at bytes 4i through 4i+3 with alpha always 255. For example, i = 3
            // writes r[3], g[3] and b[3] to data[12..14] and 255 to data[15]. Each table is read
            // at indices 0 to 255, so none may be shorter than 256 values.
            for (int i = 0; i < 256; i++) {
                data[i * 4 + 3] = (byte)255;
                // Casting to byte keeps the low eight bits. A value such as 226 is stored as -30
                // in Java but reaches GL as the unsigned byte 226.
                data[i * 4 + 0] = (byte)r[i];
                data[i * 4 + 1] = (byte)g[i];
                data[i * 4 + 2] = (byte)b[i];
            }

            ByteBuffer imageBuffer = ByteBuffer.wrap(data);

            // Uploads a texture 256 wide and 1 high; its name overwrites the -1 so later loads are
            // skipped.
            textureId[0] = OpenGlUtils.loadTexture(imageBuffer, 256, 1, -1);
        }
    }

    /**
     * bind the mask texture
     */
    private void bindMaskTexture() {
        // The unit chosen here and the 1 passed to glUniform1i must agree, otherwise mt_mask_0
        // samples a different unit's texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        GLES20.glUniform1i(maskLocation[0], 1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After deletion, resetting the name to -1 lets a later loadMaskTexture rebuild and upload
        // the table.
        GLES20.glDeleteTextures(1, textureId, 0);
        textureId[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        bindMaskTexture();
        // Resets the read position so the attribute pointer starts at the first coordinate.
        vertexBuffer.position(0);
        // Reads two floats per vertex with no gaps between vertices, as setRotation packs them.
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    /**
     * Builds the texture coordinate buffer for the given rotation and flips.
     */
    public void setRotation(final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        // RotationCoords gives the texture coordinates for the requested rotation and flips.
        float[] rotatedTex = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        // 32 bytes fit eight floats, four (s, t) pairs, in the native byte order GL expects. If
        // getTextureCoords returned more than eight floats, the put would throw.
        ByteBuffer buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(rotatedTex);
        // The flip only changes the float view; the underlying byte buffer stays at position 0,
        // and onDrawArraysPre rewinds it before use.
        floatBuffer.flip();
        vertexBuffer = buffer;
    }
}
