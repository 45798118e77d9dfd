/*
 * Builds a GPU filter whose shader program comes from two shader file paths compiled through
 * native code instead of from source strings. It falls back to the default vertex and original
 * fragment shaders when paths are omitted.
 */
package com.renvozo.filter;

import android.opengl.GLES20;

import com.renvozo.render.GPUImageFilter;

public class MeituFilter extends GPUImageFilter {

	protected int mUniformMixHandle;

	private static final String ORG_VERTEX_SHADER_PATH = "assets/real_filter/shader/Shader_Vertex.mtsl2";
	private static final String ORG_FRAG_SHADER_PATH = "assets/real_filter/shader/Shader_Original.mtsl2";

	private String mVerTexShaderPath;
	private String mFragShaderpath;

	public MeituFilter() {
		this(ORG_VERTEX_SHADER_PATH, ORG_FRAG_SHADER_PATH);
	}

	public MeituFilter(String fragShaderPath) {
		this(ORG_VERTEX_SHADER_PATH, fragShaderPath);
	}

	public MeituFilter(String vertexShaderPath, String fragShaderPath) {
		// The shader sources are passed as null because onInit builds the program from the stored
		// paths instead.
		super(null, null);
		mVerTexShaderPath = vertexShaderPath;
		mFragShaderpath = fragShaderPath;
	}

	public void setMix(float pix) {
		// A handle of -1 means the uniform is absent, so the write is skipped.
		if(mUniformMixHandle != -1) {
			setFloat(mUniformMixHandle, pix);
		}
	}
	
	@Override
	public void onInit(int additionalID) {
		// The attribute and uniform names looked up below must match those declared in the shader
		// files.
		mGLProgId = FilterJNI.getProgramByShaderPath(mVerTexShaderPath,
				mFragShaderpath, additionalID);

		mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "aPosition");
		mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId,
				"inputTexture");
		mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId,
				"aCameraVetexCoord");
	}
}
