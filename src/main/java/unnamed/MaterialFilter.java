/*
 * Draws a set of per-material mask textures over the input and shapes an elliptical region around
 * a single detected face, all fed to the shader as uniforms. The constructor reads the selected
 * entry of the material group to fix the alpha value and the number of masks. onInit looks up the
 * uniform locations, sets starting ellipse values and queues a MaterialFilterLoader with
 * runOnDraw. loadMaterialTextures fills any mask slot still marked -1. Each frame, onDrawArraysPre
 * may recompute the face geometry and then binds the masks and uniforms. onDestroy deletes the
 * textures and marks every slot -1 again.
 */
package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renvozo.core.FilterJNI;

import java.util.ArrayList;

public class MaterialFilter extends BaseFilter {
    protected int widthLocation = 0;

    protected int heightLocation = 0;

    private float faceCount;

    private int faceCountLocation;

    private float[] center;

    private int centerLocation;

    private float[] ellipse;

    private int ellipseLocation;
    private float innerRadius;
    private int innerLocation;
    private float outerRadius;
    private int outerLocation;
    private int numberLocation;
    private EffectItem materialGroup = null;
    private int materialIndex;
    private int materialCount = 0;
    /**
     * One entry per mask, sized to materialCount; a location is -1 when the shader has no sampler
     * of that name, and GL ignores uniform writes to -1.
     */
    private int[] maskLocations = null;
    /**
     * Holds -1 for a slot not yet loaded; loadMaterialTextures only fills slots that still hold
     * -1.
     */
    private int[] maskTextures = null;
    private float alpha;
    private int alphaLocation;
    /**
     * Mask i uses entry i, which is unit i+1, matching the sampler value i + 1 set in
     * bindMaterialUniforms.
     */
    private static final int[] TEXTURE_UNITS = new int[] { GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2, GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE4,
                    GLES20.GL_TEXTURE5, GLES20.GL_TEXTURE6, GLES20.GL_TEXTURE7, GLES20.GL_TEXTURE8, GLES20.GL_TEXTURE9, GLES20.GL_TEXTURE10,
                    GLES20.GL_TEXTURE11, GLES20.GL_TEXTURE12, GLES20.GL_TEXTURE13, GLES20.GL_TEXTURE14, GLES20.GL_TEXTURE15, GLES20.GL_TEXTURE16,
                    GLES20.GL_TEXTURE17, GLES20.GL_TEXTURE18, GLES20.GL_TEXTURE19, GLES20.GL_TEXTURE20, GLES20.GL_TEXTURE21, GLES20.GL_TEXTURE22,
                    GLES20.GL_TEXTURE23, GLES20.GL_TEXTURE24, GLES20.GL_TEXTURE25, GLES20.GL_TEXTURE26, GLES20.GL_TEXTURE27, GLES20.GL_TEXTURE28,
                    GLES20.GL_TEXTURE29, GLES20.GL_TEXTURE30, GLES20.GL_TEXTURE31 };
    private Context context;

    public MaterialFilter(Context context, EffectItem materialGroup, int selectedIndex) {
        // selectedIndex must be a valid index into the group's materials, or get throws before any
        // field is set.
        super(materialGroup.getMaterials().get(selectedIndex).getPrimaryPath(), materialGroup.getMaterials().get(selectedIndex).getSecondaryPath());
        this.materialIndex = selectedIndex;
        this.context = context;
        this.materialGroup = materialGroup;
        this.center = new float[2];
        this.ellipse = new float[2];
        this.alpha = this.materialGroup.getMaterials().get(this.materialIndex).getScale();
        // The mask count is the number of prefixed paths of the selected material, and it sizes
        // both mask arrays.
        this.materialCount = this.materialGroup.getMaterials().get(this.materialIndex).getPrefixedPaths().size();
        this.maskLocations = new int[this.materialCount];
        this.maskTextures = new int[this.materialCount];
        for (int i = 0; i < this.materialCount; i++)
            this.maskTextures[i] = -1;
    }

