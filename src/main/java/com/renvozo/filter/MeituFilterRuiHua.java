/*
 * Drives a fragment shader loaded from an asset path, passing a float uniform named sharpen and a
 * texture-coordinate attribute rotated 270 degrees. setRotation fills the coordinate buffer in the
 * constructor, onInit looks up the attribute and uniform, and onDrawArraysPre writes both before
 * each draw. Unlike the lookup filters, it builds and binds no extra texture.
 */
package com.renvozo.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.render.FilterParamater;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterRuiHua extends MeituFilter {
	
	private static final String Gauss9H_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_RuiHua.mtsl2";
	
	private Context mContext;
	
	private ByteBuffer mGLMaskCoordinatesBuffer;

	private int mGLAttribMaskCoordinateHandle;
	
	private int[] mUniformMaskHandle = null;
	
	private int[] mMaskId = {-1};
	
	/**
	 * Location of the sharpen uniform in the linked program, found in onInit.
	 */
	private int mGLSize;
	private float mfSize;
	
	public MeituFilterRuiHua(Context context) {
		super(Gauss9H_FRAGSHADER_PATH);
		
		mContext = context;
		setRotation(Rotation.ROTATION_270, false, false);
	}
	
	@Override
	public void onInit(int mProgram) {
		super.onInit(mProgram);
		
		mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		// This 3.0 is overwritten with 1.0 on every draw before it reaches the shader.
		mfSize = 3.0f;
		mGLSize = GLES20.glGetUniformLocation(getProgram(), "sharpen");
		
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				
				createTextures();
			}
		});
	}
	
	final void createTextures() {
		
	}
	
	private void addMaskToGL() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onDrawArraysPre(FilterParamater parm) {
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		
		addMaskToGL();

		// Rewound to 0 so glVertexAttribPointer starts at the first coordinate.
		mGLMaskCoordinatesBuffer.position(0);
		if(parm != null && parm.int_value > 6) {
		}
		
		// the sharpen strength is fixed; the parameter and the level table are not used
		float Level[] = { 1.0f, 2.0f, 2.0f, 3.0f, 3.0f, 3.0f, 3.0f };
		mfSize = 1.0f;
		// The uniform receives 1.0 on every draw, whatever parm holds.
		GLES20.glUniform1f(mGLSize, mfSize);
		
		GLES20.glVertexAttribPointer(mGLAttribMaskCoordinateHandle, 2,
				GLES20.GL_FLOAT, false, 0, mGLMaskCoordinatesBuffer);
	}	
	
	@Override
	public boolean isInitialized() {
		return super.isInitialized();
	}
	
	public void setRotation(Rotation rotation,
            boolean flipHorizontal, boolean flipVertical) {
        float[] rotatedTex = TextureRotationUtil.getRotation(rotation,
                flipHorizontal, flipVertical);
        
        // Eight floats in 32 bytes, two per corner, in native order so GL reads them as written.
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        
        FloatBuffer BTexture = bBuffer.asFloatBuffer();
        BTexture.put(rotatedTex);
        BTexture.flip();
        
		mGLMaskCoordinatesBuffer = bBuffer;
    }

}
