/*
 * Draws through the Shader_NuanNuan.mtsl2 shader program with an extra 256x1 RGBA lookup texture,
 * bound on texture unit 1 as the sampler mt_mask_0. The constructor fills a direct buffer of
 * texture coordinates for a 270-degree rotation. onInit looks up the aTextCoord attribute and the
 * mask uniform, then passes a NuanNuanMaskLoader to runOnDraw, which calls loadMaskTexture to
 * build and upload the table. Before each draw, onDrawArraysPre enables the coordinate attribute,
 * binds the mask to unit 1 and points aTextCoord at the coordinate buffer. onDestroy deletes the
 * mask texture and restores the -1 sentinel, so the table can be uploaded again.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class NuanNuanFilter extends BaseFilter {
    /**
     * Location of the mt_mask_0 sampler uniform; onInit sets it, and bindMaskTexture writes unit 1
     * into it.
     */
    private int[] maskLocation = new int[1];
    /**
     * Mask texture name, where -1 means not uploaded yet; loadMaskTexture checks it and onDestroy
     * restores it.
     */
    private int[] textureId = new int[] {-1};
    /**
     * Direct, native-order buffer of texture coordinates; setRotation builds it and
     * onDrawArraysPre reads it as two floats per vertex.
     */
    private ByteBuffer vertexBuffer;

    private int textCoordLocation;
    private Context context;
    public NuanNuanFilter(Context context) {
        // the shader name
        super("assets/real_filter/shader/Shader_NuanNuan.mtsl2");
        this.context = context;
        // Setting the default coordinates here means vertexBuffer is non-null before
        // onDrawArraysPre dereferences it.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int program) {
        super.onInit(program);
        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        // get the mask texture location
        maskLocation[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        // The attribute is enabled here and again in onDrawArraysPre before every draw.
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        // The mask upload is handed to runOnDraw as a NuanNuanMaskLoader instead of being called
        // directly here.
        runOnDraw(new NuanNuanMaskLoader(this));
    }

    final void loadMaskTexture() {
        // Guards against repeat uploads: once textureId[0] holds a real name, later calls do
        // nothing until onDestroy resets it.
        if (textureId[0] == -1) {
            // Selects unit 1, the same unit bindMaskTexture uses for the mask.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
            // Four bytes per entry for 256 entries, in RGBA order, for a 256x1 texture.
            byte[] data = new byte[256 * 4];

            int[] r = new int[] { 0, 2, 6, 11, 14, 16, 18, 19, 27, 28, 30, 31, 34, 38, 39, 41, 42, 45, 47, 49, 52, 53, 56, 58, 59,
                    60, 61, 63, 64, 67, 68, 70, 71, 73, 76, 77, 79, 80, 81, 82, 84, 85, 87, 88, 89, 91, 92, 95, 96, 97,
                    98, 100, 101, 102, 103, 104, 105, 107, 108, 110, 111, 113, 114, 115, 117, 119, 120, 121, 122, 123,
                    123, 125, 126, 128, 129, 130, 132, 133, 134, 135, 136, 138, 139, 140, 141, 142, 143, 144, 145, 146,
                    147, 150, 151, 152, 153, 153, 154, 156, 157, 158, 159, 160, 161, 162, 163, 164, 164, 166, 167, 168,
                    169, 171, 171, 172, 173, 174, 175, 176, 177, 178, 178, 179, 180, 181, 182, 184, 185, 186, 187, 187,
                    187, 188, 189, 190, 191, 192, 193, 194, 194, 195, 196, 197, 198, 200, 200, 201, 202, 202, 202, 203,
                    204, 205, 206, 206, 207, 208, 209, 210, 211, 211, 212, 212, 212, 213, 214, 215, 216, 217, 218, 219,
                    220, 220, 220, 221, 222, 222, 222, 223, 224, 224, 224, 225, 226, 227, 228, 229, 229, 229, 230, 230,
                    231, 233, 234, 234, 234, 235, 235, 235, 236, 236, 236, 237, 238, 239, 240, 240, 240, 240, 241, 242,
                    243, 243, 243, 244, 245, 246, 246, 246, 247, 248, 249, 249, 249, 249, 250, 251, 252, 252, 252, 252,
                    253, 254, 254, 254, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255, 255,
                    255, 255, 255, 255, 255, 255 };
            int[] g = new int[] { 0, 0, 0, 0, 0, 2, 2, 3, 7, 7, 9, 10, 12, 14, 14, 16, 17, 19, 21, 23, 23, 25, 27, 29, 31, 32,
                    33, 34, 34, 36, 38, 39, 40, 41, 42, 45, 46, 48, 49, 49, 51, 53, 54, 55, 56, 58, 59, 61, 62, 63, 64,
                    65, 66, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 83, 85, 86, 87, 88, 89, 92, 93, 93, 94,
                    95, 96, 97, 98, 99, 101, 102, 103, 104, 105, 106, 107, 108, 109, 111, 112, 113, 114, 116, 117, 118,
                    119, 120, 121, 123, 124, 125, 126, 127, 128, 130, 131, 132, 133, 134, 135, 136, 137, 138, 140, 140,
                    141, 142, 143, 144, 146, 147, 148, 149, 150, 151, 152, 153, 154, 155, 156, 157, 158, 159, 160, 161,
                    161, 163, 164, 165, 166, 167, 168, 169, 170, 171, 172, 173, 173, 174, 175, 177, 178, 179, 180, 181,
                    182, 182, 183, 183, 184, 186, 187, 187, 188, 189, 190, 191, 192, 193, 194, 194, 195, 196, 197, 198,
                    199, 200, 201, 202, 202, 203, 204, 205, 205, 206, 207, 209, 209, 210, 211, 212, 213, 214, 214, 215,
                    216, 216, 217, 218, 218, 220, 220, 221, 222, 223, 223, 224, 225, 225, 226, 226, 227, 228, 229, 230,
                    230, 231, 231, 232, 233, 233, 234, 236, 237, 238, 238, 239, 240, 241, 241, 242, 243, 243, 244, 244,
                    245, 246, 247, 247, 248, 250, 250, 250, 251, 252, 253, 253, 253, 254, 255, 255, 255, 255, 255 };
            int[] b = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5, 5, 5, 8, 10, 11, 11, 12, 13, 15,
                    16, 16, 17, 18, 18, 19, 21, 23, 24, 25, 26, 26, 27, 28, 29, 30, 31, 32, 34, 35, 36, 36, 37, 39, 40,
                    40, 42, 43, 44, 45, 46, 46, 47, 49, 50, 51, 52, 53, 56, 57, 59, 60, 61, 61, 62, 63, 64, 65, 66, 67,
                    68, 69, 70, 72, 73, 74, 75, 75, 76, 77, 78, 79, 80, 81, 82, 84, 85, 86, 88, 89, 90, 91, 92, 93, 95,
                    96, 96, 97, 98, 99, 100, 101, 102, 103, 105, 106, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117,
                    118, 119, 120, 123, 124, 126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 140, 141,
                    142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 153, 154, 155, 158, 159, 160, 161, 162, 163, 164,
                    165, 166, 167, 168, 169, 170, 171, 171, 173, 175, 176, 177, 178, 179, 181, 182, 183, 184, 185, 185,
                    186, 188, 189, 190, 191, 193, 194, 194, 195, 196, 197, 198, 201, 201, 202, 203, 204, 205, 206, 206,
                    207, 208, 210, 211, 211, 212, 213, 214, 215, 215, 217, 219, 220, 220, 221, 222, 223, 224, 224, 225,
                    228, 228, 229, 230, 231, 232, 232, 234, 235, 236, 237, 238, 239, 239, 240, 241, 242, 243, 244, 246,
                    246, 247, 249, 250, 250, 252, 253, 253, 254, 255 };

            // Packs entry i into bytes 4i to 4i+3 and fixes alpha at 255. For example, i = 10 puts
            // r[10], g[10] and b[10] into data[40..42] and 255 into data[43]. The loop reads
            // indices 0 to 255 of each table, so each table must hold at least 256 values.
            for (int i = 0; i < 256; i++) {
                data[i * 4 + 3] = (byte)255;
                // The byte cast keeps the low eight bits. Values above 127 become negative in Java
                // (255 becomes -1), but the bit pattern GL reads as unsigned is unchanged.
                data[i * 4 + 0] = (byte)r[i];
                data[i * 4 + 1] = (byte)g[i];
                data[i * 4 + 2] = (byte)b[i];
            }

            ByteBuffer imageBuffer = ByteBuffer.wrap(data);

            // Uploads the data as width 256 and height 1; the returned name replaces the -1
            // sentinel.
            textureId[0] = OpenGlUtils.loadTexture(imageBuffer, 256, 1, -1);
        }
    }

    /**
     * bind the mask texture
     */
    private void bindMaskTexture() {
        // Unit 1 here must match the value given to glUniform1i below, or the shader samples
        // whatever is bound on the unit the uniform names.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
        GLES20.glUniform1i(maskLocation[0], 1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deleting the texture and resetting the name to -1 lets a later loadMaskTexture upload a
        // fresh table.
        GLES20.glDeleteTextures(1, textureId, 0);
        textureId[0] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        bindMaskTexture();
        // Rewinds the byte buffer so GL reads the coordinates from the first float.
        vertexBuffer.position(0);
        // Two floats per vertex, tightly packed with stride 0, matching the layout setRotation
        // writes.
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
        // RotationCoords supplies the coordinate array for this rotation and these flips.
        float[] rotatedTex = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold eight floats, which is four (s, t) pairs. Native byte order is needed
        // because GL reads the buffer directly. An array longer than eight floats would overflow
        // the put below.
        ByteBuffer buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = buffer.asFloatBuffer();
        floatBuffer.put(rotatedTex);
        // Flipping the float view does not move the byte buffer's own position, and
        // onDrawArraysPre resets that position to 0 anyway.
        floatBuffer.flip();
        vertexBuffer = buffer;
    }
}