    @Override
    public void onInit(int program) {
        super.onInit(program);
        this.widthLocation = GLES20.glGetUniformLocation(getProgram(), "width");
        this.heightLocation = GLES20.glGetUniformLocation(getProgram(), "height");
        this.centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        this.ellipseLocation = GLES20.glGetUniformLocation(getProgram(), "ellipse");
        this.innerLocation = GLES20.glGetUniformLocation(getProgram(), "inner");
        this.outerLocation = GLES20.glGetUniformLocation(getProgram(), "outer");
        this.numberLocation = GLES20.glGetUniformLocation(getProgram(), "number");
        this.faceCountLocation = GLES20.glGetUniformLocation(getProgram(), "facecount");
        this.alphaLocation = GLES20.glGetUniformLocation(getProgram(), "alpha");
        for (int i = 0; i < this.materialCount; i++) {
            // Samplers are named mt_mask_0, mt_mask_1 and so on, one for each prefixed path.
            this.maskLocations[i] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_" + i);
        }
        // Starting geometry used until updateFace runs; its fallback values (1.0, 0.6944444, outer
        // 0.35) differ from these.
        this.center[0] = 0.5F;
        this.center[1] = 0.5F;
        this.ellipse[0] = 1.12F;
        this.ellipse[1] = 0.77777773F;
        this.innerRadius = 0.3F;
        this.outerRadius = 0.5F;
        runOnDraw(new MaterialFilterLoader(this));
    }

    final void loadMaterialTextures() {
        ArrayList<String> localMaterials = this.materialGroup.getMaterials().get(this.materialIndex).getPrefixedPaths();
        ArrayList<String> outlineIds = this.materialGroup.getMaterials().get(this.materialIndex).getPaths();
        for (int i = 0; i < this.materialCount; i++) {
            if (this.maskTextures[i] == -1) {
                int id;
                // Each outline id serves a pair of masks through i / 2, so masks 0 and 1 share id
                // 0. With two ids and five masks, mask 4 gives 4 / 2 = 2, which is past the end,
                // so it uses 0. A non-numeric id makes parseInt throw NumberFormatException.
                if (outlineIds.size() == 0 || i / 2 >= outlineIds.size()) {
                    id = 0;
                } else {
                    id = Integer.parseInt(outlineIds.get(i / 2));
                }
                // Unit i+1 is made active before the upload.
                GLES20.glActiveTexture(TEXTURE_UNITS[i]);
                // even entries are always loaded with id 0
                Bitmap bitmap = FilterJNI.loadMaterial(localMaterials.get(i), getOutputWidth(), getOutputHeight(), (i % 2 == 0) ? 0 : id);
                // Storing the new name replaces the -1 marker, so a later call skips this slot.
                this.maskTextures[i] = OpenGlUtils.loadTexture(bitmap, -1, false);
                // The bitmap is not used after the upload, so it is recycled here.
                bitmap.recycle();
            }
        }
    }

