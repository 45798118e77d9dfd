/*
 * Runs a shader pass that samples five mask textures, loaded from the PNG assets style/kujiu1.png
 * to style/kujiu5.png and kept on texture units 1 through 5. The constructor stores texture
 * coordinates for a 270-degree rotation. onInit looks up the coordinate attribute and five sampler
 * uniforms, then queues a KuAiLoadTask so that loadTextures runs through runOnDraw. Before each
 * draw, onDrawArraysPre enables the attribute, binds every mask to its unit and points the
 * attribute at the stored coordinates. A slot holding -1 means that mask is not created yet, and
 * onDestroy deletes all five masks and resets every slot.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class KuAiFilter extends BaseFilter {
    private Context context;

    // Handle
    private int textCoordLocation;
    /**
     * Sampler locations for mt_mask_0 to mt_mask_4; bindTextures sets entry k to texture unit k+1.
     */
    private int[] maskLocations = new int[5];

    /**
     * Mask texture ids, with entry k used on unit k+1; -1 marks a slot that loadTextures still has
     * to fill.
     */
    private int[] textureIds = new int[]{ -1, -1, -1, -1, -1 };
    private ByteBuffer vertexBuffer;

    public KuAiFilter(Context context) {
        super("assets/real_filter/shader/Shader_KuAi.mtsl2");
        this.context = context;
        // Runs before any draw, so vertexBuffer is set when onDrawArraysPre reads it.
        setRotation(Rotation.ROTATION_270, false, false);
    }

    @Override
    public void onInit(int viewWidth) {
        super.onInit(viewWidth);
        textCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        maskLocations[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        maskLocations[1] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_1");
        maskLocations[2] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_2");
        maskLocations[3] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_3");
        maskLocations[4] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_4");

        // 必须启用
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        // Mask loading is deferred: the task goes to runOnDraw and calls loadTextures when it
        // runs.
        runOnDraw(new KuAiLoadTask(this));
    }

    /**
     * Each slot is checked on its own, so a call fills only the slots still at -1 and leaves
     * textures that already exist alone.
     */
    void loadTextures() {
        if (textureIds[0] == -1) {
            Bitmap bitmap = AssetBitmapLoader.loadBitmap(context, "style/kujiu1.png");
            // The active unit is switched before each upload, so each mask's creation binding goes
            // to the unit that bindTextures later uses for it: slot 0 to unit 1, up to slot 4 on
            // unit 5.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            textureIds[0] = OpenGlUtils.loadTexture(bitmap, -1, false);
            // The bitmap is recycled right after the upload call and not used again; only the
            // returned texture id is kept.
            bitmap.recycle();
        }
        if (textureIds[1] == -1) {
            Bitmap bitmap = AssetBitmapLoader.loadBitmap(context, "style/kujiu2.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            textureIds[1] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
        if (textureIds[2] == -1) {
            Bitmap bitmap = AssetBitmapLoader.loadBitmap(context, "style/kujiu3.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            textureIds[2] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
        if (textureIds[3] == -1) {
            Bitmap bitmap = AssetBitmapLoader.loadBitmap(context, "style/kujiu4.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            textureIds[3] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
        if (textureIds[4] == -1) {
            Bitmap bitmap = AssetBitmapLoader.loadBitmap(context, "style/kujiu5.png");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
            textureIds[4] = OpenGlUtils.loadTexture(bitmap, -1, false);
            bitmap.recycle();
        }
    }

    private void bindTextures() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // Each sampler value equals its unit index (mt_mask_0 gets 1, up to mt_mask_4 with 5);
        // move both together if a mask changes unit.
        GLES20.glUniform1i(maskLocations[0], 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glUniform1i(maskLocations[1], 2);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[2]);
        GLES20.glUniform1i(maskLocations[2], 3);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[3]);
        GLES20.glUniform1i(maskLocations[3], 4);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[4]);
        GLES20.glUniform1i(maskLocations[4], 5);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes all five names in one call, using the array from offset 0.
        GLES20.glDeleteTextures(5, textureIds, 0);
        // Every slot goes back to -1 so the next loadTextures creates all five masks again.
        textureIds[0] = -1;
        textureIds[1] = -1;
        textureIds[2] = -1;
        textureIds[3] = -1;
        textureIds[4] = -1;
    }

    @Override
    protected void onDrawArraysPre() {
        // 必须启用
        GLES20.glEnableVertexAttribArray(textCoordLocation);
        bindTextures();
        // Rewinds the byte buffer so GL reads from the first coordinate; the attribute takes two
        // tightly packed floats per vertex.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(textCoordLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void setRotation(
            final Rotation rotation, final boolean flipHorizontal, final boolean flipVertical) {
        float[] buffer = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        // 32 bytes hold eight 4-byte floats in a direct, native-order buffer that GL reads from;
        // more than eight values from getTextureCoords would make put throw.
        ByteBuffer bb = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer temp = bb.asFloatBuffer();
        temp.put(buffer);
        temp.flip();
        vertexBuffer = bb;
    }
}
