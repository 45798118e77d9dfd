package com.renvozo.render;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * 滤镜基类: 持有 GL program, 在 onDraw 中把输入纹理画到当前 framebuffer;
 * 默认 shader 原样输出输入纹理
 */
public class GPUImageFilter {

    private static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aCameraVetexCoord;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    textureCoordinate = aCameraVetexCoord.xy;\n" +
            "}";

    private static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n" +
            "}";

    private static final float[] IDENTITY_MATRIX = {
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f,
    };

    private final LinkedList<Runnable> mRunOnDraw;
    private final String mVertexShader;
    private final String mFragmentShader;
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    private int mGLUniformMVPMatrix = -1;
    protected int mOutputWidth;
    protected int mOutputHeight;
    protected int mFilterCount;
    private FilterParamater mFilterParamater;
    private boolean mIsInitialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(final String vertexShader, final String fragmentShader) {
        mRunOnDraw = new LinkedList<Runnable>();
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void init(int additionalID) {
        onInit(additionalID);
        mIsInitialized = true;
    }

    /**
     * 创建 program 并取得 attribute/uniform 位置
     */
    public void onInit(int additionalID) {
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "aPosition");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "aCameraVetexCoord");
        mGLUniformMVPMatrix = GLES20.glGetUniformLocation(mGLProgId, "uMVPMatrix");
    }

    public void destroy() {
        mIsInitialized = false;
        GLES20.glDeleteProgram(mGLProgId);
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(final int width, final int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void setmFilterCount(int filterCount) {
        mFilterCount = filterCount;
    }

    /**
     * 绘制时交给 onDrawArraysPre(FilterParamater) 的参数 (美颜等级, 人脸位置)
     */
    public void setFilterParamater(FilterParamater paramater) {
        mFilterParamater = paramater;
    }

    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                       final FloatBuffer textureBuffer, final float[] mvpMatrix) {
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();
        if (!isInitialized()) {
            return;
        }

        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        if (mGLUniformMVPMatrix != -1) {
            GLES20.glUniformMatrix4fv(mGLUniformMVPMatrix, 1, false,
                    mvpMatrix != null ? mvpMatrix : IDENTITY_MATRIX, 0);
        }
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        onDrawArraysPre(mFilterParamater);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawParticle();
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * 绘制前设置滤镜自己的 uniform 和纹理
     */
    protected void onDrawArraysPre() {
    }

    /**
     * 带参数的绘制前回调, 默认交给 onDrawArraysPre()
     */
    protected void onDrawArraysPre(FilterParamater paramater) {
        onDrawArraysPre();
    }

    /**
     * 画面绘制之后叠加粒子
     */
    protected void onDrawParticle() {
    }

    public void onCaptureParticle(String path) {
    }

    protected void runPendingOnDrawTasks() {
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public int getProgram() {
        return mGLProgId;
    }

    protected void setInteger(final int location, final int intValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }
}
