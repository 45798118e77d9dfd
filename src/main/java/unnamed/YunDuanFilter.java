/*
 * Renders the input through a shader that mixes in three fixed asset images at an alpha of 0.7,
 * reading an extra per-vertex texture coordinate. The constructor builds that coordinate buffer
 * with ROTATION_270 and no flips; init looks up the aTextCoord attribute and the uniforms and
 * queues a YunDuanTextureTask through runOnDraw. loadTextures uploads each image still missing,
 * onDrawArraysPre binds them and points the attribute at the buffer before each draw, and destroy
 * frees the textures and resets the slots.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class YunDuanFilter extends BaseFilter {

    private Context context;

    private int[] maskLocations = new int[3];
    private int textCoordLocation;
    private int alphaLocation;

    private ByteBuffer vertexBuffer;

    /**
     * -1 marks a texture not yet loaded; destroy restores it so the next loadTextures reloads.
     */
    private int[] textureIds = {-1, -1, -1};

    public YunDuanFilter(Context context) {
        super("assets/real_filter/shader/Shader_YunDuan.mtsl2");
        this.context = context;
        updateVertexBuffer(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void init(int frameSize) {
        super.init(frameSize);
        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        maskLocations[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        maskLocations[1] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_1");
        maskLocations[2] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_2");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        runOnDraw(new YunDuanTextureTask(this));
    }


    /**
     * Each image goes to its own unit, 1 to 3, matching the sampler values set in setUniforms;
     * each bitmap is recycled once uploaded.
     */
    final void loadTextures() {
        if (textureIds[0] == -1) {
            final Bitmap bmp = AssetBitmapLoader.loadBitmap(context, "style/sucai3.jpg");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            textureIds[0] = OpenGlUtils.loadTexture(bmp, -1, false);
            bmp.recycle();
        }

        if (textureIds[1] == -1) {
            final Bitmap bmp = AssetBitmapLoader.loadBitmap(context, "style/chengguang.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            textureIds[1] = OpenGlUtils.loadTexture(bmp, -1, false);
            bmp.recycle();
        }

        if (textureIds[2] == -1) {
            final Bitmap bmp = AssetBitmapLoader.loadBitmap(context, "style/overlayMap.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            textureIds[2] = OpenGlUtils.loadTexture(bmp, -1, false);
            bmp.recycle();
        }
    }

    private void setUniforms() {
        GLES20.glUniform1f(alphaLocation, 0.7f);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        GLES20.glUniform1i(maskLocations[0], 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glUniform1i(maskLocations[1], 2);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
        GLES20.glUniform1i(maskLocations[2], 3);

    }

    @Override
    public void destroy() {
        super.destroy();
        GLES20.glDeleteTextures(3, textureIds, 0);
        textureIds[0] = -1;
        textureIds[1] = -1;
        textureIds[2] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glEnableVertexAttribArray(textCoordLocation);

        setUniforms();

        // The attribute reads from the buffer's current position, so it is rewound to 0 first;
        // size 2 with stride 0 reads tightly packed x,y pairs.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }


    /**
     * Replaces the buffer read by the aTextCoord attribute with coordinates for the given rotation
     * and flips; a later call changes the orientation used by the next draw.
     */
    public void updateVertexBuffer(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);

        // room for 8 floats (4 texture coordinates)
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32)
                .order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        // put throws BufferOverflowException if coords holds more than 8 floats.
        floatBuffer.put(coords);
        ((Buffer) floatBuffer).flip();
        // Stored as the byte view: flip moved only the float view's limit, so the byte buffer
        // still starts at 0 and spans all 32 bytes.
        vertexBuffer = byteBuffer;

    }
}
