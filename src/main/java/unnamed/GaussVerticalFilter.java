/*
 * Drives a shader pass loaded from an asset, feeding it texture coordinates and an fsize uniform
 * chosen from the face count of the frame being drawn. onInit looks up the aTextCoord attribute
 * and the fsize uniform and queues GaussVerticalTask through runOnDraw. onDrawArraysPre then sets
 * both before each draw.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.realtime.util.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GaussVerticalFilter extends BaseFilter {

    private int[] spareIds = new int[1];
    private int[] spareTextureIds = {-1};

    public GaussVerticalFilter(Context context) {
        super("assets/real_filter/shader/Shader_gauss9VValue.mtsl2");
        mContext = context;

        setRotation(Rotation.ROTATION_270, false, false);
    }

    private Context mContext;
    private int textureCoordLocation;
    private ByteBuffer textureCoordBuffer;
    private int fsizeLocation;
    private float fsize;

    @Override
    public void onInit(int paramInt) {
        super.onInit(paramInt);

        textureCoordLocation = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
        GLES20.glEnableVertexAttribArray(textureCoordLocation);

        fsize = 3;
        fsizeLocation = GLES20.glGetUniformLocation(getProgram(), "fsize");

        runOnDraw(new GaussVerticalTask(this));
    }

    final void onPrepared() {
    }

    private void prepareTexture() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDrawArraysPre(FaceFrame tmpbuf) {
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        prepareTexture();
        // Rewound so glVertexAttribPointer reads the eight coordinate floats from the start.
        textureCoordBuffer.position(0);

        int mtCurFaceNum = 3; // 设置fsize的脸数

        // With no frame the count stays 3; otherwise the frame's faceCount is used, capped at 6 so
        // it stays inside the seven-entry table below.
        if (tmpbuf != null) {
            mtCurFaceNum = tmpbuf.faceCount;
            if (mtCurFaceNum > 6) mtCurFaceNum = 6;
        }

        // Indexed by face count: 0 gives 1, 1 or 2 give 2, and 3 to 6 give 3, so a null frame also
        // gives 3.
        float[] fsizeArray = new float[] {1, 2, 2, 3, 3, 3, 3};
        fsize = fsizeArray[mtCurFaceNum];

        // Divided by 480, so fsize 3 sends 0.00625 and fsize 2 sends about 0.00417.
        GLES20.glUniform1f(fsizeLocation, fsize / 480.0f);

        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
    }

    @Override
    public boolean isInitialized() {
        return super.isInitialized();
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex = RotationCoords.getTextureCoords(rotation, flipHorizontal, flipVertical);
        ByteBuffer bb = ByteBuffer.allocateDirect(4 * 8);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();

        fb.put(rotatedTex);
        fb.flip();

        textureCoordBuffer = bb;
    }
}
