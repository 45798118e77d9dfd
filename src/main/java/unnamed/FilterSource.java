package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * 实时滤镜基类: 持有 GL program, 把输入纹理画到当前 framebuffer;
 * 直接使用时原样输出输入纹理
 */
public class FilterSource {

    private static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aCameraVetexCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aCameraVetexCoord.xy;\n" +
            "}";

    private static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n" +
            "}";

    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    private final String vertexShader;
    private final String fragmentShader;
    protected int program;
    protected int positionLocation;
    protected int textureLocation;
    protected int textureCoordinateLocation;
    protected int outputWidth;
    protected int outputHeight;
    protected int filterCount;
    private FaceFrame faceFrame;
    private int frameCount;
    private boolean initialized;

    public FilterSource() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public FilterSource(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public void init(int additionalId) {
        onInit(additionalId);
        initialized = true;
    }

    /**
     * 创建 program 并取得 attribute/uniform 位置
     */
    public void onInit(int additionalId) {
        program = OpenGlUtils.loadProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        textureLocation = GLES20.glGetUniformLocation(program, "inputTexture");
        textureCoordinateLocation = GLES20.glGetAttribLocation(program, "aCameraVetexCoord");
    }

    public void destroy() {
        initialized = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void setFilterCount(int count) {
        filterCount = count;
    }

    /**
     * 当前帧的人脸数据, 绘制时交给 onDrawArraysPre(FaceFrame)
     */
    public void setFaceFrame(FaceFrame frame) {
        faceFrame = frame;
    }

    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        if (!isInitialized()) {
            return;
        }
        frameCount++;

        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(textureLocation, 0);
        }
        onDrawArraysPre(faceFrame);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * 绘制前设置滤镜自己的 uniform 和纹理
     */
    protected void onDrawArraysPre() {
    }

    /**
     * 带人脸数据的绘制前回调, 默认交给 onDrawArraysPre()
     */
    protected void onDrawArraysPre(FaceFrame frame) {
        onDrawArraysPre();
    }

    protected void runPendingOnDrawTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return program;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    /**
     * @return 已绘制的帧数
     */
    protected int getFrameCount() {
        return frameCount;
    }
}
