/*
 * Draws the input through a blend shader with three material textures and a fixed alpha. The
 * constructor stores the material paths, the second material's parameter and alpha; init looks up
 * the uniforms and queues a PsBlendStyleTextureTask through runOnDraw. loadTextures creates each
 * texture still marked -1 from a FilterJNI material sized to the output, onDrawArraysPre binds
 * them before every draw, and destroy deletes them and resets the slots so a later load creates
 * them again.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.core.FilterJNI;

public class PsBlendStyleFilter extends BaseFilter {
    private int[] maskLocations = new int[4];
    private int alphaLocation;
    private String firstMaterial = null;
    private String secondMaterial = null;
    private String thirdMaterial = null;
    private float alpha;
    private int secondMaterialParam = 0;
    private Context context;
    /**
     * -1 marks a slot with no texture yet; only the first three slots are ever loaded.
     */
    private int[] textureIds = {-1, -1, -1, -1};


    public PsBlendStyleFilter(Context context, String firstMaterial, String secondMaterial,
                              String thirdMaterial, int[] params, float alpha) {
        super("assets/real_filter/shader/Shader_PSBlendStyle3.mtsl2");
        this.context = context;
        this.firstMaterial = firstMaterial;
        this.secondMaterial = secondMaterial;
        this.thirdMaterial = thirdMaterial;
        // params must have at least one element; only params[0] is kept, and it reaches
        // loadMaterial for the second material alone, the others getting 0.
        this.secondMaterialParam = params[0];

        this.alpha = alpha;
    }

    @Override
    public void init(int outputFrameSize) {
        super.init(outputFrameSize);

        maskLocations[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
        maskLocations[1] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_1");
        maskLocations[2] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_2");
        alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        runOnDraw(new PsBlendStyleTextureTask(this));
    }


    /**
     * Skips slots that already hold a texture, so repeated calls reuse them; each bitmap is
     * recycled right after its upload.
     */
    final void loadTextures() {

        if (textureIds[0] == -1) {
            final Bitmap bmp = FilterJNI.loadMaterial(firstMaterial, getOutputWidth(), getOutputHeight(), 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            textureIds[0] = OpenGlUtils.loadTexture(bmp, -1, false);
            bmp.recycle();
        }

        if (textureIds[1] == -1) {
            final Bitmap bmp = FilterJNI.loadMaterial(secondMaterial, getOutputWidth(), getOutputHeight(), secondMaterialParam);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            textureIds[1] = OpenGlUtils.loadTexture(bmp, -1, false);
            bmp.recycle();
        }

        if (textureIds[2] == -1) {
            final Bitmap bmp = FilterJNI.loadMaterial(thirdMaterial, getOutputWidth(), getOutputHeight(), 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            textureIds[2] = OpenGlUtils.loadTexture(bmp, -1, false);
            bmp.recycle();
        }
    }

    /**
     * Units 1 to 3 hold the three materials, and each sampler uniform is set to the same unit
     * number that was made active for its texture, e.g. GL_TEXTURE2 with value 2.
     */
    private void setUniforms() {
        GLES20.glUniform1f(alphaLocation, alpha);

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
        GLES20.glDeleteTextures(4, textureIds, 0);
        textureIds[0] = -1;
        textureIds[1] = -1;
        textureIds[2] = -1;
    }

    @Override
    protected void onDrawArraysPre() {

        setUniforms();
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }
}
