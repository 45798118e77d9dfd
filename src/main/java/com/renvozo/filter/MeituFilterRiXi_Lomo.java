/*
 * Builds a 256-by-1 RGBA lookup texture from three fixed per-channel tables and hands it, with its
 * own rotated texture coordinates, to a fragment shader loaded from an asset path. The constructor
 * fills the coordinate buffer through setRotation, onInit finds the aTextCoord attribute and
 * mt_mask_0 sampler and queues createTextures through runOnDraw, and onDrawArraysPre binds texture
 * and coordinates before each draw. mMaskId is the shared state: -1 means no texture,
 * createTextures fills it once, and onDestroy deletes it and restores -1.
 */
package com.renvozo.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.renvozo.render.OpenGlUtils;
import com.renvozo.render.Rotation;
import com.renvozo.render.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class MeituFilterRiXi_Lomo extends MeituFilter {

	private static final String RiXi_Lomo_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_RiXi_Lomo.mtsl2";
	
	private Context mContext;
	
	private ByteBuffer mGLMaskCoordinatesBuffer;

	private int mGLAttribMaskCoordinateHandle;
	
	private int[] mUniformMaskHandle = new int[1];
	
	/**
	 * One-element array so it can be passed straight to glDeleteTextures; -1 is the test
	 * createTextures uses to avoid building a second texture.
	 */
	private int[] mMaskId = {-1};
	
	
	public MeituFilterRiXi_Lomo(Context context) {
		super(RiXi_Lomo_FRAGSHADER_PATH);
		
		mContext = context;
		// Runs in the constructor so mGLMaskCoordinatesBuffer already holds coordinates when
		// onDrawArraysPre first reads it.
		setRotation(Rotation.ROTATION_270, false, false);
	}
	
	@Override
	public void onInit(int mProgram) {
		super.onInit(mProgram);
		
		mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
		mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		// Creation is queued through runOnDraw instead of running inside onInit; the -1 check
		// keeps a repeated queue from making a second texture.
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				
				createTextures();
			}
		});
	}
	
	final void createTextures() {
		if (mMaskId[0] != -1)
			return;
		
		// Unit 1 is the unit addMaskToGL later binds and writes into the sampler uniform.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);		
		
		// One row of 256 texels at four bytes each, 1024 bytes, with texel i at offsets 4i to 4i+3
		// in R, G, B, A order; for i = 10 that is bytes 40 to 43.
		byte[] pbuffer = new byte[256 * 1 * 4];
		
		int[] RPixels = {
			14,15,16,17,19,20,20,21,22,23,
			26,27,28,29,30,31,32,33,35,36,
			36,38,39,40,41,43,44,44,46,47,
			48,49,51,52,53,55,56,57,58,59,
			60,62,62,63,64,65,66,68,69,69,
			72,73,74,75,76,77,78,79,80,81,
			82,83,84,85,88,89,91,92,93,94,
			95,95,96,97,98,99,100,101,102,103,
			105,106,107,108,110,111,112,113,114,115,
			116,117,118,119,120,122,122,124,125,126,
			127,128,128,130,131,132,133,134,135,136,
			137,138,138,140,141,142,143,144,145,146,
			146,148,148,149,150,150,151,152,153,154,
			154,155,157,158,159,159,160,162,163,163,
			165,166,166,167,168,169,169,170,171,171,
			172,173,173,175,176,176,176,177,177,179,
			179,180,180,181,182,182,183,183,184,184,
			185,186,186,188,188,189,189,190,191,193,
			193,194,194,195,195,196,196,197,197,198,
			198,199,199,199,200,200,201,202,202,202,
			202,203,203,203,204,204,205,205,206,206,
			206,207,207,208,208,211,211,212,212,213,
			213,213,214,214,215,215,215,216,216,217,
			217,217,218,219,219,219,220,220,220,221,
			221,222,222,222,222,222,222,222,222,222,
			222,222,222,222,222,222};
		
		
		int[] GPixels = {
			21,22,23,24,26,27,31,32,33,34,
			35,37,38,39,40,41,43,44,47,49,
			50,51,52,53,54,56,57,58,59,60,
			61,62,63,66,67,68,69,70,71,72,
			73,74,76,77,78,79,80,84,85,86,
			87,89,90,91,92,93,94,95,96,97,
			98,99,101,102,103,105,106,107,108,109,
			110,111,112,113,114,115,116,118,120,121,
			122,123,124,125,126,127,128,129,130,131,
			133,134,136,137,138,139,140,141,142,143,
			144,145,146,147,147,148,149,150,151,154,
			155,156,157,157,157,158,159,160,161,162,
			163,164,164,165,166,167,169,170,170,171,
			172,173,174,174,175,176,177,178,178,180,
			181,181,183,184,185,185,186,187,188,188,
			189,190,190,191,192,192,193,194,194,195,
			196,196,197,198,198,199,199,200,201,201,
			203,204,204,205,206,206,207,207,208,208,
			209,209,209,210,210,211,211,212,212,213,
			213,214,214,215,215,216,216,216,217,217,
			219,220,220,221,221,222,222,222,223,223,
			224,224,225,225,225,226,226,227,227,228,
			228,228,228,228,229,229,229,231,231,232,
			232,232,233,234,234,234,236,236,237,237,
			237,238,238,238,239,239,240,240,240,240,
			240,240,240,240,240,240};
		
		
		int[] BPixels = {
			36,38,39,40,40,42,44,45,46,49,
			50,50,51,54,55,55,59,59,60,61,
			62,63,65,68,68,69,71,72,73,74,
			76,76,77,78,79,82,83,83,83,84,
			88,89,90,91,93,93,94,96,96,97,
			99,100,101,104,105,106,107,108,108,
			110,110,112,113,115,116,116,117,118,119,
			120,122,124,124,124,126,127,128,130,131,
			132,132,133,134,136,136,137,139,140,140,
			141,142,143,144,145,146,147,147,148,148,
			149,150,152,153,155,156,156,158,159,160,
			161,162,162,163,164,164,166,167,168,169,
			170,171,172,172,173,173,174,176,177,178,
			180,181,181,182,183,183,183,184,186,187,
			188,189,189,190,190,191,192,192,192,196,
			197,197,198,198,199,200,200,201,201,202,
			203,203,203,204,205,207,207,208,209,210,
			210,212,213,214,214,215,215,215,215,216,
			217,217,218,219,219,220,222,222,223,224,
			224,225,225,226,227,227,228,228,228,228,
			228,230,231,231,232,232,233,233,234,234,
			236,237,237,238,238,238,238,239,239,240,
			240,241,241,241,241,241,242,242,243,243,
			244,244,245,245,245,247,247,247,249,249,
			249,249,250,250,250,252,252,253,253,254,
			254,254,254,254,255,255 };
		
		// Alpha is always 255; values above 127 become negative bytes in the cast but keep their
		// bit pattern, so 222 is stored as -34 and read by GL as 222. At i = 255 blue takes
		// BPixels[254].
		for (int i = 0; i < 256; i++) {
			pbuffer[i * 4 + 3] = (byte) 255;
			pbuffer[i * 4 + 0] = (byte) RPixels[i];
			pbuffer[i * 4 + 1] = (byte) GPixels[i];
			// BPixels holds one entry fewer than the texture width
			pbuffer[i * 4 + 2] = (byte) BPixels[Math.min(i, BPixels.length - 1)];
		}
		ByteBuffer tmpbuffer = ByteBuffer.wrap(pbuffer);
		// The returned texture name replaces -1, so later calls leave at the top check.
		mMaskId[0] = OpenGlUtils.loadTexture(tmpbuffer, 256, 1, -1);		
	}

	/**
	 * The unit number written to the sampler must match the glActiveTexture unit, here 1.
	 */
	private void addMaskToGL() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
		GLES20.glUniform1i(mUniformMaskHandle[0], 1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Putting -1 back lets the next createTextures build a fresh texture instead of reusing
		// the deleted name.
		GLES20.glDeleteTextures(1, mMaskId, 0);
		mMaskId[0] = -1;
	}
	
	@Override
	protected void onDrawArraysPre() {
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		
		addMaskToGL();

		// Rewound to 0 so GL reads from the first float.
		mGLMaskCoordinatesBuffer.position(0);		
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
        
        // 32 bytes hold 8 floats, two per corner for four corners; native byte order lets GL read
        // the floats as written.
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        
        FloatBuffer BTexture = bBuffer.asFloatBuffer();
        BTexture.put(rotatedTex);
        // flip acts on the float view only; the stored ByteBuffer keeps position 0.
        BTexture.flip();
        
		mGLMaskCoordinatesBuffer = bBuffer;
    }

}
