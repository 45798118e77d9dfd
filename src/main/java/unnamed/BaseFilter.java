package unnamed;

import com.renvozo.render.OpenGlUtils;

import android.opengl.GLES20;

import com.renvozo.core.FilterJNI;

/**
 * 使用素材包中加密 shader 文件 (.mtsl2) 的滤镜: 初始化时解密 shader 源码, 编译并链接
 */
public class BaseFilter extends FilterSource {

    private static final String VERTEX_SHADER_PATH = "assets/real_filter/shader/Shader_Vertex.mtsl2";

    private final String vertexShaderPath;
    private final String fragmentShaderPath;

    public BaseFilter(String fragmentShaderPath) {
        this(VERTEX_SHADER_PATH, fragmentShaderPath);
    }

    public BaseFilter(String vertexShaderPath, String fragmentShaderPath) {
        super(null, null);
        this.vertexShaderPath = vertexShaderPath;
        this.fragmentShaderPath = fragmentShaderPath;
    }

    @Override
    public void onInit(int additionalId) {
        program = OpenGlUtils.loadProgram(FilterJNI.decryptFile(vertexShaderPath),
                FilterJNI.decryptFile(fragmentShaderPath));
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        textureLocation = GLES20.glGetUniformLocation(program, "inputTexture");
        textureCoordinateLocation = GLES20.glGetAttribLocation(program, "aCameraVetexCoord");
    }
}
