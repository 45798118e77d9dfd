/*
 * Pairs a fragment shader loaded from an asset path with a 256-by-1 RGBA lookup texture built from
 * three fixed tables, plus a separate texture-coordinate attribute rotated 270 degrees.
 * setRotation fills the coordinate buffer in the constructor; onInit finds the aTextCoord
 * attribute and mt_mask_0 sampler and queues createTextures through runOnDraw; onDrawArraysPre
 * binds the texture to unit 1 and points the attribute at the coordinates before each draw. The
 * texture name in mMaskId is created at most once while it differs from -1, and onDestroy deletes
 * it and resets it.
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

public class MeituFilterRiXi_RenXiang extends MeituFilter {

	private static final String RiXi_FRAGSHADER_PATH = "assets/real_filter/shader/Shader_RiXi_Phone.mtsl2";
    
	private Context mContext;
	
	/**
	 * Direct native-order buffer of eight floats written by setRotation and rewound before each
	 * draw.
	 */
	private ByteBuffer mGLMaskCoordinatesBuffer;

	private int mGLAttribMaskCoordinateHandle;
	
	/**
	 * Location of the mt_mask_0 sampler, set in onInit and read only by addMaskToGL.
	 */
	private int[] mUniformMaskHandle = new int[1];
	
	/**
	 * Holds -1 until createTextures stores a texture name, and again after onDestroy; kept as an
	 * array so glDeleteTextures can take it directly.
	 */
	private int[] mMaskId = {-1};
	
	
	public MeituFilterRiXi_RenXiang(Context context) {
		super(RiXi_FRAGSHADER_PATH);
		
		mContext = context;
		// Called before onInit, so the coordinate buffer exists before the first onDrawArraysPre
		// reads it.
		setRotation(Rotation.ROTATION_270, false, false);
	}
	
	@Override
	public void onInit(int mProgram) {
		super.onInit(mProgram);
		
		// The attribute is enabled here and again in every onDrawArraysPre.
		mGLAttribMaskCoordinateHandle = GLES20.glGetAttribLocation(getProgram(), "aTextCoord");
		mUniformMaskHandle[0] = GLES20.glGetUniformLocation(getProgram(), "mt_mask_0");
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		// Texture creation is deferred into a runOnDraw task rather than done in onInit; a second
		// queued task returns early because mMaskId is no longer -1.
		runOnDraw(new Runnable() {
			
			@Override
			public void run() {
				
				createTextures();
			}
		});
	}
	
	final void createTextures() {
		// Guard that keeps the texture from being built twice; a name other than -1 means one
		// already exists.
		if (mMaskId[0] != -1)
			return;
		
		// Makes unit 1 active, the unit addMaskToGL binds and tells the sampler to use.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);		
		
		// 256 texels times 1 row times 4 bytes gives 1024 bytes; texel i fills bytes 4i to 4i+3.
		byte[] pbuffer = new byte[256 * 1 * 4];
		
		int[] RPixels = {
			16,17,18,19,21,22,22,23,25,26,
			29,30,31,32,33,34,35,35,37,38,
			39,41,42,43,44,46,47,47,49,50,
			51,52,54,55,56,58,59,60,61,62,
			63,65,66,67,68,69,70,72,73,73,
			76,77,78,79,80,81,82,83,84,85,
			86,87,88,88,91,92,94,95,96,97,
			98,98,99,100,101,102,103,104,105,106,
			108,109,110,111,113,114,115,116,117,118,
			119,120,121,122,123,125,125,126,127,128,
			129,130,130,132,133,134,135,136,137,138,
			139,140,140,142,143,144,145,146,147,148,
			148,150,150,151,152,152,153,154,155,156,
			156,157,159,160,161,161,163,164,165,165,
			167,168,168,169,170,171,171,172,173,173,
			174,175,175,177,178,178,178,179,179,181,
			181,182,182,183,184,184,185,185,186,186,            
			187,188,188,189,189,190,190,191,192,194,            
			194,195,195,196,196,197,197,198,198,199,            
			199,200,200,200,201,201,202,203,203,203,            
			203,204,204,204,205,205,206,206,207,207,            
			207,208,208,209,209,211,211,212,212,213,            
			213,213,214,214,215,215,215,216,216,218,            
			218,218,219,220,220,220,221,221,221,222,            
			222,223,223,223,223,223,223,223,223,223,            
			223,223,223,223,223,223};            

            int[] GPixels = {
            		26,27,28,29,32,33,36,37,38,39,
            		40,43,44,45,46,47,49,50,52,55,
            		56,57,58,59,60,62,63,64,65,66,
            		67,68,69,72,73,74,75,76,77,78,
            		79,80,82,83,84,85,86,89,90,91,
            		92,94,95,96,97,98,99,100,101,101,
            		102,103,105,106,107,109,110,111,112,113,
            		114,115,116,117,118,119,120,122,124,125,
            		126,127,128,129,130,131,132,132,133,134,
            		135,136,138,139,140,141,142,143,144,145,
            		145,146,147,148,148,149,150,151,152,155,
            		156,157,158,159,159,159,160,161,162,163,
            		164,165,165,166,167,168,170,171,171,172,
            		173,174,174,174,175,176,177,178,178,180,
            		181,181,182,183,184,184,186,186,187,187,
            		188,189,189,190,191,191,192,193,193,194,
            		195,195,196,197,197,197,197,198,199,199,
            		201,202,202,203,204,204,205,205,206,206,            
            		207,207,208,209,209,210,210,210,210,211,            
            		211,212,212,213,213,214,214,214,215,215,            
            		217,218,218,219,219,220,220,220,220,220,            
            		221,221,222,222,222,223,223,224,224,225,            
            		225,225,226,226,227,227,227,228,228,229,            
            		229,229,230,230,230,230,232,232,233,233,            
            		233,234,234,234,235,235,236,236,236,236,            
            		236,236,236,236,236,236};            

            int[] BPixels = {
            		48,49,50,51,51,54,56,57,58,62,
            		63,63,64,66,67,67,70,70,71,72,
            		73,74,76,78,78,79,81,82,83,84,
            		86,86,87,88,89,91,92,92,92,93,
            		97,98,99,100,102,102,103,104,104,105,
            		107,107,107,108,111,112,113,114,115,115,
            		116,116,118,119,121,122,122,122,123,124,
            		125,127,128,128,128,130,131,132,133,134,
            		135,135,136,137,139,139,140,141,143,143,
            		144,145,146,146,147,148,149,149,150,150,
            		151,152,153,154,156,157,157,158,159,160,
            		161,162,162,163,164,164,165,166,166,167,
            		168,169,170,170,171,171,172,173,174,175,
            		176,177,177,178,179,179,179,180,182,183,
            		184,185,185,185,185,186,187,187,187,190,
            		191,191,191,192,193,194,194,195,195,196,
            		197,197,197,198,198,199,199,200,201,202,
            		202,204,205,206,206,206,206,206,206,207,
            		208,208,209,210,210,211,212,212,212,213,
            		213,214,214,215,216,216,217,217,217,217,
            		217,219,220,220,220,220,221,221,222,222,
            		223,224,224,225,225,226,226,227,227,227,
            		227,228,228,228,228,228,229,229,230,230,
            		231,231,232,232,232,233,233,233,234,234,
            		234,234,235,235,235,237,237,238,238,238,
            		238,238,238,238,239,239};

            // Each table is indexed straight from 0 to 255, so each must hold at least 256 entries
            // or the loop throws ArrayIndexOutOfBoundsException. Values over 127 wrap in the byte
            // cast yet keep their bits: 238 becomes -18 and GL reads 238 again.
            for (int i = 0; i < 256; i++) {
                    pbuffer[i * 4 + 3] = (byte) 255;
                    pbuffer[i * 4 + 0] = (byte) RPixels[i];
                    pbuffer[i * 4 + 1] = (byte) GPixels[i];
                    pbuffer[i * 4 + 2] = (byte) BPixels[i];
            }
		ByteBuffer tmpbuffer = ByteBuffer.wrap(pbuffer);
		// Replacing -1 with the returned name makes later createTextures calls return at once.
		mMaskId[0] = OpenGlUtils.loadTexture(tmpbuffer, 256, 1, -1);		
	}

	/**
	 * Binds the lookup texture on unit 1 and sets the sampler uniform to 1; both numbers must
	 * agree or the shader samples another unit.
	 */
	private void addMaskToGL() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mMaskId[0]);
		GLES20.glUniform1i(mUniformMaskHandle[0], 1);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Resetting to -1 lets a later createTextures rebuild the texture instead of reusing a
		// deleted name.
		GLES20.glDeleteTextures(1, mMaskId, 0);
		mMaskId[0] = -1;
	}
	
	@Override
	protected void onDrawArraysPre() {
		// Re-enabled, rebound and re-pointed on every draw, since this filter's coordinates differ
		// from whatever the base draw path sets.
		GLES20.glEnableVertexAttribArray(mGLAttribMaskCoordinateHandle);
		
		addMaskToGL();

		// Rewinding to 0 makes GL read the buffer from its first float.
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
        
        // 32 bytes equal 8 floats, an x and y for each of four corners; native order lets GL read
        // them directly.
        ByteBuffer bBuffer = ByteBuffer.allocateDirect(32).order(
                ByteOrder.nativeOrder());
        
        FloatBuffer BTexture = bBuffer.asFloatBuffer();
        BTexture.put(rotatedTex);
        // The flip changes only the float view, so the stored ByteBuffer stays at position 0 with
        // all 32 bytes in range.
        BTexture.flip();
        
		mGLMaskCoordinatesBuffer = bBuffer;
    }

}