    protected void updateFace(FaceFrame faceFrame) {
        int faceCount = 0;
        if (faceFrame != null)
            faceCount = faceFrame.faceCount;
        if (faceCount == 1) {
            this.faceCount = 1.0F;
            float detectWidth = faceFrame.faceWidth;
            float detectHeight = faceFrame.faceHeight;
            float detectY = faceFrame.faceY;
            float detectX = faceFrame.faceX;
            int rotation = faceFrame.orientation;
            boolean isMirror = faceFrame.mirror;
            int imgWidth = faceFrame.imageWidth;
            int imgHeight = faceFrame.imageHeight;
            // Without a mirror, 90 becomes 270 and 270 becomes 90.
            if (!isMirror && rotation % 180 == 90)
                rotation = (rotation + 180) % 360;
            // Half the face size as a fraction of the image: a face 200 wide in a 1000-wide image
            // gives 0.1.
            float bWidth = detectWidth / imgWidth * 0.5F;
            float bHeight = detectHeight / imgHeight * 0.5F;
            float pw = detectX / imgWidth;
            float ph = detectY / imgHeight;
            float qw = detectWidth / imgWidth * 0.5F;
            float qh = detectHeight / imgHeight * 0.5F;
            // The center is the face midpoint, with y flipped and x flipped too when not mirrored.
            // With detectX 300, face width 200 and image width 1000, pw is 0.3 and qw is 0.1, so x
            // is 0.4 mirrored and 0.6 otherwise.
            if (isMirror) {
                this.center[0] = pw + qw;
                this.center[1] = 1.0F - (ph + qh);
            } else {
                this.center[0] = 1.0F - (pw + qw);
                this.center[1] = 1.0F - (ph + qh);
            }
            // The default branch covers 0 and any value other than 90, 180 or 270. Each axis gets
            // 0.35 divided by its squared half-size, and one axis also by 1.85: a half-width of
            // 0.1 gives 35. The center then moves by a fifth of the half-size, with the sign set
            // by the rotation.
            switch (rotation) {
                default:
                    this.ellipse[0] = 0.35F / (bWidth * bWidth);
                    this.ellipse[1] = 0.35F / (bHeight * bHeight * 1.85F);
                    this.center[1] = this.center[1] - 0.2F * qw;
                    break;
                case 90:
                    this.ellipse[0] = 0.35F / (bWidth * bWidth * 1.85F);
                    this.ellipse[1] = 0.35F / (bHeight * bHeight);
                    this.center[0] = this.center[0] - 0.2F * qh;
                    break;
                case 180:
                    this.ellipse[0] = 0.35F / (bWidth * bWidth);
                    this.ellipse[1] = 0.35F / (bHeight * bHeight * 1.85F);
                    this.center[1] = this.center[1] + 0.2F * qw;
                    break;
                case 270:
                    this.ellipse[0] = 0.35F / (bWidth * bWidth * 1.85F);
                    this.ellipse[1] = 0.35F / (bHeight * bHeight);
                    this.center[0] = this.center[0] + 0.2F * qh;
                    break;
            }
            this.innerRadius = 0.45F;
            // The outer radius follows the larger coefficient: with a maximum of 35, 0.15 *
            // sqrt(35) is about 0.887.
            this.outerRadius = (float)(0.15D * Math.sqrt(Math.max(this.ellipse[0], this.ellipse[1])));
        } else {
            this.faceCount = 0.0F;
            this.center[0] = 0.5F;
            this.center[1] = 0.5F;
            this.ellipse[0] = 1.0F;
            this.ellipse[1] = 0.6944444F;
            this.innerRadius = 0.3F;
            this.outerRadius = 0.35F;
        }
    }

    private void bindMaterialUniforms() {
        GLES20.glUniform1f(this.widthLocation, this.outputWidth);
        GLES20.glUniform1f(this.heightLocation, this.outputHeight);
        GLES20.glUniform1f(this.faceCountLocation, this.faceCount);
        GLES20.glUniform1f(this.alphaLocation, this.alpha);
        // number alternates between 0 and 1 on successive frame counts.
        GLES20.glUniform1f(this.numberLocation, (getFrameCount() % 2));
        for (int i = 0; i < this.materialCount; i++) {
            GLES20.glActiveTexture(TEXTURE_UNITS[i]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.maskTextures[i]);
            // The sampler value is the unit index, so sampler i reads from unit i+1, where its
            // mask is bound.
            GLES20.glUniform1i(this.maskLocations[i], i + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(this.materialCount, this.maskTextures, 0);
        // Resetting to -1 makes a later loadMaterialTextures call load every mask again.
        for (int i = 0; i < this.materialCount; i++)
            this.maskTextures[i] = -1;
    }

    @Override
    protected void onDrawArraysPre(FaceFrame faceFrame) {
        // Face geometry is only recomputed when the material's getIndex() is above 10; otherwise
        // the previous center, ellipse and radii are kept.
        if (faceFrame != null &&
                        this.materialGroup.getMaterials().get(this.materialIndex).getIndex() > 10)
            updateFace(faceFrame);
        bindMaterialUniforms();
        // With a null frame, center, ellipse, inner and outer are not sent, so the program keeps
        // the values it last received.
        if (faceFrame != null) {
            GLES20.glUniform2f(this.centerLocation, this.center[0], this.center[1]);
            GLES20.glUniform2f(this.ellipseLocation, this.ellipse[0], this.ellipse[1]);
            GLES20.glUniform1f(this.innerLocation, this.innerRadius);
            GLES20.glUniform1f(this.outerLocation, this.outerRadius);
        }
    }

    /**
     * Uses the base check alone; whether the mask textures have been loaded is not part of it.
     */
    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }
}
